package com.velviria.fengshui.pass.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.pass.adapter.MultiTypeDelegate;

import java.util.List;

/**
 * RecyclerView adapter over a list of integer type codes. It hands view-type lookup, holder
 * creation and binding to a single MultiTypeDelegate, passing the whole list and the position each
 * time. The row count is the list size. The list is held by reference, so the caller makes changes
 * visible through the adapter's notify calls.
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private MultiTypeDelegate<List<Integer>> delegate;
    private List<Integer> data;

    public MultiTypeAdapter(MultiTypeDelegate<List<Integer>> delegate, List<Integer> data) {
        this.delegate = delegate;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return delegate.onCreateViewHolder(viewGroup, viewType);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return delegate.getItemViewType(data, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegate.onBindViewHolder(data, position, holder);
    }
}
