/*
 * Binds an AdBlockBean to the banner item layout. The block's title goes into the title TextView,
 * which is shown only when the block's showTitle is 1. setAdBlock marks a bit in mDirtyFlags and
 * requests a rebind. executeBindings later reads and clears those bits under the object lock and
 * applies the changes. The Banner is only located and exposed here, not filled.
 */
package com.velviria.fengshui.ad;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velviria.fengshui.BR;
import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.module.bean.AdBlockBean;
import com.youth.banner.Banner;

import oms.mmc.fast.binding.ViewBindings;

public class ItemCesuanBlockBannerBinding extends CesuanBlockBannerBaseBinding {

    /**
     * No included layouts. sViewsWithIds places the view with id vCesuanBanner at index 2 of the
     * array filled by mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout bannerContainer;
    // Bit 0x1: ad block changed, bit 0x2: everything invalidated
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.vCesuanBanner, 2);
    }

    public ItemCesuanBlockBannerBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // mapBindings fills a three-slot array, which the private constructor reads as 0 the
        // container LinearLayout, 1 the title and 2 the banner.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, ItemCesuanBlockBannerBinding.sIncludes, ItemCesuanBlockBannerBinding.sViewsWithIds));
    }

    private ItemCesuanBlockBannerBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (Banner) bindings[2], (TextView) bindings[1]);
        LinearLayout ll = (LinearLayout) bindings[0];
        this.bannerContainer = ll;
        // The tags were needed only by mapBindings to locate views and are cleared once the views
        // are held. setRootTag then records this binding on the root view.
        ll.setTag((Object) null);
        (super.title).setTag((Object) null);
        super.setRootTag(root);
        // Replaces the initial -1 with just the invalidate bit 0x2, so the first executeBindings
        // refreshes the title from whatever adBlock holds.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Returns true only for BR.adBlock; any other id leaves the binding unchanged. A value of
        // the wrong type throws ClassCastException in the cast.
        boolean variableSet = false;
        if (BR.adBlock == variableId) {
            this.setAdBlock((AdBlockBean) variable);
            variableSet = true;
        }
        return variableSet;
    }

    @Override
    public void setAdBlock(@Nullable final AdBlockBean adBlock) {
        super.adBlock = adBlock;
        // executeBindings reads and clears the flags under the same lock, so a bit set here is not
        // lost between that read and the reset.
        synchronized (this) {
            this.mDirtyFlags |= 0x1;
        }
        super.notifyPropertyChanged(BR.adBlock);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops the ad-block bit. That loses nothing, because 0x2
            // alone already triggers the full refresh.
            this.mDirtyFlags = 2L;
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
            this.mDirtyFlags = 0L;
        }
        final AdBlockBean adBlock = super.adBlock;
        int showTitle = 0;
        String t = null;
        boolean showTitleFlag = false;
        // Mask 0x3 covers both bits. For example, after setAdBlock the flags are 0x1, and 0x1 &
        // 0x3 = 1, so the title text and visibility are recomputed. A null adBlock leaves the text
        // null and showTitle 0, so the title is cleared and hidden.
        if ((dirtyFlags & 0x3) != 0x0) {
            if (adBlock != null) {
                showTitle = adBlock.getShowTitle();
                t = adBlock.getTitle();
            }
            showTitleFlag = (showTitle == 1);
        }
        if ((dirtyFlags & 0x3) != 0x0) {
            TextViewBindingAdapter.setText(super.title, t);
            ViewBindings.setVisible(super.title, showTitleFlag);
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered (local field count 0), so there is never a change to
        // react to.
        return false;
    }
}
