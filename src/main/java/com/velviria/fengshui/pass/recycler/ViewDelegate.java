/*
 * Contract for one row kind in a RecyclerView. isForViewType selects the items it handles,
 * getViewType identifies the kind, createViewHolder builds its holder, and bindViewHolder fills
 * that holder with an item.
 */
package com.velviria.fengshui.pass.recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewDelegate<T> {

    /**
     * @return 当前Delegate对应的Holder所处理的ViewType 类型
     */
    int getViewType();

    /**
     * 创建viewHolder
     */
    RecyclerView.ViewHolder createViewHolder(ViewGroup parent);


    /**
     * 是否属于当前Delegate
     */
    boolean isForViewType(T item, int position);

    /**
     * 设置数据
     */
    void bindViewHolder(T item, int position, RecyclerView.ViewHolder holder);

}
