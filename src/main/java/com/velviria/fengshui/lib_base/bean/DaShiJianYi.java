/*
 * Holds four strings that Gson reads from the keys dec, img_url, title and url; an absent key
 * leaves its field null.
 */
package com.velviria.fengshui.lib_base.bean;

import com.google.gson.annotations.SerializedName;

public class DaShiJianYi extends FsData {

    /**
     * 简言
     */
    @SerializedName("dec")
    private String dec;
    /**
     * 图片地址
     */
    @SerializedName("img_url")
    private String imgUrl;
    /**
     * 标题
     */
    @SerializedName("title")
    private String title;
    /**
     * 详情地址
     */
    @SerializedName("url")
    private String url;

    /**
     * Unlike KaiYunJianYi, dec here is a single string, so a JSON array under "dec" makes Gson
     * fail to parse this object.
     */
    public String getDec() {
        return dec;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setDec(String dec) {
        this.dec = dec;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
