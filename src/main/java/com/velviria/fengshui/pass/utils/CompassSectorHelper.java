/*
 * Maps a compass bearing in degrees to one of 24 sectors, numbered 1 to 24, each 15 degrees wide
 * and centred on a multiple of 15.
 */
package com.velviria.fengshui.pass.utils;

import oms.mmc.util.UtilMarker;

/**
 * 计算角度所在的风水罗盘分类
 */

public class CompassSectorHelper implements UtilMarker {
    public static int getSectorIndex(float degrees) {
        // Lower bounds are inclusive and upper bounds exclusive, so 7.5 gives 2 and 22.4 still
        // gives 2. Sector 1 wraps around zero: it covers 352.5 up to and including 360, and 0 up
        // to 7.5. Bearings are checked in ascending order, each branch taking the next 15-degree
        // band.
        if (0 <= degrees && degrees < 7.5 || 352.5 <= degrees && degrees <= 360) {
            return 1;
        } else if (7.5 <= degrees && degrees < 22.5) {
            return 2;
        } else if (22.5 <= degrees && degrees < 37.5) {
            return 3;
        } else if (37.5 <= degrees && degrees < 52.5) {
            return 4;
        } else if (52.5 <= degrees && degrees < 67.5) {
            return 5;
        } else if (67.5 <= degrees && degrees < 82.5) {
            return 6;
        } else if (82.5 <= degrees && degrees < 97.5) {
            return 7;
        } else if (97.5 <= degrees && degrees < 112.5) {
            return 8;
        } else if (112.5 <= degrees && degrees < 127.5) {
            return 9;
        } else if (127.5 <= degrees && degrees < 142.5) {
            return 10;
        } else if (142.5 <= degrees && degrees < 157.5) {
            return 11;
        } else if (157.5 <= degrees && degrees < 172.5) {
            return 12;
        } else if (172.5 <= degrees && degrees < 187.5) {
            return 13;
        } else if (187.5 <= degrees && degrees < 202.5) {
            return 14;
        } else if (202.5 <= degrees && degrees < 217.5) {
            return 15;
        } else if (217.5 <= degrees && degrees < 232.5) {
            return 16;
        } else if (232.5 <= degrees && degrees < 247.5) {
            return 17;
        } else if (247.5 <= degrees && degrees < 262.5) {
            return 18;
        } else if (262.5 <= degrees && degrees < 277.5) {
            return 19;
        } else if (277.5 <= degrees && degrees < 292.5) {
            return 20;
        } else if (292.5 <= degrees && degrees < 307.5) {
            return 21;
        } else if (307.5 <= degrees && degrees < 322.5) {
            return 22;
        } else if (322.5 <= degrees && degrees < 337.5) {
            return 23;
        } else if (337.5 <= degrees && degrees < 352.5) {
            return 24;
        }
        // Reached only for NaN or a value outside 0 to 360, such as -10 or 370, so callers must
        // normalise angles into that range first.
        return 0;
    }
}
