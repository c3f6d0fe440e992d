package com.velviria.fengshui.pass.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * What MultiTypeAdapter hands every decision to: the view type of a row, the holder of a type,
 * and the binding of a row.
 */
public interface MultiTypeDelegate<T> {

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * items is the whole data set and position is the row within it. Binding gets the same pair.
     */
    int getItemViewType(T items, int position);

    /**
     * holder is one this delegate's onCreateViewHolder made for the row's view type.
     */
    void onBindViewHolder(T items, int position, RecyclerView.ViewHolder holder);
}
