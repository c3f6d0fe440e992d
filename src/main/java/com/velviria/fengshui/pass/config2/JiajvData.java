package com.velviria.fengshui.pass.config2;

import com.velviria.fengshui.pass.module.bean.JiajvBannerInfoBean;
import com.velviria.fengshui.pass.module.bean.JiajvBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared holder for the home furnishing (jiajv) data.
 */
public class JiajvData {

    /**
     * Static shared state: it stays null until some caller assigns it.
     */
    public static JiajvBean jiajvInfo;

    /**
     * Starts as an empty mutable list, never null unless reassigned.
     */
    public static List<JiajvBannerInfoBean> bannerList = new ArrayList<>();
}
