/*
 * Stand-in for the fast kit's binder of data-bound rows (maker's SDK, not served): it inflates the
 * row layout through data binding and hands the binding (null where the layout has none), the item
 * and the holder to the subclass, then runs the pending bindings.
 */
package oms.mmc.fast.multitype;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drakeet.multitype.ItemViewBinder;

public abstract class BaseBindingItemViewBinder<T, VB extends ViewDataBinding> extends ItemViewBinder<T, BindingViewHolder> {
    public abstract int getLayoutId();

    public abstract void onBindViewHolder(VB binding, T item, BindingViewHolder holder);

    @Override
    public BindingViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, getLayoutId(), parent, false);
        View view = binding != null ? binding.getRoot() : inflater.inflate(getLayoutId(), parent, false);
        return new BindingViewHolder(view, binding);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BindingViewHolder holder, T item) {
        VB binding = (VB) holder.getBinding();
        onBindViewHolder(binding, item, holder);
        if (binding != null) {
            binding.executePendingBindings();
        }
    }
}
