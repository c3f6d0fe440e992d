/*
 * Works out nine palace numbers for the current lunar month. The current year's branch character
 * picks a row of starSequenceByBranch, and the lunar month picks a start number from that row.
 * wrapStar then spreads the start over nine fixed offsets. getPalaceNumbers returns that list and
 * also refills the shared static starIndexByNumber map from number to list position, so
 * getStarIndex returns -1 until a run has filled the map and afterwards reflects the latest run.
 */
package com.velviria.fengshui.pass.utils;

import android.content.Context;

import com.velviria.alg.huangli.core.HuangLi;
import com.velviria.alg.huangli.core.HuangliInit;
import com.velviria.alg.lunar.Lunar;
import com.velviria.alg.lunar.LunarUtils;
import com.velviria.huangli.util.AlmanacUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class BanGongShiUtil {

    public static List<Integer> getPalaceNumbers(Context context) {

        try {

            HuangliInit.init(context);
            Calendar calendar = Calendar.getInstance();
            HuangLi huangLi = AlmanacUtils.getHuangLi(context, calendar, false);
            int month = huangLi.lunar.getLunarMonth();
            String yearName = Lunar.getLunarYearString(LunarUtils.getLunarYearIndex(calendar));

            List<Integer> list = new ArrayList<>();

            // The second character of the year name is used as the branch key. A character that is
            // not a key leaves months null, the NullPointerException on the next step is caught,
            // and the method returns null.
            char yearBranch = yearName.charAt(1);
            int[] months = starSequenceByBranch.get(String.valueOf(yearBranch));

            // month is 1-based, so month 1 reads index 0; in a 子 year, month 3 gives j = 6.
            int j = months[month - 1];

            int index = 0;

            starIndexByNumber = new HashMap<>();

            // Offsets in list order are 8, 4, 6, 7, 0, 2, 3, 5, 1, so j = 5 gives 4, 9, 2, 3, 5,
            // 7, 8, 1, 6. The offsets cover 0 to 8 once each, so a j from 1 to 9 yields every
            // number 1 to 9 exactly once, no map key is overwritten, and the indexes run 0 to 8.
            list.add(wrapStar(j, 8));
            starIndexByNumber.put(wrapStar(j, 8), index++);

            list.add(wrapStar(j, 4));
            starIndexByNumber.put(wrapStar(j, 4), index++);

            list.add(wrapStar(j, 6));
            starIndexByNumber.put(wrapStar(j, 6), index++);

            list.add(wrapStar(j, 7));
            starIndexByNumber.put(wrapStar(j, 7), index++);

            list.add(j);
            starIndexByNumber.put(j, index++);

            list.add(wrapStar(j, 2));
            starIndexByNumber.put(wrapStar(j, 2), index++);

            list.add(wrapStar(j, 3));
            starIndexByNumber.put(wrapStar(j, 3), index++);

            list.add(wrapStar(j, 5));
            starIndexByNumber.put(wrapStar(j, 5), index++);

            list.add(wrapStar(j, 1));
            starIndexByNumber.put(wrapStar(j, 1), index++);

            return list;


        }catch (Exception e){

            StringBuilder builder = new StringBuilder();
            builder.append("===================================BanGongShiUtil:");
            builder.append(e.getLocalizedMessage());
            builder.toString();
        }
        return null;

    }

    public static int getStarIndex(int starNumber) {

        // 通过数字反查下标，可能为空
        if (starIndexByNumber == null) return -1;
        if (starIndexByNumber.get(starNumber) == null) {
            return -1;
        } else {
            return starIndexByNumber.get(starNumber);
        }
    }

    /**
     * Each row counts down by one per month and wraps from 1 to 9, and the rows repeat every three
     * branches, so 子, 卯, 午 and 酉 share one row.
     */
    public static HashMap<String,int[]> starSequenceByBranch = new HashMap<String,int[]>(){{
        put("子",new int[]{8,7,6,5,4,3,2,1,9,8,7,6});
        put("丑",new int[]{5,4,3,2,1,9,8,7,6,5,4,3});
        put("寅",new int[]{2,1,9,8,7,6,5,4,3,2,1,9});
        put("卯",new int[]{8,7,6,5,4,3,2,1,9,8,7,6});
        put("辰",new int[]{5,4,3,2,1,9,8,7,6,5,4,3});
        put("巳",new int[]{2,1,9,8,7,6,5,4,3,2,1,9});
        put("午",new int[]{8,7,6,5,4,3,2,1,9,8,7,6});
        put("未",new int[]{5,4,3,2,1,9,8,7,6,5,4,3});
        put("申",new int[]{2,1,9,8,7,6,5,4,3,2,1,9});
        put("酉",new int[]{8,7,6,5,4,3,2,1,9,8,7,6});
        put("戌",new int[]{5,4,3,2,1,9,8,7,6,5,4,3});
        put("亥",new int[]{2,1,9,8,7,6,5,4,3,2,1,9});
    }};

    /**
     * Subtracts 9 once when the sum exceeds 9, so sums from 1 to 18 land in 1 to 9; for example 6
     * + 7 = 13 gives 4.
     */
    public static int wrapStar(int base, int offset){
        int i = base + offset;
        if(i > 9){
            return i - 9;
        }else{
            return i;
        }
    }

    public static HashMap<Integer,Integer> starIndexByNumber;

}
