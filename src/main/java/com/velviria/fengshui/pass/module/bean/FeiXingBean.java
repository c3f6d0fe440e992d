package com.velviria.fengshui.pass.module.bean;

import java.io.Serializable;

/**
 * One palace of the xuankong (flying-star) nine-palace chart: its bazhai label and its stars.
 */
public class FeiXingBean implements Serializable {

    /**
     * Both nested types implement Serializable, which Java serialization of this bean needs.
     */
    private BaZhai baZhai;
    private FeiXing feiXing;

    /**
     * Either part may be null; nothing here checks.
     */
    public FeiXingBean(BaZhai baZhai, FeiXing feiXing) {
        this.baZhai = baZhai;
        this.feiXing = feiXing;
    }

    public BaZhai getBaZhai() {
        return baZhai;
    }

    public FeiXing getFeiXing() {
        return feiXing;
    }

    /**
     * The palace's name (a direction, or a bazhai star such as 生气 or 五鬼) and an optional second
     * label; an empty second label is not shown.
     */
    public static class BaZhai implements Serializable {
        private String payService;
        private String payName;
        private String paycpName;

        /**
         * The three strings are kept as given, empty or null included.
         */
        public BaZhai(String payService, String payName, String paycpName) {
            this.payService = payService;
            this.payName = payName;
            this.paycpName = paycpName;
        }

        public String getPayName() {
            return payName;
        }

        public String getPaycpName() {
            return paycpName;
        }
    }

    /**
     * The three stars of a palace as digit strings: the facing star (shown left), the mountain
     * star (shown right) and the period star (shown in the middle).
     */
    public static class FeiXing implements Serializable {
        private String month;
        private String year;
        private String day;

        /**
         * The values are kept in argument order. Nothing checks them, so null or non-digit text is
         * kept as it is.
         */
        public FeiXing(String month, String year, String day) {
            this.month = month;
            this.year = year;
            this.day = day;
        }

        public String getMonth() {
            return month;
        }

        public String getYear() {
            return year;
        }

        public String getDay() {
            return day;
        }
    }
}
