/*
 * Scroll callback for a detail screen. It shows a bottom ad image when scrolling reaches the end
 * and hides that image on an upward overscroll, sharing the screen's bottomShown flag.
 */
package com.velviria.fengshui.pass.ui;

import android.view.View;
import android.widget.ImageView;

import com.velviria.fengshui.pass.utils.AdUtils;

class ImageAutoHideCallback extends FslpBaseDetailActivity.LoadMoreScrollListener {
    final ImageView view;
    final FslpBaseDetailActivity activity;

    ImageAutoHideCallback(FslpBaseDetailActivity activity, ImageView view) {
        // The parent listener is an inner class of FslpBaseDetailActivity, so its constructor
        // needs this enclosing instance.
        activity.super();
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onReachBottom() {
        if (activity.bottomShown) {
            AdUtils.showBottomAd(activity, view);
        }
    }

    @Override
    public void onOverScrollUp() {
        if (view.isShown()) {
            activity.bottomShown = false;
            view.setVisibility(View.GONE);
        }
    }
}
