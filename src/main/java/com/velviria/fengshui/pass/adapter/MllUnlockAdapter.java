/*
 * Shows one of two lists in a MllContentBean: type 0, fixed at construction, selects getChData,
 * and any other type selects getTwData. Each entry becomes either a heading row or a content row,
 * depending on isIsShowTitle. Until setContent supplies a bean, the adapter reports no rows;
 * setContent then triggers a full refresh.
 */
package com.velviria.fengshui.pass.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.module.bean.MllContentBean;

import java.util.List;

public class MllUnlockAdapter extends RecyclerView.Adapter {

    /**
     * View types returned by getItemViewType and checked in onCreateViewHolder.
     */
    private final static int TITLE = 0;
    private final static int CONTENT = 1;

    private int type;
    private MllContentBean content;

    public MllUnlockAdapter(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TITLE) {
            return new HeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mll_unlock_head, parent, false));
        } else {
            return new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mll_unlock_content, parent, false));
        }
    }

    public void setContent(MllContentBean content) {
        this.content = content;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null bean or a null selected list gives zero rows, so getItemViewType and
        // onBindViewHolder, which do not check for null again, are only called when the list
        // exists.
        if (content == null) {
            return 0;
        }
        List<MllContentBean.DataBean> dataBeanList;
        // Example: with type 1, the count is the size of getTwData.
        if (type == 0) {
            if (content.getChData() == null) {
                return 0;
            }
            dataBeanList = content.getChData();
        } else {
            if (content.getTwData() == null) {
                return 0;
            }
            dataBeanList = content.getTwData();
        }
        return dataBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (type == 0) {
            // Entries with isIsShowTitle true use the heading layout; all other entries use the
            // content layout.
            return content.getChData().get(position).isIsShowTitle() ? TITLE : CONTENT;
        } else {
            return content.getTwData().get(position).isIsShowTitle() ? TITLE : CONTENT;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The branch is chosen by holder class rather than view type, and each branch picks the
        // list with the same type rule as getItemCount.
        if (holder instanceof HeadViewHolder) {
            List<MllContentBean.DataBean> dataBeanList;
            if (type == 0) {
                dataBeanList = content.getChData();
            } else {
                dataBeanList = content.getTwData();
            }
            MllContentBean.DataBean dataBean = dataBeanList.get(position);
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            headViewHolder.headText.setText(dataBean.getTitle());
        } else if (holder instanceof ContentViewHolder) {
            List<MllContentBean.DataBean> dataBeanList;
            if (type == 0) {
                dataBeanList = content.getChData();
            } else {
                dataBeanList = content.getTwData();
            }
            MllContentBean.DataBean dataBean = dataBeanList.get(position);
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            contentViewHolder.contentText.setText(dataBean.getContent());
            // In a content row, the view found under the heading text id shows the entry's
            // subtitle, and the title is not used.
            contentViewHolder.headText.setText(dataBean.getSubtitle());
        }
    }

    private class HeadViewHolder extends RecyclerView.ViewHolder {

        private TextView headText;

        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);
            headText = itemView.findViewById(R.id.fslp_unlock_head_text);
        }
    }

    private class ContentViewHolder extends RecyclerView.ViewHolder {

        private TextView contentText;
        private TextView headText;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.fslp_mll_unlock_content_text);
            headText = itemView.findViewById(R.id.fslp_unlock_head_text);
        }
    }
}
