package com.velviria.fengshui.lib_base.impl;

/**
 * The shared direction vocabulary: eight directions, eight gua positions and eight house types,
 * each with INVALID first.
 */
public class CommonData {

    /**
     * getValue is 0 for INVALID and 1 to 8 from FUWEI to LIUSHA.
     */
    public enum FangWei {
        INVALID, FUWEI, WUGUI, TIANYI, SHENGQI, YANNIAN, JUEMING, HUOHAI, LIUSHA;

        public int getValue() {
            return ordinal();
        }
    }

    /**
     * getValue is 0 for INVALID and 1 to 8 from NORTH clockwise to NORTH_WEST.
     */
    public enum FangXiang {
        INVALID, NORTH, NORTH_EAST, EAST, SOUTH_EAST, SOUTH, SOUTH_WEST, WEST, NORTH_WEST;

        public int getValue() {
            return ordinal();
        }
    }

    public enum BaZhai {
        INVALID, LI, KUN, DUI, QIAN, KAN, KEN, ZHEN, XUN
    }
}
