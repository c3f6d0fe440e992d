/*
 * Serializable record for one item, built through one of two constructors. It holds an int img
 * value, three strings and two int indexes, each with a getter and setter.
 */
package com.velviria.fengshui.pass.module.bean;

import java.io.Serializable;

public class JiajvLockBean implements Serializable {

    //图片
    private int img;
    //---key
    private String name;
    //吉凶
    private String cnDesc;
    //名称
    private String cnName;

    private int sortIndex;
    private int realIndex;


    /**
     * Leaves sortIndex and realIndex at 0, so items built this way report index 0 until the
     * setters run.
     */
    public JiajvLockBean(int img, String name, String cnDesc, String cnName) {
        this.img = img;
        this.name = name;
        this.cnDesc = cnDesc;
        this.cnName = cnName;
    }

    /**
     * Sets all six fields; nothing checks that sortIndex or realIndex is in range or that the two
     * differ.
     */
    public JiajvLockBean(int img, String name, String cnDesc, String cnName, int sortIndex, int realIndex) {
        this.img = img;
        this.name = name;
        this.cnDesc = cnDesc;
        this.cnName = cnName;
        this.sortIndex = sortIndex;
        this.realIndex = realIndex;
    }

    public String getCnDesc() {
        return cnDesc;
    }

    public String getCnName() {
        return cnName;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public int getRealIndex() {
        return realIndex;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setCnDesc(String cnDesc) {
        this.cnDesc = cnDesc;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRealIndex(int realIndex) {
        this.realIndex = realIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }
}
