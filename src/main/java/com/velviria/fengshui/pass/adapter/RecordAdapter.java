/*
 * Shows saved house records in an editable list built on EditableListAdapter, which supplies
 * items, context and edit mode. Each row shows the house name, a compass sector derived from the
 * stored degrees, the paid analysis items for that direction, and either a default picture or the
 * record's image. Taps open one of two screens depending on the record type. Delete taps go to the
 * optional itemListener, and loadMore forwards to the OnLoadMoreListener given to the constructor.
 */
package com.velviria.fengshui.pass.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.bean.FengShuiRecord;
import com.velviria.fengshui.lib_base.impl.CommonData;
import com.velviria.fengshui.lib_base.purchase.PurchaseState;
import com.velviria.fengshui.pass.direction.DirectionUtils;
import com.velviria.fengshui.pass.utils.ActivityNavigator;
import com.velviria.fengshui.pass.view.EditItemHolder;
import com.velviria.fengshui.pass.view.EditLayout;

import java.util.List;

import mmc.image.ImageLoader2;

/**
 * 风水记录适配器
 */
public class RecordAdapter extends EditableListAdapter<FengShuiRecord.Record> {

    private Activity activity;
    OnLoadMoreListener listener;
    /**
     * Created from the activity in the constructor and replaceable through setPayChecker;
     * getPayTags asks it which paid items apply to a direction.
     */
    private PurchaseState payChecker;
    /**
     * One builder shared by every getPayTags call and cleared at its start, so calls must stay on
     * one thread; each call returns its own String.
     */
    private StringBuilder analysisBuilder;
    public RecordAdapter(Activity activity, List<FengShuiRecord.Record> items, OnLoadMoreListener listener) {
        super(activity, items);
        this.activity = activity;
        this.listener = listener;
        payChecker = new PurchaseState(this.activity);
        analysisBuilder = new StringBuilder();
    }

    @Override
    protected void loadMore() {
        if(listener == null){
            return;
        }
        listener.onLoadMore();
    }

    @Override
    public void bindItemViewHolder(EditItemHolder editItemHolder, final int position) {

        editItemHolder.nameText.setText(items.get(position).getHouse_name());
        // The stored degrees drive both the sector name and the pay tags for the row.
        editItemHolder.locationText.setText(getOrientation(items.get(position).getDegrees()));
        editItemHolder.buyItemText.setText(getPayTags(items.get(position).getDegrees()));

        editItemHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without itemListener the tap is ignored; with one, it gets the position and
                // record id and the whole list is redrawn, though this method removes nothing from
                // items itself.
                if(itemListener != null){
                    itemListener.onDelete(position,items.get(position).getId());
                    notifyDataSetChanged();
                }
            }
        });
        // Type 0 uses the bundled default picture and type 1 loads the record's image URL with a
        // network-error fallback; any other type leaves the image view unchanged.
        switch (items.get(position).getType()){
            case 0:
                editItemHolder.huxingImage.setImageResource(R.drawable.fslp_record_huxing_default2);
                break;
            case 1:
                ImageLoader2.getInstance().displayImage(activity,items.get(position).getImg_url(),editItemHolder.huxingImage,R.drawable.fslp_net_error);
                break;
        }

        if(isEditMode()){
            setEditMode(true);
        }
        editItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the record at tap time. Type 1 goes to openHouseBaZhai with the direction
                // name and image URL; any other type goes to openJianzhuWithSave with the raw
                // degrees.
                FengShuiRecord.Record record = items.get(position);
                if(record.getType() == 1){
                    ActivityNavigator.openHouseBaZhai(activity,DirectionUtils.getDirectionName(record.getDegrees()),record.getImg_url());
                }else{
                    ActivityNavigator.openJianzhuWithSave(activity,record.getDegrees(),true);
                }
            }
        });
    }



    @Override
    public EditItemHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        return new RecordViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_fengshuirecord_eidt_item, viewGroup, false));
    }

    public OnItemDeleteListener itemListener;

    public interface OnLoadMoreListener{

        void onLoadMore();
    }
    public interface OnItemDeleteListener{

        void onDelete(int index,int id);
    }
    /**
     * Maps the base holder's lookups to the view ids of the record row layout.
     */
    private static class RecordViewHolder extends EditItemHolder {

        RecordViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public View findDeleteView(View itemView) {
            return itemView.findViewById(R.id.fl_delete);
        }

        @Override
        public EditLayout findEditLayout(View itemView) {
            return itemView.findViewById(R.id.edit_layout);
        }

        @Override
        public ImageView findHuxingImage(View itemView) {
            return itemView.findViewById(R.id.fslp_record_huxing_img);
        }

        @Override
        public View findPreDeleteView(View itemView) {
            return itemView.findViewById(R.id.fl_pre_delete);
        }

        @Override
        public View findBuyItemText(View itemView) {
            return  itemView.findViewById(R.id.fslp_record_buyitem_tv);

        }

        @Override
        public View findLocationText(View itemView) {
            return  itemView.findViewById(R.id.fslp_record_location_tv);
        }

        @Override
        public View findNameText(View itemView) {
            return  itemView.findViewById(R.id.tv_name);
        }

    }
    /**
     * Splits the circle into eight 45-degree sectors centred on the compass points, with north
     * spanning both sides of zero. Example: 100 falls in 67.5 to 112.5 and gives east, and 350
     * gives north. Values below 0 or above 360 match no range and fall through to northwest.
     */
    public String getOrientation(float degrees) {

        String house_oriental;
        if ((337.5 <= degrees && degrees <= 360) || (0 <= degrees && degrees < 22.5)) {
            house_oriental = activity.getResources().getString(R.string.fslp_gate_orient_north);
        } else if (22.5 <= degrees && degrees < 67.5) {
            house_oriental = activity.getResources().getString(R.string.fslp_gate_orient_northeast);
        } else if (67.5 <= degrees && degrees < 112.5) {
            house_oriental = activity.getResources().getString(R.string.fslp_gate_orient_east);
        } else if (112.5 <= degrees && degrees < 157.5) {
            house_oriental = activity.getResources().getString(R.string.fslp_gate_orient_southeast);
        } else if (157.5 <= degrees && degrees < 202.5) {
            house_oriental = activity.getResources().getString(R.string.fslp_gate_orient_south);
        } else if (202.5 <= degrees && degrees < 247.5) {
            house_oriental = activity.getResources().getString(R.string.fslp_gate_orient_southwest);
        } else if (247.5 <= degrees && degrees < 292.5) {
            house_oriental = activity.getResources().getString(R.string.fslp_gate_orient_west);
        } else {
            house_oriental = activity.getResources().getString(R.string.fslp_gate_orient_northwest);
        }

        return house_oriental;
    }


    /**
     * 根据方位拼接可购买的项目名称
     */
    public String getPayTags(float degrees){
        // Example: flags true, false, true, false give the first label, three spaces, the third
        // label, three spaces, then the analysis suffix; all false give an empty string.
        if(analysisBuilder.length()>0){
            analysisBuilder.delete(0,analysisBuilder.length());
        }

        CommonData.FangXiang fx = DirectionUtils.getFangXiang(degrees);

        // Indexed 0 to 3, one slot per paid item, in the order appended below.
        boolean[] flags = payChecker.getFlagsByDirection(fx);
        if(flags[0]){
            analysisBuilder.append(activity.getResources().getString(R.string.fslp_pay_item_wen_cai));
            analysisBuilder.append("   ");
        }
        if(flags[1]){
            analysisBuilder.append(activity.getResources().getString(R.string.fslp_pay_item_tao_jian));
            analysisBuilder.append("   ");
        }
        if(flags[2]){
            analysisBuilder.append(activity.getResources().getString(R.string.fslp_pay_item_hun_xiao));
            analysisBuilder.append("   ");
        }
        if(flags[3]){
            analysisBuilder.append(activity.getResources().getString(R.string.fslp_pay_item_huo_po));
            analysisBuilder.append("   ");
        }

        // The suffix is added only when at least one item was appended.
        if(flags[0]||flags[1] || flags[2]|| flags[3]){
            analysisBuilder.append("分析");
        }

        return analysisBuilder.toString();


    }

    /**
     * Replaces the PurchaseState created in the constructor; later getPayTags calls use the new
     * one.
     */
    public void setPayChecker(PurchaseState payChecker) {
        this.payChecker = payChecker;
    }

    /**
     * Same effect as assigning the public itemListener field.
     */
    public void setItemListener(OnItemDeleteListener itemListener) {
        this.itemListener = itemListener;
    }
}
