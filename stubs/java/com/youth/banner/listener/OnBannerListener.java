/* Stand-in for Banner 1.4's OnBannerListener (not served): told the index of a tapped page. */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
