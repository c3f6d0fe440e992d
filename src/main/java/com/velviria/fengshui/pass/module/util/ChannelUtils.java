/*
 * Looks up a string by key through AppUtils.getString, always passing null as the middle argument.
 */
package com.velviria.fengshui.pass.module.util;

import android.content.Context;

import oms.mmc.util.AppUtils;

public class ChannelUtils {

    /**
     * 通过key获取字符串
     */
    public static String resolveString(Context context, String key) {
        return AppUtils.getString(context, null, key);
    }
}
