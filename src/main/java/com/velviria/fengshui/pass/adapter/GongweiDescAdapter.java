/*
 * Renders one detail card per GongweiDesc entry, filling its titles, recommended and avoided
 * items, fortune and direction sections, and a picture. The list comes from the constructor or
 * from setItems, which redraws every card, and a null list shows nothing. The Context saved when a
 * holder is created is reused for image loading during binding.
 */
package com.velviria.fengshui.pass.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.module.bean.GongweiDesc;

import java.util.List;

import mmc.image.ImageLoader2;

public class GongweiDescAdapter extends RecyclerView.Adapter<GongweiDescAdapter.GongweiDescHolder> {

    private List<GongweiDesc> items;
    private Context context;
    public GongweiDescAdapter(List<GongweiDesc> items){
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull GongweiDescHolder gongweiDescHolder, int i) {
        gongweiDescHolder.titleText.setText(items.get(i).getTitle());
        gongweiDescHolder.titleContentText.setText(items.get(i).getTitleContent());
        gongweiDescHolder.subtitleText.setText(items.get(i).getSubTitle());
        gongweiDescHolder.subContentText.setText(items.get(i).getSubContent());
        gongweiDescHolder.yiText.setText(items.get(i).getYi());
        gongweiDescHolder.jiText.setText(items.get(i).getJi());
        // The fortune and direction texts carry HTML markup, so Html.fromHtml turns them into
        // styled text; every other field is shown as plain text.
        gongweiDescHolder.jixiongText.setText(Html.fromHtml(items.get(i).getJixiong()));
        gongweiDescHolder.fangweiText.setText(Html.fromHtml(items.get(i).getFangwei()));
        gongweiDescHolder.imgTitleText.setText(items.get(i).getImgTitle());
        gongweiDescHolder.imgSubtitleText.setText(items.get(i).getImgSubtitle());
        // Loads the picture URL through ImageLoader2 into the card with an error drawable as
        // fallback; context is cast to Activity here, so the list must live in an Activity.
        ImageLoader2.getInstance().displayImage((Activity) context,items.get(i).getImgUrl(),gongweiDescHolder.imageView,R.drawable.fslp_loadimage_error);
    }

    @NonNull
    @Override
    public GongweiDescHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Saved for the image loading in onBindViewHolder.
        context = viewGroup.getContext();
        return new GongweiDescHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gongwei_xiangjie,viewGroup,false));
    }


    /**
     * Looks up the card's views once per holder so each bind only sets values.
     */
    public class GongweiDescHolder extends RecyclerView.ViewHolder{

        private TextView titleText;
        private TextView titleContentText;
        private TextView subtitleText;
        private TextView subContentText;
        private TextView yiText;
        private TextView jiText;
        private TextView jixiongText;
        private TextView fangweiText;
        private ImageView imageView;
        private TextView imgTitleText;
        private TextView imgSubtitleText;

        public GongweiDescHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.gognwei_title);
            titleContentText = itemView.findViewById(R.id.gongwei_title_content);
            subtitleText = itemView.findViewById(R.id.gongwei_subtitle);
            subContentText = itemView.findViewById(R.id.gongwei_subtitle_content);
            jixiongText = itemView.findViewById(R.id.gongwei_gongwei_yun);
            fangweiText = itemView.findViewById(R.id.gongwei_fx);
            yiText = itemView.findViewById(R.id.gongwei_yi);
            jiText = itemView.findViewById(R.id.gongwei_ji);
            ConstraintLayout infoLayout = itemView.findViewById(R.id.gongwei_info);
            imageView = itemView.findViewById(R.id.gongwei_img);
            imgTitleText = itemView.findViewById(R.id.gongwei_title);
            imgSubtitleText = itemView.findViewById(R.id.gongwei_imgsubtitle);
        }
    }

    /**
     * Replaces the list reference and redraws all cards; passing null empties the list through
     * getItemCount.
     */
    public void setItems(List<GongweiDesc> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if(items != null){
            return items.size();
        }
        return 0;
    }
}
