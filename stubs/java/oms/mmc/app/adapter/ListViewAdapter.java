/*
 * Stand-in for the maker's list adapter (oms.mmc SDK, not served): a ListView adapter over a list
 * of items whose rows the binder makes once and fills on every show.
 */
package oms.mmc.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListViewAdapter<T> extends BaseAdapter {
    private final LayoutInflater inflater;
    private final ItemViewBinder<T> binder;
    private final List<T> items = new ArrayList<>();

    public ListViewAdapter(LayoutInflater inflater, ItemViewBinder<T> binder) {
        this.inflater = inflater;
        this.binder = binder;
    }

    public void setItems(List<T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = items.get(position);
        View view = convertView != null ? convertView : binder.createItemView(inflater, position, item);
        binder.bindItemView(view, position, item);
        return view;
    }
}
