package com.velviria.fengshui.pass.utils;

import android.content.Context;

/**
 * Where each of the nine palaces (宫位 1 to 9, numbered as in the Luoshu square: 1 坎 north,
 * 2 坤 south-west, 3 震 east, 4 巽 south-east, 5 centre, 6 乾 north-west, 7 兑 west, 8 艮
 * north-east, 9 离 south) sits in the 3×3 office grid, whose slots 0 to 8 are read row by row with
 * south on top: SE S SW / E C W / NE N NW, the order FengShuiUtils.reorderBySector turns.
 */
public class GongweiPositionUtil {

    /** The palace number in each grid slot. */
    private static final int[] LUOSHU = {4, 9, 2, 3, 5, 7, 8, 1, 6};

    /** The grid slot of each palace number, built by init. */
    private static int[] positions;

    public static void init(Context context) {
        // The table is built only once; later calls do nothing.
        if (positions != null) {
            return;
        }
        // One slot longer than the grid, so palace numbers index it directly and index 0 is
        // unused.
        int[] table = new int[LUOSHU.length + 1];
        for (int slot = 0; slot < LUOSHU.length; slot++) {
            // For example, LUOSHU[1] is 9, so palace 9 (south) gets slot 1, the top middle. Palace
            // 5 gets slot 4, the centre.
            table[LUOSHU[slot]] = slot;
        }
        positions = table;
    }

    /**
     * The grid slot (0 to 8) of palace gongweiIndex (1 to 9).
     */
    public static int getPosition(int gongweiIndex) {
        // Needs init to have run, and takes palace numbers 1 to 9 only.
        return positions[gongweiIndex];
    }
}
