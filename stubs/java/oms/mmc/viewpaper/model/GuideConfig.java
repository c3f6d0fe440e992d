/*
 * Stand-in for the maker's guide settings (oms.mmc SDK, not served). No guide pages or promotion
 * are configured in this app, so there is no guide to show; closing a guide records today's date,
 * which is what the guide screen reads to show itself once a day.
 */
package oms.mmc.viewpaper.model;

import android.content.Context;

import oms.mmc.util.DateUtil;
import oms.mmc.util.PreferenceUtil;

public class GuideConfig {
    public static final String KEY_LAST_SHOWN = "MMC_GUIDE_LIMIT_TIME1";
    private static final GuideConfig INSTANCE = new GuideConfig();

    private boolean adInserted;

    public static GuideConfig getInstance() {
        return INSTANCE;
    }

    public static void onGuideClosed(Context context) {
        PreferenceUtil.put(context, KEY_LAST_SHOWN, DateUtil.getTodayString());
    }

    /** The drawables of the guide pages; null when there is no guide. */
    public int[] getPageResIds() {
        return null;
    }

    /** The selected and normal page dots; null for the guide screen's own. */
    public int[] getPointDrawables() {
        return null;
    }

    public int getAdBackgroundRes() {
        return 0;
    }

    /** Whether the guide may add its promotion page; there is no promotion here. */
    public boolean isAdEnabled() {
        return false;
    }

    public void setAdInserted(boolean adInserted) {
        this.adInserted = adInserted;
    }
}
