package com.velviria.huangli.bean;

import com.velviria.alg.huangli.core.HuangLi;

/**
 * One day's almanac ready to show: the computed core and its display strings. Pillars are
 * "stem#branch".
 */
public class AlmanacData extends HuangLi {

    public int solarDay;
    public String lunarMonthStr;
    public String lunarDayStr;
    /**
     * These fields, and the inherited ones set after the summary return, stay unset when
     * getAlmanacData is called with summaryOnly.
     */
    public String cyclicalYearStr;
    public String cyclicalMonthStr;
    public String cyclicalDayStr;
    /** The day stem and branch with their element, e.g. "甲木", "辰土". */
    public String tianGanWuXingStr;
    public String diZhiWuXingStr;
    /** The day pillar with its nayin, e.g. "甲辰覆灯火". */
    public String nayinwuxingStr;
    public String xingXiuStr;
    public String jianChuStr;
    /** 黄道 or 黑道, and the day's duty god. */
    public String huangdaoStr;
    public String xingshenStr;
    /** The clash ("冲(戊戌)狗") and the sha direction ("煞南"). */
    public String animalzcStr;
    public String animalcsnsStr;
    public String xishenfwStr;
    public String caishenfwStr;
    public String guishenfwStr;
    public String shengmenfwStr;
}
