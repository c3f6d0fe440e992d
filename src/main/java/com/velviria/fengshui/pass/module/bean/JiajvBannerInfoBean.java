package com.velviria.fengshui.pass.module.bean;

import java.io.Serializable;

/**
 * One banner on the home-furnishing result page: its image and the link a tap opens.
 */
public class JiajvBannerInfoBean implements Serializable {
    private String img;
    /**
     * content is the link a tap opens, not display text.
     */
    private String content;

    public String getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }
}
