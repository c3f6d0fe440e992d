package com.velviria.alg.huangli.core;

import com.velviria.alg.lunar.Lunar;

import java.util.Calendar;

/**
 * One day's computed almanac (filled by huangli.util.AlmanacUtils). Lists are "#"-joined; zodiac
 * numbers run 0 = rat to 11 = pig.
 */
public class HuangLi {

    /** The day, at the time of day it was asked for. */
    public Calendar solar;
    public Lunar lunar;
    /** The twelve shichen from zi: 1 auspicious, -1 inauspicious. */
    public int[] shichenxiongji;
    public String yidata;
    public String jidata;
    /** The day's three-harmony and six-harmony zodiacs. */
    public int[] luckyzodiac;
    /** The day's zodiac and the zodiac it clashes with. */
    public int animal;
    /**
     * The zodiac that clashes with animal, on the same 0 = rat to 11 = pig scale.
     */
    public int animalzc;
    public String jishen;
    public String xiongshen;
    public String taishen;
}
