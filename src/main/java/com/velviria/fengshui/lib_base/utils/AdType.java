package com.velviria.fengshui.lib_base.utils;

/**
 * 广告类型
 */
public enum AdType {
    
    /**
     * 启动页 - Facebook 全屏广告
     */
    LAUNCH_FACEBOOK_FULL_AD,
    
    /**
     * 启动页 - Google 全屏广告
     */
    LAUNCH_GOOGLE_FULL_AD,
    
    /**
     * 退出页 - Facebook 全屏广告
     */
    EXIT_FACEBOOK_FULL_AD,
    
    /**
     * 退出页 - Google 全屏广告
     */
    EXIT_GOOGLE_FULL_AD,
    
}
