/*
 * String keys that PluginNavigator.openModule compares module names against. The fields are
 * mutable statics, so reassigning one changes which name reaches its branch.
 */
package com.velviria.fengshui.pass.config2;

/**
 * Module names that can be opened through the navigator.
 */
public class ModuleNames {
    public static String ziweiPackage = "comggwanziweidoushu";

    public static String lyldaPackage = "comlyldadefuzhou";

    public static String paipanPackage = "comdzfbazipaipan";

    /**
     * 礼品券
     */
    public static String giftCouponAction = "LJMS_NEW_GiftAndCouponCro";

    /**
     * openModule sends the qfmd key to MingDengManager. The cbg, moretest, ljvip and coupon api
     * keys reach a branch that opens nothing.
     */
    public static String qfmdModule = "none_qfmd";

    public static String cbgModule = "none_cbg";

    public static String moreTestModule = "none_moretest";

    public static String couponApi = "api_get_coupon";

    public static String ljvipTag = "ljvip";

}
