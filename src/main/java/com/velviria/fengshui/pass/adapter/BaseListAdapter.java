/*
 * Generic base for list adapters whose rows share one layout with title, serial-number and date
 * text views. Each subclass supplies onBindViewHolder and reads its rows through getItem. The
 * adapter keeps its own list, which addItems appends to and setItems replaces, and both notify a
 * full data change. It stores a click listener for subclasses to call.
 */
package com.velviria.fengshui.pass.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListAdapter.ItemViewHolder> {
    private List<T> items = new ArrayList<>();
    protected OnItemClickListener itemClickListener;

    /**
     * Appends the given rows and always notifies, even when nothing was added. items must be
     * non-null because isEmpty is called on it.
     */
    public void addItems(List<T> items) {
        if (!items.isEmpty()) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    protected boolean hasText(String text) {
        return !TextUtils.isEmpty(text);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_order_sub_item, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Copies the given rows into the adapter's own list rather than keeping the caller's list, so
     * changes the caller makes later do not show until the next call.
     */
    public void setItems(List<T> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
        }
        if (!items.isEmpty()) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public T getItem(int position){
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        protected TextView titleView;
        protected TextView snView;
        protected TextView dateView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.order_service_title);
            snView = itemView.findViewById(R.id.order_service_sn);
            dateView = itemView.findViewById(R.id.order_service_date);
        }
    }

    /**
     * The argument is typed Object, so each subclass decides what to pass, such as the bound row
     * bean.
     */
    public static interface OnItemClickListener {
        void onItemClick(Object object);
    }
}
