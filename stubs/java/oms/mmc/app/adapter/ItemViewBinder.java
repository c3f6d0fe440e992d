/*
 * Stand-in for the maker's list row binder (oms.mmc SDK, not served): makes a row view and fills
 * it with an item.
 */
package oms.mmc.app.adapter;

import android.view.LayoutInflater;
import android.view.View;

public abstract class ItemViewBinder<T> {
    public abstract View createItemView(LayoutInflater inflater, int position, T item);

    public abstract void bindItemView(View view, int position, T item);
}
