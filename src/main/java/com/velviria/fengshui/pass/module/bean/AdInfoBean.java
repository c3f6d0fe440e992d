package com.velviria.fengshui.pass.module.bean;

import java.io.Serializable;

/**
 * The JSON held in an ad's extend_info: a product name, its description and the page that
 * tells more about it.
 */
public class AdInfoBean implements Serializable {
    /**
     * There are no setters, so only reflection, such as JSON parsing, fills these. The names must
     * match the keys.
     */
    private String name;
    private String desc;
    private String url;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }
}
