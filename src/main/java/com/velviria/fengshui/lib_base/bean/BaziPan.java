/*
 * Holds a bazi chart that Gson fills from JSON: each @SerializedName key maps a snake_case row to
 * a field, and every row, the qian zao and wu xing ones included, is read as the same four-string
 * Pillars shape. A caller reads a cell as getRow().getYear() and so on; any row or pillar the JSON
 * lacks stays null, so each step of that chain needs a null check.
 */
package com.velviria.fengshui.lib_base.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A bazi chart: each row holds the year, month, day and hour pillar's value; the qian zao and
 * wu xing rows join two values with "#".
 */
public class BaziPan extends FsData {
    @SerializedName("shi_shen") private Pillars shiShen;
    @SerializedName("zang_gan") private Pillars zangGan;
    @SerializedName("zhi_shen") private Pillars zhiShen;
    @SerializedName("na_yin") private Pillars naYin;
    @SerializedName("di_shi") private Pillars dishi;
    @SerializedName("kong_wang") private Pillars kongWang;
    @SerializedName("qian_zao") private QianZao qianZao;
    @SerializedName("wu_xing") private WuXing wuXing;

    public Pillars getShiShen() {
        return shiShen;
    }

    public Pillars getZangGan() {
        return zangGan;
    }

    public Pillars getZhiShen() {
        return zhiShen;
    }

    public Pillars getNaYin() {
        return naYin;
    }

    public Pillars getDishi() {
        return dishi;
    }

    public Pillars getKongWang() {
        return kongWang;
    }

    public QianZao getQianZao() {
        return qianZao;
    }

    public WuXing getWuXing() {
        return wuXing;
    }

    public static class Pillars extends FsData {
        private String year;
        private String month;
        private String day;
        private String hour;

        public String getYear() {
            return year;
        }

        public String getMonth() {
            return month;
        }

        public String getDay() {
            return day;
        }

        public String getHour() {
            return hour;
        }
    }

    /**
     * Adds no fields, so a qian zao row parses exactly like the others; splitting its "#"-joined
     * values is left to whoever reads it.
     */
    public static class QianZao extends Pillars {
    }

    public static class WuXing extends Pillars {
    }
}
