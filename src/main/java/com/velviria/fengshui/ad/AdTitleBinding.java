/*
 * Binds a layout of an image and a title text to ad content and an activity, which are held in
 * base-class fields. Each setter stores its value, sets a dirty bit under the object's lock and
 * requests a rebind. executeBindings snapshots the bits and reloads the image on any change. It
 * updates the title text and visibility only when the content changed or everything was
 * invalidated. The constructor maps three views and calls invalidateAll so the first pass fills
 * all of them.
 */
package com.velviria.fengshui.ad;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velviria.fengshui.BR;
import com.velviria.fengshui.pass.module.bean.AdContentBean;

import oms.mmc.fast.binding.BindingAdapters;

public class AdTitleBinding
        extends ItemCesuanBlockContentBaseBinding {

    /**
     * Both stay null because the layout has no included layouts and no views mapped by id, so
     * mapBindings finds the views by their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;

    static {
        includes = null;
        viewIds = null;
    }

    private final LinearLayout rootLayout;
    /**
     * Starts with all bits set, so a bind before invalidateAll() still refreshes every view.
     */
    private long dirtyFlags = -1;

    public AdTitleBinding(DataBindingComponent bindingComponent, View root) {
        // Three views are bound: index 0 is the root LinearLayout, index 1 the image and index 2
        // the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }

    private AdTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.image.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones flags with 0x4, which the 0x7 and 0x5 masks in
        // executeBindings both catch, so the first pass sets the image, text and visibility.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any other id, leaving the binding unchanged.
        if (BR.content == variableId) {
            setContent((AdContentBean) variable);
        } else if (BR.activity == variableId) {
            setActivity((Activity) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    public void setContent(AdContentBean content) {
        this.content = content;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.content);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so the 0x4 bit alone stands for a full refresh of
            // every view.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are taken and cleared in one locked step, so bits set by a concurrent
            // setter wait for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AdContentBean content = this.content;
        Activity activity = this.activity;

        String androidDatabindingImplContentTitle = null;
        int androidDatabindingImplContentShowTitle = 0;
        boolean androidDatabindingImplContentShowTitleInt0 = false;
        String androidDatabindingImplContentImg = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // Mask 0x5 is content (0x1) or invalidateAll (0x4). The title and showTitle depend
            // only on the content, so an activity-only change (0x2) skips reading them.
            if ((dirtyFlags & 0x5L) != 0) {

                // With null content the title stays null and showTitle stays 0, so the visibility
                // flag computed below is false. Only a showTitle of exactly 1 makes it true.
                if (content != null) {
                    // read content.showTitle
                    androidDatabindingImplContentShowTitle = content.getShowTitle();
                    // read content.title
                    androidDatabindingImplContentTitle = content.getTitle();
                }


                // read content.showTitle == 1
                androidDatabindingImplContentShowTitleInt0 = (androidDatabindingImplContentShowTitle) == (1);
            }
            // img is read whenever any bit is set, outside the 0x5 block, because the image also
            // has to reload when only the activity changed.
            if (content != null) {
                // read content.img
                androidDatabindingImplContentImg = content.getImg();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any dirty bit, and passes the current activity with the img, which is null
            // if the content is null.
            BindingAdapters.loadImage(this.image, activity, androidDatabindingImplContentImg, 0);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // For example, after only setActivity the flags are 0x2, and 0x2 & 0x5 = 0, so the
            // text and visibility keep their last values while the image reloads.
            TextViewBindingAdapter.setText(this.title, androidDatabindingImplContentTitle);
            BindingAdapters.setVisible(this.title, androidDatabindingImplContentShowTitleInt0);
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
        // No observable fields are bound, so field changes never request a rebind.
        return false;
    }
}
