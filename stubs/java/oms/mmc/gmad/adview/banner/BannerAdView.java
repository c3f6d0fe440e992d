/*
 * Stand-in for the maker's banner ad (oms.mmc SDK, not served): a view from the layout whose ad
 * point id comes from its settings; it never fills.
 */
package oms.mmc.gmad.adview.banner;

import android.content.Context;
import android.util.AttributeSet;

import oms.mmc.gmad.base.BaseAdView;

public class BannerAdView extends BaseAdView {
    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getGoogleAdPointId() {
        return googleAdPointId;
    }
}
