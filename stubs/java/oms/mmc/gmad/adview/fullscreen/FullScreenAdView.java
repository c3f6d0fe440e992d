/*
 * Stand-in for the maker's full-screen ad (oms.mmc SDK, not served): it never fills, so show
 * always finds no ad ready and tells the listener onFullScreenAdViewStillLoading, and nothing is
 * ever shown on its own.
 */
package oms.mmc.gmad.adview.fullscreen;

import android.content.Context;

import oms.mmc.gmad.base.BaseAdView;

public class FullScreenAdView extends BaseAdView {
    private boolean autoShow;

    public FullScreenAdView(Context context) {
        super(context);
    }

    /** Whether a loaded ad shows at once; none loads here. */
    public void setIsAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    public void show() {
        if (listener != null) {
            listener.onFullScreenAdViewStillLoading();
        }
    }

    /** Loads the next ad after one was shown or closed. */
    public void reRequest() {
        start();
    }
}
