package com.velviria.huangli.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nlf.calendar.LunarTime;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.LunarUtil;
import com.velviria.alg.huangli.core.HuangLi;
import com.velviria.alg.huangli.core.HuangliInit;
import com.velviria.alg.lunar.LunarUtils;
import com.velviria.huangli.bean.AlmanacData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A day's almanac, worked out by cn.6tail:lunar.
 */
public class AlmanacUtils {

    /**
     * The palaces in the order the nine stars fly from the centre (乾 兑 艮 离 坎 坤 震 巽). The
     * 生门 sits with star 8 (its home palace 艮) wherever the day's chart flies that star.
     */
    private static final String[] FLIGHT = {"中宫", "西北", "正西", "东北", "正南", "正北", "西南", "正东", "东南"};

    public static void initialize(Activity activity) {
        HuangliInit.init(activity);
    }

    public static HuangLi getHuangLi(Context context, Calendar calendar, boolean summaryOnly) {
        return getAlmanacData(context, calendar, summaryOnly);
    }

    /**
     * The almanac of the calendar's day. With summaryOnly only the dates and the yi/ji lists are
     * filled: what a short reminder shows.
     */
    public static AlmanacData getAlmanacData(Context context, Calendar calendar, boolean summaryOnly) {
        AlmanacData data = new AlmanacData();
        // The stored solar date is a copy, so later changes to the caller's calendar do not move
        // it.
        data.solar = (Calendar) calendar.clone();
        com.nlf.calendar.Lunar day = Solar.fromCalendar((Calendar) calendar.clone()).getLunar();
        data.solarDay = calendar.get(Calendar.DAY_OF_MONTH);
        data.lunarMonthStr = day.getMonthInChinese() + "月";
        data.lunarDayStr = day.getDayInChinese();
        data.yidata = TextUtils.join("#", day.getDayYi());
        data.jidata = TextUtils.join("#", day.getDayJi());
        if (summaryOnly) {
            return data;
        }
        data.lunar = LunarUtils.solarToLunar(data.solar);
        List<LunarTime> times = day.getTimes();
        data.shichenxiongji = new int[12];
        // Only the first 12 times are read: 1 for a 吉 time and -1 for every other.
        for (int i = 0; i < 12; i++) {
            data.shichenxiongji[i] = "吉".equals(times.get(i).getTianShenLuck()) ? 1 : -1;
        }
        int branch = day.getDayZhiIndex();
        data.animal = branch;
        // This is the branch opposite the day's. For example, branch 4 gives 10.
        data.animalzc = (branch + 6) % 12;
        // For example, branch 4 gives 8, 0 and 9. The first two are four steps apart, and the
        // third is the branch whose index added to 4 gives 1 mod 12.
        data.luckyzodiac = new int[]{(branch + 4) % 12, (branch + 8) % 12, (13 - branch) % 12};
        data.jishen = TextUtils.join("#", day.getDayJiShen());
        data.xiongshen = TextUtils.join("#", day.getDayXiongSha());
        data.taishen = day.getDayPositionTai();
        data.cyclicalYearStr = day.getYearGan() + "#" + day.getYearZhi();
        data.cyclicalMonthStr = day.getMonthGan() + "#" + day.getMonthZhi();
        data.cyclicalDayStr = day.getDayGan() + "#" + day.getDayZhi();
        data.tianGanWuXingStr = day.getDayGan() + LunarUtil.WU_XING_GAN.get(day.getDayGan());
        data.diZhiWuXingStr = day.getDayZhi() + LunarUtil.WU_XING_ZHI.get(day.getDayZhi());
        data.nayinwuxingStr = day.getDayInGanZhi() + day.getDayNaYin();
        data.xingXiuStr = day.getXiu() + day.getZheng() + day.getAnimal();
        data.jianChuStr = day.getZhiXing();
        data.huangdaoStr = day.getDayTianShenType();
        data.xingshenStr = day.getDayTianShen();
        data.animalzcStr = "冲" + day.getDayChongDesc();
        data.animalcsnsStr = "煞" + day.getDaySha();
        data.xishenfwStr = day.getDayPositionXiDesc();
        data.caishenfwStr = day.getDayPositionCaiDesc();
        data.guishenfwStr = day.getDayPositionYangGuiDesc();
        int centre = day.getDayNineStar().getIndex() + 1;
        // With centre 1..9, this is how many steps star 8 lies from the centre. Adding 9 keeps it
        // non-negative, since centre 9 would give -1 and Java's % would keep it negative. For
        // example, centre 1 gives index 7 (正东) and centre 8 gives index 0 (中宫).
        data.shengmenfwStr = FLIGHT[(8 - centre + 9) % 9];
        return data;
    }

    /** The days among count days from the given one whose yi list holds the matter. */
    public static List<Calendar> findDays(Calendar from, int count, String matter) {
        List<Calendar> days = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each day is a separate clone, so the returned calendars do not share state.
            Calendar day = (Calendar) from.clone();
            day.add(Calendar.DAY_OF_MONTH, i);
            // contains matches whole list items, so "搬" does not find "搬家". A count of 0 or less
            // returns an empty list.
            if (Solar.fromCalendar((Calendar) day.clone()).getLunar().getDayYi().contains(matter)) {
                days.add(day);
            }
        }
        return days;
    }
}
