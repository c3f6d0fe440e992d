package com.velviria.fengshui.pass.utils;

import android.app.Activity;

import com.velviria.huangli.bean.AlmanacData;
import com.velviria.huangli.util.AlmanacUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 今日运程: today's almanac yi/ji lists for the daily fortune page.
 */
public class JinriYunchengUtils {

    /**
     * Index 0 holds today's 宜 items and index 1 its 忌 items, each joined with "、".
     */
    public static List<String> getYijiData(Activity activity) {
        // A summary load is enough here because only the yi and ji lists are read. "#" is the
        // separator AlmanacUtils joins them with.
        AlmanacData almanac = AlmanacUtils.getAlmanacData(activity, Calendar.getInstance(), true);
        List<String> yiji = new ArrayList<>();
        yiji.add(almanac.yidata.replace("#", "、"));
        yiji.add(almanac.jidata.replace("#", "、"));
        return yiji;
    }
}
