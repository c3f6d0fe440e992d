/*
 * Abstract binding base that holds the ad image view and the two variables, ad content and
 * activity, which AdImageBinding's setters write and its executeBindings reads.
 */
package com.velviria.fengshui.ad;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.velviria.fengshui.pass.module.bean.AdContentBean;

public abstract class AdImageBaseBinding extends ViewDataBinding {
    /**
     * Assigned once by the constructor from the view array that the subclass maps.
     */
    public final AppCompatImageView adImage;
    protected AdContentBean mAdContent;
    protected Activity mActivity;

    protected AdImageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 AppCompatImageView adImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adImage = adImage;
    }
}
