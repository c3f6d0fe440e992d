/*
 * Stand-in for the maker's guide state (oms.mmc SDK, not served): the app is ready for its web
 * pages' requests once no guide is waiting to be shown, that is when there are no guide pages or
 * the guide was closed before.
 */
package oms.mmc.viewpaper.model;

import android.content.Context;

import oms.mmc.util.PreferenceUtil;

public class ViewPaperModel {
    public static boolean isReady(Context context) {
        return GuideConfig.getInstance().getPageResIds() == null
                || PreferenceUtil.getString(context, GuideConfig.KEY_LAST_SHOWN) != null;
    }
}
