/*
 * Shows a list of KaiYunJianYi suggestions, each with an image loaded through ImageLoader2, a
 * title, and the first description entry rendered from HTML. Tapping a row passes that item's URL
 * to the registered listener, if there is one.
 */
package com.velviria.fengshui.pass.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.bean.KaiYunJianYi;

import java.util.List;

import mmc.image.ImageLoader2;

public class SuggestionAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<KaiYunJianYi> items;
    private OnItemClickListener listener;

    public SuggestionAdapter(Activity activity, List<KaiYunJianYi> items) {
        this.activity = activity;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fslp_fenshuijianyi_item_layout, parent, false);
        return new SuggestionViewHolder(view);
    }

    public void setOnItemClickListener(SuggestionAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final KaiYunJianYi item = items.get(position);

        SuggestionViewHolder suggestionViewHolder = (SuggestionViewHolder) holder;
        ImageLoader2.getInstance().displayImage(activity, item.getImgUrl(), suggestionViewHolder.picView, 0);
        suggestionViewHolder.titleView.setText(item.getTitle());
        // Only the first element of getDec is shown, so that list must hold at least one entry;
        // Html.fromHtml turns the markup into styled text.
        suggestionViewHolder.contentView.setText(Html.fromHtml(item.getDec().get(0)));

        // The listener field is read when the click happens; if no listener is set, the tap does
        // nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item.getUrl());
                }
            }
        });
    }

    public static class SuggestionViewHolder extends RecyclerView.ViewHolder {
        ImageView picView;
        TextView titleView;
        TextView contentView;

        public SuggestionViewHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.fslp_fengshuijiainyi_img);
            titleView = itemView.findViewById(R.id.fslp_fengshuijianyi_item_title);
            contentView = itemView.findViewById(R.id.fslp_fengshuijianyi_item_content);
        }
    }

    /**
     * Callers receive only the item's URL string, not the item itself.
     */
    public static interface OnItemClickListener {
        void onItemClick(String url);
    }
}
