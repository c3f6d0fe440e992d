/*
 * Binds comma-separated room strings into rows that show a name, a badge, an image and a lock
 * icon. Each string is read by position: field 0 is the displayed name, field 1 is a key, field 2
 * is a fortune word and field 3 is a drawable resource name. The purchase state, or the VIP check,
 * opens every row; without them only the balcony and gate keys are open. A tap passes the name,
 * key, position and computed lock flag to the listener.
 */
package com.velviria.fengshui.pass.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.purchase.PurchaseState;
import com.velviria.fengshui.pass.utils.FslpUtils;

import java.util.List;

public class HouseAdapter extends RecyclerView.Adapter<HouseAdapter.HouseViewHolder> {
    private List<String> items;
    private Activity activity;
    private OnItemClickListener listener;
    /**
     * Built from the activity at construction. updateContext replaces it and rebinds all rows.
     */
    private PurchaseState helper;

    public HouseAdapter(Activity activity) {
        this.activity = activity;
        helper = new PurchaseState(activity);
    }

    public void updateContext(Context context) {
        helper = new PurchaseState(context);
        notifyDataSetChanged();
    }


    @Override
    public HouseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HouseViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jiajv_bazhai, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(HouseViewHolder holder, int position) {
        // Any exception while binding, such as a string with fewer than four fields, stops binding
        // that row and leaves its views in whatever state they already had.
        try {
            String data = items.get(position);
            final String house = data.split(",")[0];
            final String fortune = data.split(",")[2];
            CharSequence good;
            // Only the two listed fortune values produce the first badge text and background. Any
            // other value produces the second.
            if (fortune.equals("吉利") || fortune.equals("不好不坏")) {
                good = "宜";
                holder.goodText.setBackgroundResource(R.drawable.item_jiajv_bazhai_yiji_bg);
            } else {
                good = "忌";
                holder.goodText.setBackgroundResource(R.drawable.item_jiajv_bazhai_ji_bg);
            }
            final boolean isLock;

            // Any one of the three checks unlocks every row. Without them, "name,gate,f,img" stays
            // open, while "name,kitchen,f,img" shows the lock and hides the badge.
            if (helper.hasHomeFengshui() || helper.hasAny() || FslpUtils.isVip2()) {
                holder.lockImage.setVisibility(View.GONE);
                holder.goodText.setVisibility(View.VISIBLE);
                isLock = false;
            } else {
                if (data.split(",")[1].equals("balcony") || data.split(",")[1].equals("gate")) {
                    holder.lockImage.setVisibility(View.GONE);
                    holder.goodText.setVisibility(View.VISIBLE);
                    isLock = false;
                } else {
                    holder.lockImage.setVisibility(View.VISIBLE);
                    holder.goodText.setVisibility(View.GONE);
                    isLock = true;
                }
            }
            holder.houseName.setText(house);
            holder.goodText.setText(good);
            // getIdentifier looks up the drawable by name within this app's package and returns 0
            // when no drawable has that name.
            holder.bazhaiImage.setImageResource(activity.getResources().getIdentifier(
                    data.split(",")[3],
                    "drawable", activity.getPackageName()));
            // isLock is fixed at bind time, so the listener receives the lock state from when the
            // row was last bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(house, data.split(",")[1], position, isLock);
                    }
                }
            });
        } catch (Exception e) {
            String reason = "reason:" + e.getLocalizedMessage();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        notifyDataSetChanged();
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    public class HouseViewHolder extends RecyclerView.ViewHolder {
        private TextView houseName;
        private TextView goodText;
        private ImageView bazhaiImage;
        private ImageView lockImage;

        public HouseViewHolder(View itemView) {
            super(itemView);
            houseName = itemView.findViewById(R.id.jiajvHouse);
            goodText = itemView.findViewById(R.id.jiajvHouseGood);
            bazhaiImage = itemView.findViewById(R.id.jiajvBazhaiImg);
            lockImage = itemView.findViewById(R.id.jiajvLock);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String name, String field, int index, boolean isLock);
    }
}
