package com.velviria.fengshui.lib_base.config;

import java.util.Calendar;

/**
 * The year the yearly products are for: the current one.
 */
public class YearManager {
    private static final YearManager INSTANCE = new YearManager();

    public static YearManager getInstance() {
        return INSTANCE;
    }

    public int getCurrentYear() {
        // Read anew on each call from the device clock and default time zone.
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}
