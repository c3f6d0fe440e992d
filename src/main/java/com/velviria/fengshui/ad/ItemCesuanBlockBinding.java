/*
 * Binds an ad block to a titled RecyclerView. The adapter and layout manager are applied to the
 * list, the block's cesuan list becomes the list's items, and its title is set and shown only when
 * showTitle is 1. Each of the three setters stores its value, sets its own bit in mDirtyFlags and
 * requests a rebind. executeBindings takes and clears the flags under the lock and updates only
 * the views whose bit, or the invalidate bit 0x8, is set. That way one setter call does not redo
 * the others' work.
 */
package com.velviria.fengshui.ad;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.BR;
import com.velviria.fengshui.pass.module.bean.AdBlockBean;

import java.util.List;

import oms.mmc.fast.binding.RecyclerViewBindings;
import oms.mmc.fast.binding.ViewBindings;
import oms.mmc.fast.multitype.MultiTypeAdapter;

public class ItemCesuanBlockBinding extends ItemCesuanBlockBaseBinding {
    /**
     * Both static tables are left null in this class, so mapBindings receives no id-to-index map
     * and no included layouts.
     */
    @Nullable
    private static SparseIntArray sViewsWithIds;
    private static @Nullable ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    private final LinearLayout container;
    // Bits: 0x1 adapter, 0x2 layout manager, 0x4 ad block, 0x8 everything invalidated
    private long mDirtyFlags;

    public ItemCesuanBlockBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // mapBindings fills three slots, which the private constructor reads as 0 the container
        // LinearLayout, 1 the title and 2 the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, ItemCesuanBlockBinding.sIncludes, ItemCesuanBlockBinding.sViewsWithIds));
    }

    private ItemCesuanBlockBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[2], (TextView) bindings[1]);
        // All bits set so the first pass updates everything, before invalidateAll narrows
        // the flags to 8.
        this.mDirtyFlags = -1L;
        LinearLayout ll = (LinearLayout) bindings[0];
        this.container = ll;
        // The views' binding tags are cleared once the views are held. setRootTag then records
        // this binding on the root view.
        ll.setTag((Object) null);
        ((ViewGroup) super.recyclerView).setTag((Object) null);
        (super.title).setTag((Object) null);
        super.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Starts as true and is flipped only when the id matches none of the three variables, so
        // the result says whether the value was accepted.
        boolean variableSet = true;
        if (BR.adapter == variableId) {
            this.setAdapter((MultiTypeAdapter) variable);
        } else if (BR.layoutManager == variableId) {
            this.setLayoutManager((RecyclerView.LayoutManager) variable);
        } else {
            if (BR.adBlock != variableId) {
                variableSet = false;
            } else {
                this.setAdBlock((AdBlockBean) variable);
            }
        }
        return variableSet;
    }

    @Override
    public void setAdapter(@Nullable final MultiTypeAdapter adapter) {
        super.adapter = adapter;
        synchronized (this) {
            // Set under the lock, so the bit cannot fall between executeBindings reading the flags
            // and zeroing them.
            this.mDirtyFlags |= 0x1;
        }
        super.notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    public void setLayoutManager(@Nullable final RecyclerView.LayoutManager layoutManager) {
        super.layoutManager = layoutManager;
        synchronized (this) {
            this.mDirtyFlags |= 0x2;
        }
        super.notifyPropertyChanged(BR.layoutManager);
        super.requestRebind();
    }

    @Override
    public void setAdBlock(@Nullable final AdBlockBean adBlock) {
        super.adBlock = adBlock;
        synchronized (this) {
            this.mDirtyFlags |= 0x4;
        }
        super.notifyPropertyChanged(BR.adBlock);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x8. Every mask in executeBindings includes 0x8, so all branches run on
            // the next pass.
            this.mDirtyFlags = 8L;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reading and clearing in one locked step means that setter calls arriving after this
            // point mark a fresh pass instead of being wiped.
            this.mDirtyFlags = 0x0L;
        }
        final MultiTypeAdapter adapter = super.adapter;
        final RecyclerView.LayoutManager layoutManager = super.layoutManager;
        final AdBlockBean adBlock = super.adBlock;
        int showTitle = 0;
        String t2 = null;
        List cesuanList = null;
        boolean showTitleFlag = false;
        // 0xC means ad block (0x4) or invalidate (0x8). A null adBlock leaves the title and list
        // null and showTitle 0, so null is passed as the items and the title is hidden.
        if ((dirtyFlags & 0xC) != 0x0) {
            if (adBlock != null) {
                showTitle = adBlock.getShowTitle();
                t2 = adBlock.getTitle();
                cesuanList = adBlock.getCesuanList();
            }
            showTitleFlag = (showTitle == 1);
        }
        // 0x9 means adapter (0x1) or invalidate. For example, after only setLayoutManager the
        // flags are 0x2, and 0x2 & 0x9 = 0, so the adapter is not reset.
        if ((dirtyFlags & 0x9) != 0x0) {
            RecyclerViewBindings.setAdapter(super.recyclerView, (RecyclerView.Adapter) adapter);
        }
        // 0xA means layout manager (0x2) or invalidate. A null layoutManager is passed through as
        // is.
        if ((dirtyFlags & 0xA) != 0x0) {
            super.recyclerView.setLayoutManager(layoutManager);
        }
        if ((dirtyFlags & 0xC) != 0x0) {
            // The items come from the adBlock captured at the start of this pass, not from the
            // adapter field.
            RecyclerViewBindings.setItems(super.recyclerView, cesuanList, null);
            TextViewBindingAdapter.setText(super.title, t2);
            ViewBindings.setVisible(super.title, showTitleFlag);
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are tracked (local field count 0), so there is nothing to react to.
        return false;
    }
}
