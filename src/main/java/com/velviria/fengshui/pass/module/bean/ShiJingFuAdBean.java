/*
 * Holds a title, subtitle, text content, image URL and an int id for one item, all stored and
 * returned unchanged.
 */
package com.velviria.fengshui.pass.module.bean;

import java.io.Serializable;

public class ShiJingFuAdBean implements Serializable{
    private String title;//主标题
    private String subTitle;//子标题
    private String content;//内容
    private String imgUrl;//封面
    /**
     * fuId is a primitive int, so it cannot be null and changes only through the constructor or
     * setFuId.
     */
    private int fuId;

    /**
     * Sets four of the five fields; imgUrl stays null until setImgUrl is called, so code reading
     * getImgUrl right after construction gets null.
     */
    public ShiJingFuAdBean(String title, String subTitle, String content, int fuId) {
        this.title = title;
        this.subTitle = subTitle;
        this.content = content;
        this.fuId = fuId;
    }

    public String getContent() {
        return content;
    }

    public int getFuId() {
        return fuId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFuId(int fuId) {
        this.fuId = fuId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
