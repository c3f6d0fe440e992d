/*
 * Backs a RecyclerView of FeiXingBean rows in one of three layouts chosen by the type field. Type
 * 1 gives a selectable list of positions with good/bad labels, type 2 a nine-palace cell, and 0 or
 * any other value FeiXingHolder, though 0 uses the full layout. getItemViewType returns that same
 * type for every row, so onCreateViewHolder builds one holder class for the whole list and
 * onBindViewHolder picks its branch with instanceof. setData and setType both redraw every row.
 * Clicks report the position, the bean's BaZhai pay name and the bean to the optional listener.
 */
package com.velviria.fengshui.pass.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.module.bean.FeiXingBean;
import com.velviria.fengshui.pass.utils.FslpUtils;

import java.util.List;

public class FeiXingAdapter extends RecyclerView.Adapter {

    /**
     * Null until setData; getItemCount treats null as an empty list, so binding never runs before
     * data arrives.
     */
    private List<FeiXingBean> feiXingList = null;
    /**
     * Layout mode for every row: 1 and 2 select JiaJuHolder and JiuGongHolder, while 0 and any
     * other value use FeiXingHolder with different layouts.
     */
    private int type = 0;
    /**
     * Captured from the parent in onCreateViewHolder and cast to Activity while binding, so the
     * list must be hosted in an Activity context or the cast throws.
     */
    private Context context;

    private OnFeiXingClickListener listener = null;
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        // Branches on the field, not on the view-type argument i; the two agree because
        // getItemViewType returns this same field.
        if(type == 0){
            return new FeiXingHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rec_waterwind_choose_all,viewGroup,false));
        }else if(type == 1){
            return new JiaJuHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rec_waterwind_choose,viewGroup,false));
        }else if(type == 2){
            return new JiuGongHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rec_waterwind_choose_jiugong,viewGroup,false));
        }else{
            return new FeiXingHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rec_waterwind_choose,viewGroup,false));
        }
    }

    /**
     * Changes the mode and redraws every row; because the view type changes too, rows need holders
     * of the new class from onCreateViewHolder.
     */
    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public void setListener(OnFeiXingClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called from both click paths in onBindViewHolder with the adapter position, the bean's
     * BaZhai pay name as type, and the bean itself.
     */
    public interface OnFeiXingClickListener{

        /**
         * 飞星点击
         * @param pos 位置信息
         * @param type 类型
         */
        void onFeiXingClick(int pos, String type, FeiXingBean bean);
    }

    /**
     * Holder for mode 0 and unknown modes: pay name, converted day number, the month and year
     * values on either side, plus an optional extra name.
     */
    private class FeiXingHolder extends RecyclerView.ViewHolder {

        private TextView baZhaiText;
        private TextView nameText;
        private TextView leftText;
        private TextView rightText;
        private TextView cpNameText;

        public FeiXingHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.fslp_feixing_name);
            leftText = itemView.findViewById(R.id.fslp_feixing_left);
            rightText = itemView.findViewById(R.id.fslp_feixing_right);
            baZhaiText = itemView.findViewById(R.id.fslp_bazhai_name);
            cpNameText = itemView.findViewById(R.id.fslp_bazhai_cpname);
        }
    }


    /**
     * Holder for mode 2; it has no BaZhai fields, only the day number and the month and year
     * values.
     */
    private class JiuGongHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView leftText;
        private TextView rightText;

        public JiuGongHolder(@NonNull View itemView) {
            super(itemView);
            leftText = itemView.findViewById(R.id.fsnp_feixing_left);
            rightText = itemView.findViewById(R.id.fsnp_feixing_right);
            nameText = itemView.findViewById(R.id.fslp_feixing_name);
        }
    }

    /**
     * Holder for mode 1; maskView is the row background that shows selection, doorText appears
     * only on the selected row, jiXiongText carries the good/bad label.
     */
    private class JiaJuHolder extends RecyclerView.ViewHolder{


        private TextView nameText;
        private TextView maskView;
        private TextView jiXiongText;
        private TextView doorText;
        private TextView subtitleText;
        public JiaJuHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.fslp_feixing_name);
            maskView = itemView.findViewById(R.id.mask);
            jiXiongText = itemView.findViewById(R.id.jiajvJiXiong);
            doorText = itemView.findViewById(R.id.jiajvBazhaiDoor);
            subtitleText = itemView.findViewById(R.id.jiajvBazhaiSubtitle);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        // Relies on feiXingList being set and i being in range, which getItemCount ensures.
        final FeiXingBean bean = feiXingList.get(i);
        if(viewHolder instanceof FeiXingHolder){   //通常的飞星逻辑
            FeiXingHolder holder = (FeiXingHolder)viewHolder;
            holder.baZhaiText.setText(bean.getBaZhai().getPayName());
            // The day is parsed from a string before conversion, so a non-numeric day throws
            // NumberFormatException here.
            holder.nameText.setText(FslpUtils.create().getCardNumber(Integer.parseInt(bean.getFeiXing().getDay()), (Activity) context));
            //左右飞星
            holder.leftText.setText(bean.getFeiXing().getMonth() + "");
            holder.rightText.setText(bean.getFeiXing().getYear() + "");
            // Both branches set visibility so a recycled holder never keeps the previous row's
            // state; an empty extra name hides the view entirely.
            if(!bean.getBaZhai().getPaycpName().isEmpty()) {
                holder.cpNameText.setText(bean.getBaZhai().getPaycpName());
                holder.cpNameText.setVisibility(View.VISIBLE);
            }else{
                holder.cpNameText.setVisibility(View.GONE);
            }


        } else if(viewHolder instanceof JiaJuHolder){
            final JiaJuHolder holder = (JiaJuHolder)viewHolder;
            holder.nameText.setText(bean.getBaZhai().getPayName());
            // Position 1 is highlighted when bound and its views become the remembered selection
            // that later taps move away from.
            if(i == 1){   //设置这一项的选中状态
                holder.doorText.setVisibility(View.VISIBLE);
                holder.maskView.setBackgroundColor(Color.parseColor("#FFFAF4"));
                holder.nameText.setTextColor(Color.parseColor("#BD5C45"));
                selectedMask = holder.maskView;
                selectedText = holder.nameText;
            }else{
                holder.doorText.setVisibility(View.GONE);
                holder.nameText.setTextColor(Color.parseColor("#716553"));
            }
            // Names containing any of these four words get the good label in the highlight color;
            // a name containing the house-owner marker gets no label; every other name gets the
            // bad label.
            if(bean.getBaZhai().getPayName().contains("生气")
                    || bean.getBaZhai().getPayName().contains("延年")
                    || bean.getBaZhai().getPayName().contains("伏位")
                    || bean.getBaZhai().getPayName().contains("天医")){
                holder.jiXiongText.setText("吉");
                holder.jiXiongText.setTextColor(Color.parseColor("#BD5C45"));
            }else if(bean.getBaZhai().getPayName().contains("宅主卦")){
                holder.jiXiongText.setText("");
            }else{
                holder.jiXiongText.setText("凶");
                holder.jiXiongText.setTextColor(Color.parseColor("#716553"));
            }
            // Only these four words set a subtitle, and they are checked in order, so a name
            // containing two of them takes the first match.
            if(bean.getBaZhai().getPayName().contains("五鬼")) {
                holder.subtitleText.setText("是非位");
            }else if(bean.getBaZhai().getPayName().contains("伏位")){
                holder.subtitleText.setText("稳阵位");
            }else if(bean.getBaZhai().getPayName().contains("六煞")){
                holder.subtitleText.setText("桃花位");
            }else if(bean.getBaZhai().getPayName().contains("天医")){
                holder.subtitleText.setText("财位");
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Moves the highlight: the tapped row takes the selected background and text
                    // color, the previous row is reset, then both references point at the tapped
                    // row. Tapping the already selected row skips this and only notifies the
                    // listener.
                    if(holder.maskView != selectedMask){
                        holder.maskView.setBackgroundColor(Color.parseColor("#FFFAF4"));
                        holder.nameText.setTextColor(Color.parseColor("#BD5C45"));
                        selectedMask.setBackgroundColor(Color.parseColor("#CCFAF2E7"));
                        selectedText.setTextColor(Color.parseColor("#716553"));
                        selectedMask = holder.maskView;
                        selectedText = holder.nameText;
                    }
                    if (listener != null) {
                        listener.onFeiXingClick(i, bean.getBaZhai().getPayName(), bean);
                    }
                }
            });
            // Returning here keeps the shared click listener below from replacing the
            // highlight-moving listener just set.
            return;
        }

        else if(viewHolder instanceof JiuGongHolder){  //各个飞星的具体信息
            JiuGongHolder holder = (JiuGongHolder)viewHolder;
            holder.leftText.setText(bean.getFeiXing().getMonth() + "");
            holder.rightText.setText(bean.getFeiXing().getYear() + "");
            holder.nameText.setText(FslpUtils.create().getCardNumber(Integer.parseInt(bean.getFeiXing().getDay()), (Activity) context));
        } else {
            // Only the three holder classes above are ever created, so this branch only ends the
            // cast chain.
            return;
        }

        // Reached only by FeiXingHolder and JiuGongHolder rows; it reports the click without
        // touching the selection.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onFeiXingClick(i, bean.getBaZhai().getPayName(), bean);
                }
            }
        });
    }

    /**
     * Last highlighted mask and name in mode 1; set when position 1 binds and on each tap, and
     * read by the next tap to reset the old row.
     */
    private TextView selectedMask;
    private TextView selectedText;


    public void onPositionChanged(int pos) {
    }

    /**
     * Keeps the caller's list reference, not a copy, then redraws all rows.
     */
    public void setData(List<FeiXingBean> feiXingList) {
        this.feiXingList = feiXingList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if(feiXingList == null) return 0;
        return feiXingList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same view type, so one list never mixes layouts.
        return type;
    }
}
