package com.velviria.alg.huangli.core;

import android.content.Context;

import com.nlf.calendar.I18n;

/**
 * Loads the almanac tables of cn.6tail:lunar once and keeps them in Chinese: the screens read the
 * stems, branches and pillars character by character.
 */
public class HuangliInit {

    public static void init(Context context) {
        I18n.init();
        // Every name the library returns after this is Chinese, as the screens expect.
        I18n.setLanguage("chs");
    }

    /**
     * Same as init; either name may be called.
     */
    public static void initialize(Context context) {
        init(context);
    }
}
