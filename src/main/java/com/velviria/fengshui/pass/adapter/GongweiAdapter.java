/*
 * Shows either a grid of palace cells or a list of recommendations, chosen by the mode passed to
 * the constructor. Mode 1 inflates WordHolder cells fed by setTexts; any other mode inflates
 * TuijianHolder rows fed by setTuijianList. Each word entry is a comma-separated string: the first
 * field is a drawable resource id, the second the type passed to the listener, the third the
 * good/bad marker, and an empty string is a blank cell. A filled cell's click reports its type and
 * position; a recommendation click reports null and the position.
 */
package com.velviria.fengshui.pass.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.module.bean.TuijianBean;

import java.util.List;

public class GongweiAdapter extends RecyclerView.Adapter {

    /**
     * Used in mode 1; when non-null it also decides getItemCount, even if a recommendation list is
     * set.
     */
    private List<String> texts = null;
    private List<TuijianBean> tuijianList;
    private Context context;

    private OnGongweiClickListener listener;
    /**
     * Public and mutable, but read only when a holder is created; onBindViewHolder branches on the
     * holder class instead.
     */
    public int mode = 1;   //1为宫位文字，其余为推荐列表

    public GongweiAdapter(int mode){
        this.mode = mode;
    }
    public void setTexts(List<String> texts) {
        this.texts = texts;
        notifyDataSetChanged();
    }

    public void setListener(OnGongweiClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        if(mode == 1){
            return new WordHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gongwei_content,viewGroup,false));
        }else{
            return new TuijianHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gongwei_tuijian,viewGroup,false));
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof WordHolder){   //若是文字
            WordHolder wordHolder = (WordHolder)holder;
            // Example: an entry "<drawable id>,<type>,good" shows that image on the tinted
            // background with the good icon; any third field other than good shows the bad icon.
            // An entry with fewer than three fields throws ArrayIndexOutOfBoundsException.
            if(!texts.get(position).equals("")){
                wordHolder.wordText.setBackgroundColor(Color.parseColor("#AABD5C45"));
                wordHolder.wordImage.setImageResource(Integer.parseInt(texts.get(position).split(",")[0]));
                wordHolder.goodOrBadImage.setVisibility(View.VISIBLE);
                //根据不同的设置好坏图片
                if(texts.get(position).split(",")[2].equals("good")){
                    wordHolder.goodOrBadImage.setImageResource(R.drawable.gongwei_good);
                }else{
                    wordHolder.goodOrBadImage.setImageResource(R.drawable.gongwei_bad);
                }
            }else{
                // A blank cell hides the good/bad icon and clears the background. wordImage is
                // cleared as well.
                wordHolder.wordImage.setImageDrawable(null);
                wordHolder.goodOrBadImage.setVisibility(View.GONE);
                wordHolder.wordText.setBackgroundColor(Color.parseColor("#00000000"));
            }

            // The click re-reads texts at the bound position, so blank cells report nothing and
            // filled cells pass the second comma field as the type.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener == null)return;
                    if(texts.get(position).equals("")){
                        return;
                    }else{
                        listener.onItemClick(texts.get(position).split(",")[1],position);
                    }
                }
            });
        }else{
            // Any holder that is not a WordHolder is a recommendation row and reads tuijianList at
            // the same position, so in this mode texts must stay null for the count to match.
            TuijianHolder tuijianHolder = (TuijianHolder)holder;
            tuijianHolder.titleText.setText(tuijianList.get(position).getTitle());
            tuijianHolder.titleContentText.setText(tuijianList.get(position).getSubTitle());
            // Glide loads the bean's image source into the row's ImageView, tied to the context
            // captured when the holder was created.
            Glide.with(context).load(tuijianList.get(position).getImg()).into(tuijianHolder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        listener.onItemClick(null,position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // texts takes precedence: a non-null word list supplies the count even in recommendation
        // mode, and with both lists null the list is empty.
        if(texts != null) return texts.size();
        if(tuijianList!=null) return tuijianList.size();
        return 0;
    }

    public void setTuijianList(List<TuijianBean> tuijianList) {
        this.tuijianList = tuijianList;
        notifyDataSetChanged();
    }

    public class  WordHolder extends RecyclerView.ViewHolder{

        private TextView wordText;
        private ImageView wordImage;
        private ImageView goodOrBadImage;

        public WordHolder(@NonNull View itemView) {
            super(itemView);
            wordText = itemView.findViewById(R.id.gongwei_word);
            wordImage = itemView.findViewById(R.id.gongwei_word_img);
            goodOrBadImage = itemView.findViewById(R.id.gongweiGoodOrBadImg);
        }
    }
    public class TuijianHolder extends RecyclerView.ViewHolder{

        private ImageView image;
        private TextView titleText;
        private TextView titleContentText;
        public TuijianHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.gongwei_tuijian_img);
            titleText = itemView.findViewById(R.id.gongwei_tuijian_title);
            titleContentText = itemView.findViewById(R.id.gongwei_tuijian_titlecontent);
        }
    }

    /**
     * type is the second comma field of a word entry, or null for recommendation rows.
     */
    public interface OnGongweiClickListener{

        void onItemClick(String type,int pos);

    }
}
