package com.velviria.fengshui.pass.utils;

import java.util.Locale;

/**
 * Picks between the mainland (simplified Chinese) data files and the HK (traditional) ones, such
 * as jiajv.json / jiajvHK.json, xuankong.txt / xuankong_hk.txt and bangongshi.json /
 * bangongshiHK.json.
 */
public class LanguageUtils {

    /**
     * True for a Chinese locale written in simplified characters: the Hans script, or no script
     * with the region CN, SG or none. Other languages count as traditional.
     */
    public static boolean isSimplifiedChinese() {
        // For example zh_CN, zh_SG and bare zh give true. zh_TW, zh_HK and zh-Hant-CN give false,
        // because the script is checked before the region.
        Locale locale = Locale.getDefault();
        if (!"zh".equals(locale.getLanguage())) {
            return false;
        }
        String script = locale.getScript();
        if (!script.isEmpty()) {
            return "Hans".equals(script);
        }
        String country = locale.getCountry();
        return country.isEmpty() || "CN".equals(country) || "SG".equals(country);
    }

    /**
     * The mainland files are the simplified ones, so both checks give the same answer and every
     * screen reads the same variant.
     */
    public static boolean isMainland() {
        return isSimplifiedChinese();
    }
}
