package com.velviria.fengshui.pass.adapter.delegate;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.pass.adapter.MultiTypeDelegate;
import com.velviria.fengshui.pass.recycler.ViewDelegate;

/**
 * Holds one ViewDelegate per view type: a row gets the type of the first delegate (in type
 * order) whose isForViewType accepts it, and that delegate creates and binds its holder.
 */
public class TypeDelegates<T> implements MultiTypeDelegate<T> {

    /**
     * SparseArray keeps its keys sorted, so delegates are tried in ascending view type, not in the
     * order they were added.
     */
    private final SparseArray<ViewDelegate<T>> delegates = new SparseArray<>();

    /**
     * A delegate with the same view type as an earlier one replaces it.
     */
    public TypeDelegates<T> addDelegate(ViewDelegate<T> delegate) {
        delegates.put(delegate.getViewType(), delegate);
        return this;
    }

    @Override
    public int getItemViewType(T items, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.valueAt(i).isForViewType(items, position)) {
                return delegates.keyAt(i);
            }
        }
        // Every row must match some delegate, or the list fails here while laying out.
        throw new IllegalArgumentException("No delegate for the row at " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is one that getItemViewType returned, so a delegate is registered for it.
        return delegates.get(viewType).createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(T items, int position, RecyclerView.ViewHolder holder) {
        // The holder's own type picks the delegate, the same one that created it.
        delegates.get(holder.getItemViewType()).bindViewHolder(items, position, holder);
    }
}
