package com.velviria.huangli.contants;

/**
 * Switches of the almanac module.
 */
public class HuangliConstants {

    /** Date selection (择日) is sold: only a buyer reaches it. */
    public static final boolean USE_PURCHASE_VIP = true;

    public static boolean enabled;
    public static boolean debugMode;

    /**
     * The flag is static, so it applies to the whole process until it is set again.
     */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }
}
