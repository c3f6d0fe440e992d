/*
 * Gson-mapped settings for one home tab. Each field is bound to a JSON key by @SerializedName, and
 * the constructor sets defaults before any data arrives. isInnerPay is kept as the raw string but
 * read back as a boolean.
 */
package com.velviria.fengshui.pass.module.bean;

import com.google.gson.annotations.SerializedName;

import com.velviria.fengshui.lib_base.bean.Base;

public class HomeTabBean extends Base {

    /**
     * Java serialization compares this id on read, so keeping it unchanged lets earlier stored
     * copies load after compatible field changes.
     */
    private static final long serialVersionUID = 8236153904542128046L;

    /**
     * Each key literal equals its field name; the annotation keeps the JSON key the same even if
     * the field is renamed.
     */
    @SerializedName("checkUrl")
    private String checkUrl;//点亮图片
    @SerializedName("isInnerPay")
    private String isInnerPay; //是否内嵌，"yes" 为是
    /**
     * A primitive int, so a non-integer JSON value here makes Gson fail the whole parse with
     * JsonSyntaxException.
     */
    @SerializedName("showType")
    private int showType;
    @SerializedName("skipContent")
    private String skipContent;
    @SerializedName("skipType")
    private String skipType;
    @SerializedName("title")
    private String title="";
    @SerializedName("uncheckUrl")
    private String uncheckUrl;  //常态图片
    @SerializedName("wechatId")
    private String wechatId;  //微信ID

    /**
     * Gson calls this no-arg constructor, so a tab whose JSON lacks showType keeps -1, and one
     * lacking isInnerPay makes getIsInnerPay return true.
     */
    public HomeTabBean(){
        super();
        showType = -1;
        isInnerPay ="yes";
    }

    public String getCheckUrl() {
        return checkUrl;
    }

    /**
     * Compares against the exact lowercase literal: "yes" gives true, while "Yes", "no" or null
     * give false, without throwing on null.
     */
    public boolean getIsInnerPay() {
        return "yes".equals(isInnerPay);
    }

    public int getShowType() {
        return showType;
    }

    public String getSkipContent() {
        return skipContent;
    }

    public String getSkipType() {
        return skipType;
    }

    public String getTitle() {
        return title;
    }

    public String getUncheckUrl() {
        return uncheckUrl;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setCheckUrl(String checkUrl) {
        this.checkUrl = checkUrl;
    }

    public void setIsInnerPay(String isInnerPay) {
        this.isInnerPay = isInnerPay;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setSkipContent(String skipContent) {
        this.skipContent = skipContent;
    }

    public void setSkipType(String skipType) {
        this.skipType = skipType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUncheckUrl(String uncheckUrl) {
        this.uncheckUrl = uncheckUrl;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }
}
