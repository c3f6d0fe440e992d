package com.velviria.fengshui.pass.module.bean;

import java.io.Serializable;

/**
 * A "recommended" card on the office page: title, subtitle and a drawable resource id.
 */
public class TuijianBean implements Serializable {
    private String title;
    private String subTitle;
    private int img;

    public TuijianBean(String title, String subTitle, int img) {
        this.title = title;
        this.subTitle = subTitle;
        // img is a drawable resource id. A serialized copy keeps only the number, which points
        // into this build's resources.
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getImg() {
        return img;
    }
}
