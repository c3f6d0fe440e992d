/*
 * Checks the almanac built by AlmanacUtils for fixed hours against known values, after
 * HuangliInit.init has set it up with the Robolectric application. The hour luck is cross-checked
 * against the com.nlf.calendar library's own times for the same day. The Lunar, LunarUtils and
 * WeekdayUtils helpers are tested for leap months, stem and branch wrapping, hour indices and the
 * year boundary. findDays is tested for keeping only suitable days.
 */
package com.velviria.huangli.util;

import static org.junit.Assert.*;

import android.content.Context;

import com.nlf.calendar.LunarTime;
import com.nlf.calendar.Solar;
import com.velviria.alg.huangli.core.HuangliInit;
import com.velviria.alg.lunar.Lunar;
import com.velviria.alg.lunar.LunarUtils;
import com.velviria.huangli.bean.AlmanacData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlmanacUtilsTest {
    private Context context;

    @Before
    public void init() {
        context = RuntimeEnvironment.getApplication();
        HuangliInit.init(context);
    }

    /**
     * clear() zeroes every field, milliseconds included, and the month is given 1-based. So
     * day(2024, 2, 10, 9) sets Calendar month 1 and gives 10 February 2024 at 09:00:00.
     */
    private static Calendar day(int year, int month, int dayOfMonth, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, dayOfMonth, hour, 0, 0);
        return c;
    }

    /** Lunar new year 2024, in the forms HuangliFragment and the reminder dialog parse. */
    @Test
    public void newYearDayAlmanac() {
        AlmanacData data = AlmanacUtils.getAlmanacData(context, day(2024, 2, 10, 9), false);
        assertEquals(10, data.solarDay);
        assertEquals("正月初一", data.lunarMonthStr + data.lunarDayStr);
        assertEquals(1, data.lunar.getLunarMonth());
        // Stem and branch are joined by '#', so 甲#辰 is the 甲 stem and the 辰 branch.
        assertEquals("甲#辰", data.cyclicalYearStr);
        assertEquals("丙#寅", data.cyclicalMonthStr);
        assertEquals("甲#辰", data.cyclicalDayStr);
        assertEquals('木', data.tianGanWuXingStr.charAt(1));
        assertEquals('土', data.diZhiWuXingStr.charAt(1));
        assertEquals("覆灯火", data.nayinwuxingStr.substring(2));
        // yidata and jidata list matters separated by '#'. 入宅 in jidata on this day is why
        // findDays below finds nothing for 入宅 from 10 February over one day.
        assertTrue(Arrays.asList(data.yidata.split("#")).contains("嫁娶"));
        assertTrue(Arrays.asList(data.jidata.split("#")).contains("入宅"));
        List<LunarTime> times = Solar.fromYmd(2024, 2, 10).getLunar().getTimes();
        for (int i = 0; i < 12; i++) {
            // Each of the 12 hour slots holds 1 where the library marks the hour 吉 and -1 for any
            // other value.
            assertEquals("吉".equals(times.get(i).getTianShenLuck()) ? 1 : -1, data.shichenxiongji[i]);
        }
        // A dragon day clashes with the dog; its harmonies are the monkey, the rat and the rooster.
        assertEquals(4, data.animal);
        // The numbers count the animals from the rat at 0: dragon 4, dog 10, monkey 8, rat 0,
        // rooster 9.
        assertEquals(10, data.animalzc);
        assertArrayEquals(new int[]{8, 0, 9}, data.luckyzodiac);
        // Centre star 5: the chart is the home chart, 生门 in 艮.
        assertEquals("东北", data.shengmenfwStr);

        // Passing true instead of false gives the same 宜 list but leaves the hour luck array null.
        AlmanacData summary = AlmanacUtils.getAlmanacData(context, day(2024, 2, 10, 9), true);
        assertEquals(data.yidata, summary.yidata);
        assertNull(summary.shichenxiongji);
    }

    @Test
    public void shengmenFliesWithTheDaysCentreStar() {
        assertEquals("正东", AlmanacUtils.getAlmanacData(context, day(2024, 2, 15, 9), false).shengmenfwStr);
        assertEquals("东南", AlmanacUtils.getAlmanacData(context, day(2024, 2, 14, 9), false).shengmenfwStr);
    }

    @Test
    public void lunarDatesHoursAndCycles() {
        Lunar leap = LunarUtils.solarToLunar(day(2023, 4, 1, 0));
        // 1 April 2023 falls in the leap second month. getLunarMonth still returns 2, and only the
        // date string adds 闰.
        assertEquals(2, leap.getLunarMonth());
        assertEquals("闰二月十一", Lunar.getLunarDateString(leap));

        // The zi hour of 2024-02-11, a yi-si day, is bing-zi; counting on wraps past gui and hai.
        Lunar l = LunarUtils.solarToLunar(day(2024, 2, 11, 0));
        LunarNameProvider names = new LunarNameProvider(context);
        int gan = Lunar.getTianGanIndex(l.cyclicalTime);
        assertEquals("丙", Lunar.getTianGanString(gan, names));
        assertEquals("子", Lunar.getDiZhiString(Lunar.getDiZhiIndex(l.cyclicalTime), names));
        // With 丙 at index 2 and ten stems, gan + 11 gives (2 + 11) mod 10 = 3, which is 丁.
        assertEquals("丁", Lunar.getTianGanString(gan + 11, names));
        // Branch 13 wraps as 13 mod 12 = 1, which is 丑. A null name provider still gives the name.
        assertEquals("丑", Lunar.getDiZhiString(13, null));

        // Clock hours map to hour indices: 0 gives 0, hours 1–2 give 1, 3 gives 2 and 23 gives 12,
        // so the zi hour is split across midnight.
        assertEquals(0, Lunar.getLunarTime(0));
        assertEquals(1, Lunar.getLunarTime(2));
        assertEquals(2, Lunar.getLunarTime(3));
        assertEquals(12, Lunar.getLunarTime(23));

        // The cyclical year changes at the lunar new year: 9 February 2024 is still 癸卯, and 10
        // February is 甲辰.
        assertEquals("癸卯", Lunar.getLunarYearString(LunarUtils.getLunarYearIndex(day(2024, 2, 9, 12))));
        assertEquals("甲辰", Lunar.getLunarYearString(LunarUtils.getLunarYearIndex(day(2024, 2, 10, 12))));
        // getWeekdayName takes the Calendar day constant as a string.
        assertEquals("日", WeekdayUtils.getWeekdayName(String.valueOf(Calendar.SUNDAY)));
        assertEquals("一", WeekdayUtils.getWeekdayName(String.valueOf(Calendar.MONDAY)));
    }

    @Test
    public void findDaysKeepsOnlyDaysGoodForTheMatter() {
        List<Integer> found = new ArrayList<>();
        // Of the ten days from 10 February, only the 10th, 13th and 18th list 嫁娶 as suitable, and
        // they come back in date order.
        for (Calendar c : AlmanacUtils.findDays(day(2024, 2, 10, 12), 10, "嫁娶")) {
            found.add(c.get(Calendar.DAY_OF_MONTH));
        }
        assertEquals(Arrays.asList(10, 13, 18), found);
        assertTrue(AlmanacUtils.findDays(day(2024, 2, 10, 12), 1, "入宅").isEmpty());
    }
}
