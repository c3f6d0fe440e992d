/*
 * Maps a compass angle in degrees to one of eight 45-degree sectors of CommonData.FangXiang, each
 * centred on its direction, and returns INVALID for any angle outside 0 to 360. A static block
 * reads every FangWei constant when this class is first initialised.
 */
package com.velviria.fengshui.lib_base.direction;

import com.velviria.fengshui.lib_base.impl.CommonData;

import oms.mmc.util.Constants;

public class DirectionHelper implements Constants {

    static {
        // 预先加载方位枚举常量
        CommonData.FangWei invalid = CommonData.FangWei.INVALID;
        // Reading each constant makes the FangWei enum initialise together with this class.
        CommonData.FangWei fuwei = CommonData.FangWei.FUWEI;
        CommonData.FangWei wugui = CommonData.FangWei.WUGUI;
        CommonData.FangWei tianyi = CommonData.FangWei.TIANYI;
        CommonData.FangWei shengqi = CommonData.FangWei.SHENGQI;
        CommonData.FangWei yannian = CommonData.FangWei.YANNIAN;
        CommonData.FangWei jueming = CommonData.FangWei.JUEMING;
        CommonData.FangWei huohai = CommonData.FangWei.HUOHAI;
        CommonData.FangWei liusha = CommonData.FangWei.LIUSHA;
    }

    /**
     * 将角度换算为方向
     *
     * @param angle 当前方向角度
     */
    public static CommonData.FangXiang angleToDirection(float angle) {
        // North spans the wrap-around, from 337.5 up to 360 inclusive and from 0 up to 22.5
        // exclusive, so both 0 and 360 give NORTH. Every other sector includes its lower bound, so
        // 22.5 gives NORTH_EAST and 67.5 gives EAST.
        if ((337.5f <= angle && angle <= 360f) || (0f <= angle && angle < 22.5f)) {
            return CommonData.FangXiang.NORTH;
        } else if (22.5f <= angle && angle < 67.5f) {
            return CommonData.FangXiang.NORTH_EAST;
        } else if (67.5f <= angle && angle < 112.5f) {
            return CommonData.FangXiang.EAST;
        } else if (112.5f <= angle && angle < 157.5f) {
            return CommonData.FangXiang.SOUTH_EAST;
        } else if (157.5f <= angle && angle < 202.5f) {
            return CommonData.FangXiang.SOUTH;
        } else if (202.5f <= angle && angle < 247.5f) {
            return CommonData.FangXiang.SOUTH_WEST;
        } else if (247.5f <= angle && angle < 292.5f) {
            return CommonData.FangXiang.WEST;
        } else if (292.5f <= angle && angle < 337.5f) {
            return CommonData.FangXiang.NORTH_WEST;
        }
        // Reached for negative angles, angles above 360 and NaN, since every comparison with NaN
        // is false. For example, -10 and 370 both give INVALID.
        return CommonData.FangXiang.INVALID;
    }
}
