/*
 * Flat serializable record of eleven nullable String fields, read and written through plain
 * getters and setters. Eight of its names match fields of the element classes in GongweiBean,
 * while three image fields stand where those classes keep a goods list. Nothing here converts
 * between the two, so any mapping copies values one by one.
 */
package com.velviria.fengshui.pass.module.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the computed default changes whenever the field set changes.
 */
public class GongweiDesc  implements Serializable{

    private String fangwei;
    private String imgSubtitle;
    private String imgTitle;
    /**
     * imgUrl has a capital U, while the goods classes in GongweiBean spell their field imgurl, so
     * the getter names differ too.
     */
    private String imgUrl;
    private String ji;
    private String jixiong;
    private String subContent;
    private String subTitle;
    private String title;
    private String titleContent;
    private String yi;

    public String getFangwei() {
        return fangwei;
    }

    public String getImgSubtitle() {
        return imgSubtitle;
    }

    public String getImgTitle() {
        return imgTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getJi() {
        return ji;
    }

    public String getJixiong() {
        return jixiong;
    }

    public String getSubContent() {
        return subContent;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleContent() {
        return titleContent;
    }

    public String getYi() {
        return yi;
    }

    public void setFangwei(String fangwei) {
        this.fangwei = fangwei;
    }

    public void setImgSubtitle(String imgSubtitle) {
        this.imgSubtitle = imgSubtitle;
    }

    public void setImgTitle(String imgTitle) {
        this.imgTitle = imgTitle;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setJi(String ji) {
        this.ji = ji;
    }

    public void setJixiong(String jixiong) {
        this.jixiong = jixiong;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleContent(String titleContent) {
        this.titleContent = titleContent;
    }

    public void setYi(String yi) {
        this.yi = yi;
    }
}
