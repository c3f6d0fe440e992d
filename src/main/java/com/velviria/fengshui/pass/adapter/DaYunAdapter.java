/*
 * Shows a list of DaYun entries, one row each, with the start year, the age with a 岁 suffix and
 * the tgdz text. Rows whose getLiuNianIndex is not -1 get the click colour as their background.
 * The list passed to the constructor is held by reference, and nothing in this adapter replaces it
 * or sends change notifications.
 */
package com.velviria.fengshui.pass.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.bean.DaYun;

import java.util.List;

public class DaYunAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<DaYun> items;

    public DaYunAdapter(Activity activity, List<DaYun> items) {
        this.activity = activity;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fslp_qidayun_item_layout, parent, false);
        return new DaYunViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DaYunViewHolder daYunViewHolder = (DaYunViewHolder) holder;
        DaYun item = items.get(position);
        // Concatenating with "" produces a String, so setText(CharSequence) is used instead of the
        // overload that takes a resource id.
        daYunViewHolder.yearTv.setText(item.getStartYear() + "");
        // For example, an age of 8 is shown as "8岁".
        daYunViewHolder.ageTv.setText(item.getAge() + "岁");

        // Only this case sets a background colour; when the value is -1 the background is left as
        // it was.
        if (item.getLiuNianIndex() != -1) {
            daYunViewHolder.ganzhiBgLayout.setBackgroundColor(activity.getResources().getColor(R.color.fslp_table_dayun_item_click_color));
        }

        daYunViewHolder.ganzhiTv.setText(item.getTgdz());
    }

    public static class DaYunViewHolder extends RecyclerView.ViewHolder {

        private TextView yearTv;
        private TextView ageTv;
        private LinearLayout ganzhiBgLayout;
        private TextView ganzhiTv;

        public DaYunViewHolder(View itemView) {
            super(itemView);
            yearTv = itemView.findViewById(R.id.fslp_qidanyun_year_tv);
            ageTv = itemView.findViewById(R.id.fslp_qidanyun_age_tv);
            ganzhiBgLayout = itemView.findViewById(R.id.fslp_qidayun_ganzhi_bg_layout);
            ganzhiTv = itemView.findViewById(R.id.fslp_qidayun_ganzhi_tv);
        }
    }
}
