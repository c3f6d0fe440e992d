/*
 * Stand-in for the maker's native ad card (oms.mmc SDK, not served): it never fills, so it stays
 * an empty view and is never ready to show.
 */
package oms.mmc.gmad.adview.card;

import android.content.Context;

import oms.mmc.gmad.base.BaseAdView;

public class NativeAdView extends BaseAdView {
    private boolean justLoad;

    public NativeAdView(Context context) {
        super(context);
    }

    /** Whether a loaded ad waits for showNativeAd instead of showing at once. */
    public void setIsJustLoadAd(boolean justLoad) {
        this.justLoad = justLoad;
    }

    /** Shows a loaded ad; with none loaded the view stays empty. */
    public void showNativeAd() {
    }

    public boolean isLoadSuccessCanShow() {
        return false;
    }
}
