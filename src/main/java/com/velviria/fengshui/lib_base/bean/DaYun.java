/*
 * Holds one entry that Gson reads from camel-case keys (age, startYear, endYear, liuNianIndex,
 * tgdz): four ints and one string.
 */
package com.velviria.fengshui.lib_base.bean;

import com.google.gson.annotations.SerializedName;

public class DaYun extends FsData {

    /**
     * 年纪
     */
    @SerializedName("age")
    private int age;
    /**
     * 结束年份
     */
    @SerializedName("endYear")
    private int endYear;
    /**
     * 流年的指数
     */
    @SerializedName("liuNianIndex")
    private int liuNianIndex;
    /**
     * 开始年份
     */
    @SerializedName("startYear")
    private int startYear;
    /**
     * 天干地支
     */
    @SerializedName("tgdz")
    private String tgdz;

    public int getAge() {
        return age;
    }

    public int getEndYear() {
        return endYear;
    }

    public int getLiuNianIndex() {
        return liuNianIndex;
    }

    /**
     * The class does not relate startYear, endYear and age; each is stored as given, and an absent
     * key leaves 0, so a missing endYear reads as 0.
     */
    public int getStartYear() {
        return startYear;
    }

    public String getTgdz() {
        return tgdz;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    public void setLiuNianIndex(int liuNianIndex) {
        this.liuNianIndex = liuNianIndex;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public void setTgdz(String tgdz) {
        this.tgdz = tgdz;
    }
}
