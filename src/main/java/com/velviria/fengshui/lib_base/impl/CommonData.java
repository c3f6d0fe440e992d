package com.velviria.fengshui.lib_base.impl;

/**
 * The shared direction vocabulary: eight directions, eight gua positions and eight house types,
 * each with INVALID first.
 */
public class CommonData {

    /**
     * getValue is 0 for INVALID and 1 to 8 in the order 生气、天医、延年、伏位、绝命、五鬼、六煞、祸害 of
     * the live scene's palace pictures.
     */
    public enum FangWei {
        /**
         * Declaration order is not value order: SHENGQI is 1 and FUWEI 4. Look a palace up by
         * getValue, never by ordinal.
         */
        INVALID(0), FUWEI(4), WUGUI(6), TIANYI(2), SHENGQI(1), YANNIAN(3), JUEMING(5), HUOHAI(8), LIUSHA(7);

        private final int value;

        FangWei(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * getValue is 0 for INVALID and 1 to 8 from NORTH clockwise to NORTH_WEST.
     */
    public enum FangXiang {
        /**
         * getValue is the ordinal, so inserting or reordering a constant changes every direction
         * number.
         */
        INVALID, NORTH, NORTH_EAST, EAST, SOUTH_EAST, SOUTH, SOUTH_WEST, WEST, NORTH_WEST;

        public int getValue() {
            return ordinal();
        }
    }

    public enum BaZhai {
        INVALID, LI, KUN, DUI, QIAN, KAN, KEN, ZHEN, XUN
    }
}
