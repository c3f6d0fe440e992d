/*
 * Binds a one-image ad layout to ad content and an activity. Each setter stores its value, sets a
 * dirty bit under the object's lock and requests a rebind. executeBindings then takes and clears
 * the bits and passes the content's img, with the activity, to loadImage for the ad image view.
 * The constructor maps two views, the root ConstraintLayout and the image, and calls invalidateAll
 * so the first pass always draws.
 */
package com.velviria.fengshui.ad;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.fengshui.BR;
import com.velviria.fengshui.pass.module.bean.AdContentBean;

import oms.mmc.fast.binding.BindingAdapters;

public class AdImageBinding
        extends AdImageBaseBinding {

    /**
     * Both stay null: the layout includes no other layouts and maps no views by id, so mapBindings
     * finds the two views by their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;

    static {
        includes = null;
        viewIds = null;
    }

    private final ConstraintLayout rootLayout;
    /**
     * Starts with all bits set, so any bind before invalidateAll() refreshes the image.
     */
    private long dirtyFlags = -1;

    public AdImageBinding(DataBindingComponent bindingComponent, View root) {
        // The count of two matches the bound views: index 0 is the root layout and index 1 is the
        // image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIds));
    }

    private AdImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the tags removes the binding markers, because both views are now held in
        // fields.
        this.rootLayout.setTag(null);
        this.adImage.setTag(null);
        setRootTag(root);
        // Overwrites the initial all-ones flags with bit 0x4 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // An unknown id returns false, so the caller learns that this binding has no such variable
        // and nothing is changed.
        if (BR.content == variableId) {
            setAdContent((AdContentBean) variable);
        } else if (BR.activity == variableId) {
            setActivity((Activity) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns instead of OR-ing, so pending 0x1 or 0x2 bits are replaced by 0x4,
            // which the 0x7 mask in executeBindings still catches.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
        synchronized (this) {
            // Bit 0x2 marks the activity as changed. loadImage receives the activity, so this
            // change alone reloads the image.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    public void setAdContent(AdContentBean adContent) {
        this.mAdContent = adContent;
        synchronized (this) {
            // Bit 0x1 marks the content as changed.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.content);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the reset happen under one lock, so a setter that runs during this pass
        // sets bits for the next pass and no change is lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AdContentBean adContent = this.mAdContent;
        Activity activity = this.mActivity;

        String androidDatabindingImplContentImg = null;
        // Mask 0x7 covers content (0x1), activity (0x2) and invalidateAll (0x4). For example,
        // after only setActivity the flags are 0x2, and 0x2 & 0x7 = 0x2, so the image reloads with
        // the unchanged img. With null content the img stays null and null is passed.
        if ((dirtyFlags & 0x7L) != 0) {
            if (adContent != null) {
                androidDatabindingImplContentImg = adContent.getImg();
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdapters.loadImage(this.adImage, activity, androidDatabindingImplContentImg, 0);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding has no observable fields, so a field change never triggers a rebind.
        return false;
    }
}
