package com.velviria.fengshui.pass;

/**
 * Web pages the app opens.
 */
public class UrlConfig {

    /**
     * 在线客服: the customer-service page behind the "online" order tab.
     */
    public static String touchUrl = "https://service.example/?tdsourcetag=s_pcqq_aiomsg";

    /**
     * 海外测算: the overseas fortune-reading page shown in the 測算 tab.
     */
    public static String haiwaiUrl = "https://fortune.example/index?channel=kjyx_app_gm_1003";
}
