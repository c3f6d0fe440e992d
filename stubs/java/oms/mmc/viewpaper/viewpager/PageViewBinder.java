/*
 * Stand-in for the maker's guide page binder (oms.mmc SDK, not served).
 */
package oms.mmc.viewpaper.viewpager;

import android.view.View;

public interface PageViewBinder {
    void bindPageView(View pageView, int position);
}
