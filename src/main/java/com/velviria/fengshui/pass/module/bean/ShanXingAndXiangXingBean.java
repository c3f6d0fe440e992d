/*
 * Stores eighteen int values in shanxing and xiangxing pairs for nine positions: Zhong and eight
 * direction-named ones. All values are fixed through one constructor and can then be read or
 * replaced one at a time through plain getters and setters, with no checks on range or sign. The
 * class is Serializable, so an instance can be passed whole wherever Java serialization is used.
 */
package com.velviria.fengshui.pass.module.bean;

import java.io.Serializable;

public class ShanXingAndXiangXingBean implements Serializable {

    /**
     * Every field is a primitive int, so none can be null, and because the only constructor takes
     * all eighteen there is no partly filled instance.
     */
    private int shanxingZhong;
    private int xiangxingZhong;
    private int shanxingEast;
    private int xiangxingEast;
    private int shanxingSouth;
    private int xiangxingSouth;
    private int shanxingWeast;
    private int xiangxingWeast;
    private int shanxingNorth;
    private int xiangxingNorth;
    private int shanxingSouthEast;
    private int xiangxingSouthEast;
    private int shanxingSouthWeast;
    private int xiangxingSouthWeast;
    private int shanxingNorthEast;
    private int xiangxingNorthEast;
    private int shanxingNorthWeast;
    private int xiangxingNorthWeast;

    /**
     * Arguments run in pairs, shanxing before xiangxing, for Zhong, East, South, Weast, North,
     * SouthEast, SouthWeast, NorthEast and NorthWeast in that order, which differs from the order
     * of the getters below. Because all eighteen are int, swapping two arguments still compiles:
     * passing 3, 7 as the first two gives getShanxingZhong() 3 and getXiangxingZhong() 7, and
     * reversing them silently swaps those results.
     */
    public ShanXingAndXiangXingBean(int shanxingZhong, int xiangxingZhong, int shanxingEast, int xiangxingEast, int shanxingSouth, int xiangxingSouth, int shanxingWeast, int xiangxingWeast, int shanxingNorth, int xiangxingNorth, int shanxingSouthEast, int xiangxingSouthEast, int shanxingSouthWeast, int xiangxingSouthWeast, int shanxingNorthEast, int xiangxingNorthEast, int shanxingNorthWeast, int xiangxingNorthWeast) {
        this.shanxingZhong = shanxingZhong;
        this.xiangxingZhong = xiangxingZhong;
        this.shanxingEast = shanxingEast;
        this.xiangxingEast = xiangxingEast;
        this.shanxingSouth = shanxingSouth;
        this.xiangxingSouth = xiangxingSouth;
        this.shanxingWeast = shanxingWeast;
        this.xiangxingWeast = xiangxingWeast;
        this.shanxingNorth = shanxingNorth;
        this.xiangxingNorth = xiangxingNorth;
        this.shanxingSouthEast = shanxingSouthEast;
        this.xiangxingSouthEast = xiangxingSouthEast;
        this.shanxingSouthWeast = shanxingSouthWeast;
        this.xiangxingSouthWeast = xiangxingSouthWeast;
        this.shanxingNorthEast = shanxingNorthEast;
        this.xiangxingNorthEast = xiangxingNorthEast;
        this.shanxingNorthWeast = shanxingNorthWeast;
        this.xiangxingNorthWeast = xiangxingNorthWeast;
    }

    /**
     * Getters are listed alphabetically by position, all shanxing ones first, and each returns its
     * field unchanged.
     */
    public int getShanxingEast() {
        return shanxingEast;
    }

    public int getShanxingNorth() {
        return shanxingNorth;
    }

    public int getShanxingNorthEast() {
        return shanxingNorthEast;
    }

    public int getShanxingNorthWeast() {
        return shanxingNorthWeast;
    }

    public int getShanxingSouth() {
        return shanxingSouth;
    }

    public int getShanxingSouthEast() {
        return shanxingSouthEast;
    }

    public int getShanxingSouthWeast() {
        return shanxingSouthWeast;
    }

    public int getShanxingWeast() {
        return shanxingWeast;
    }

    public int getShanxingZhong() {
        return shanxingZhong;
    }

    /**
     * The xiangxing getters repeat the same alphabetical position order as the shanxing ones
     * above, so the nth getter in each group refers to the same position.
     */
    public int getXiangxingEast() {
        return xiangxingEast;
    }

    public int getXiangxingNorth() {
        return xiangxingNorth;
    }

    public int getXiangxingNorthEast() {
        return xiangxingNorthEast;
    }

    public int getXiangxingNorthWeast() {
        return xiangxingNorthWeast;
    }

    public int getXiangxingSouth() {
        return xiangxingSouth;
    }

    public int getXiangxingSouthEast() {
        return xiangxingSouthEast;
    }

    public int getXiangxingSouthWeast() {
        return xiangxingSouthWeast;
    }

    public int getXiangxingWeast() {
        return xiangxingWeast;
    }

    public int getXiangxingZhong() {
        return xiangxingZhong;
    }

    /**
     * Each setter replaces one value and touches no other field, so updating a position's pair
     * takes two calls, one shanxing and one xiangxing.
     */
    public void setShanxingEast(int shanxingEast) {
        this.shanxingEast = shanxingEast;
    }

    public void setShanxingNorth(int shanxingNorth) {
        this.shanxingNorth = shanxingNorth;
    }

    public void setShanxingNorthEast(int shanxingNorthEast) {
        this.shanxingNorthEast = shanxingNorthEast;
    }

    public void setShanxingNorthWeast(int shanxingNorthWeast) {
        this.shanxingNorthWeast = shanxingNorthWeast;
    }

    public void setShanxingSouth(int shanxingSouth) {
        this.shanxingSouth = shanxingSouth;
    }

    public void setShanxingSouthEast(int shanxingSouthEast) {
        this.shanxingSouthEast = shanxingSouthEast;
    }

    public void setShanxingSouthWeast(int shanxingSouthWeast) {
        this.shanxingSouthWeast = shanxingSouthWeast;
    }

    public void setShanxingWeast(int shanxingWeast) {
        this.shanxingWeast = shanxingWeast;
    }

    /**
     * setShanxingZhong and setXiangxingZhong come last in their groups, matching the getter order
     * rather than the constructor, where Zhong comes first.
     */
    public void setShanxingZhong(int shanxingZhong) {
        this.shanxingZhong = shanxingZhong;
    }

    public void setXiangxingEast(int xiangxingEast) {
        this.xiangxingEast = xiangxingEast;
    }

    public void setXiangxingNorth(int xiangxingNorth) {
        this.xiangxingNorth = xiangxingNorth;
    }

    public void setXiangxingNorthEast(int xiangxingNorthEast) {
        this.xiangxingNorthEast = xiangxingNorthEast;
    }

    public void setXiangxingNorthWeast(int xiangxingNorthWeast) {
        this.xiangxingNorthWeast = xiangxingNorthWeast;
    }

    public void setXiangxingSouth(int xiangxingSouth) {
        this.xiangxingSouth = xiangxingSouth;
    }

    public void setXiangxingSouthEast(int xiangxingSouthEast) {
        this.xiangxingSouthEast = xiangxingSouthEast;
    }

    public void setXiangxingSouthWeast(int xiangxingSouthWeast) {
        this.xiangxingSouthWeast = xiangxingSouthWeast;
    }

    public void setXiangxingWeast(int xiangxingWeast) {
        this.xiangxingWeast = xiangxingWeast;
    }

    public void setXiangxingZhong(int xiangxingZhong) {
        this.xiangxingZhong = xiangxingZhong;
    }
}
