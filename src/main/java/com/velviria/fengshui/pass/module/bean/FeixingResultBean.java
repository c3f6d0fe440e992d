package com.velviria.fengshui.pass.module.bean;

import java.io.Serializable;

/**
 * The period (yun) star of each of the nine palaces. West is spelt Weast, as in
 * ShanXingAndXiangXingBean.
 */
public class FeixingResultBean implements Serializable {

    /**
     * There are no setters: a palace's star is fixed once the bean is built.
     */
    private int south;
    private int north;
    private int east;
    private int weast;
    private int southEast;
    private int southWeast;
    private int northEast;
    private int northWeast;
    private int zhong;

    /**
     * The order is south, north, east, west, south-east, south-west, north-east, north-west and
     * the centre, the order FengShuiUtils.buildFeixingResult passes the Luoshu flight in.
     */
    public FeixingResultBean(int south, int north, int east, int weast, int southEast, int southWeast,
                             int northEast, int northWeast, int zhong) {
        // All nine parameters are ints, so swapped arguments still compile. The caller's order
        // must match the parameter order.
        this.south = south;
        this.north = north;
        this.east = east;
        this.weast = weast;
        this.southEast = southEast;
        this.southWeast = southWeast;
        this.northEast = northEast;
        this.northWeast = northWeast;
        this.zhong = zhong;
    }

    public int getSouth() {
        return south;
    }

    public int getNorth() {
        return north;
    }

    public int getEast() {
        return east;
    }

    public int getWeast() {
        return weast;
    }

    public int getSouthEast() {
        return southEast;
    }

    public int getSouthWeast() {
        return southWeast;
    }

    public int getNorthEast() {
        return northEast;
    }

    public int getNorthWeast() {
        return northWeast;
    }

    public int getZhong() {
        return zhong;
    }
}
