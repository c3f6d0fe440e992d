/*
 * Shows a list of text entries with one selected row drawn in red and the rest in black. Binding
 * the marked row also reports a reformatted copy of its text to the StringCallback. setItems
 * supplies the entries and refreshes the list. The two position setters only store an index, so
 * the caller must notify the adapter before the rows redraw.
 */
package com.velviria.fengshui.pass.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.callback.StringCallback;

import java.util.List;

/**
 * 时程的adpater
 */
public class ShiChengAdapter extends RecyclerView.Adapter<ShiChengAdapter.ShiChengViewHolder> {

    private List<String> items;

    private StringCallback listener;

    //当前选中的item，文字显示为红色
    private int selectedPosition;

    //绑定到该位置时回调其文字
    private int markedPosition;

    public ShiChengAdapter(StringCallback callback) {
        this.listener = callback;
    }


    @Override
    public void onBindViewHolder(ShiChengViewHolder holder, int position) {
        if (selectedPosition == position) {
            holder.textView.setText(items.get(position));
            holder.textView.setTextColor(Color.RED);
        } else {
            holder.textView.setText(items.get(position));
            holder.textView.setTextColor(Color.BLACK);
        }
        // Both positions start at 0, so the first row is selected and marked until a setter
        // changes them. The callback runs each time this row binds, so scrolling it back into view
        // reports it again. The text needs at least three lines; for example, "a\nb\nc" is
        // reported as "ab c".
        if (markedPosition == position) {
            String[] s = items.get(position).split("\n");
            listener.onResult(s[0] + s[1] + " " + s[2]);
        }
    }

    @Override
    public ShiChengViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShiChengViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shicheng, parent, false));
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setMarkedPosition(int markedPosition) {
        this.markedPosition = markedPosition;
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class ShiChengViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ShiChengViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.bazi_shicheng);
        }
    }
}
