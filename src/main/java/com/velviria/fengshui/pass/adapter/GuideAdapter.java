/*
 * Lists direction entries from a string-array resource; each entry is a label and a key separated
 * by a comma. Rows display the label, the second row also shows a door marker, and the fifth row
 * shows a center image. A tap sends the row's key to the listener, but only once
 * setClickEnabled(true) has been called.
 */
package com.velviria.fengshui.pass.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;

public class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.GuideViewHolder> {
    private Activity activity;
    private String[] directions;
    /**
     * Starts false, so taps are ignored until the host enables them.
     */
    private boolean clickEnabled = false;
    private OnGuideClickListener listener;


    public GuideAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Must be called before any rows appear. Until then directions is null and getItemCount
     * returns 0.
     */
    public void loadDirections() {
        directions = activity.getResources().getStringArray(R.array.jiajv_fangxiang);
        notifyDataSetChanged();
    }

    @Override
    public GuideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GuideViewHolder(
                LayoutInflater.from(activity).inflate(R.layout.item_jiajv_guide, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(GuideViewHolder holder, int position) {
        String data = directions[position];
        // Each entry needs two comma-separated parts. Index 0 is shown now, and index 1 is read
        // only on click, so an entry with no second part fails only when its row is tapped.
        final String[] directionName = data.split(",");
        holder.directionText.setText(directionName[0]);
        // Position 1 shows the door text and fills the label. Every other row clears both, because
        // holders are recycled between positions.
        if (position == 1) {
            holder.doorText.setVisibility(View.VISIBLE);
            holder.doorLabel.setText("（大门）");
        } else {
            holder.doorText.setVisibility(View.GONE);
            holder.doorLabel.setText("");
        }
        // Position 4 is the only row that shows the center image.
        if (position == 4) {
            holder.centerImage.setVisibility(View.VISIBLE);
        } else {
            holder.centerImage.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is checked when the tap happens, not at bind time, so enabling clicks
                // takes effect without rebinding.
                if (!clickEnabled) {
                    return;
                }
                if (listener != null) {
                    //传参
                    listener.onGuideClick(directionName[1]);
                }
            }
        });
    }

    public void setOnGuideClickListener(OnGuideClickListener listener) {
        this.listener = listener;

    }

    public void setDirectionName(String directionName) {

    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    @Override
    public int getItemCount() {
        return null == directions ? 0 : directions.length;
    }

    public interface OnGuideClickListener {
        void onGuideClick(String field);
    }

    public class GuideViewHolder extends RecyclerView.ViewHolder {
        private TextView directionText;
        private TextView doorText;
        private TextView doorLabel;
        private ImageView centerImage;

        public GuideViewHolder(View itemView) {
            super(itemView);
            directionText = itemView.findViewById(R.id.jiajvGuideFangwei);
            doorText = itemView.findViewById(R.id.jiajvGuideDoor);
            doorLabel = itemView.findViewById(R.id.door);
            centerImage = itemView.findViewById(R.id.jiajvCenterImg);
        }
    }
}
