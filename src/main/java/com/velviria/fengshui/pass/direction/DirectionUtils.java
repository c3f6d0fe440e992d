/*
 * Converts a compass angle into one of eight FangXiang sectors, names the BaZhai house for that
 * facing, and looks up the FangWei of any direction within a house. getBaZhaiByAngle chains
 * getFangXiang into toBaZhai, while getFangWei and getFangWeiTable pick one of eight static
 * nine-slot tables; getFangWei then indexes that table by fx.getValue(). Slot 0 of every table
 * holds INVALID. getDirectionName and directionToDegrees convert between angles and lowercase
 * English names, and matchesFlag maps pairs of PurchaseState.CATEGORIES entries onto a four-entry
 * flag array.
 */
package com.velviria.fengshui.pass.direction;

import com.velviria.fengshui.lib_base.purchase.PurchaseState;
import com.velviria.fengshui.lib_base.impl.CommonData.BaZhai;
import com.velviria.fengshui.lib_base.impl.CommonData.FangWei;
import com.velviria.fengshui.lib_base.impl.CommonData.FangXiang;

import oms.mmc.util.Marker;

/**
 * 根据方向的角度，求出相应的八宅、方向
 */
public class DirectionUtils implements Marker {

    /**
     * 坎宅九星（座北）
     */
    private static final FangWei kanWeiTable[] = {
            FangWei.INVALID,
            FangWei.FUWEI,
            FangWei.WUGUI,
            FangWei.TIANYI,
            FangWei.SHENGQI,
            FangWei.YANNIAN,
            FangWei.JUEMING,
            FangWei.HUOHAI,
            FangWei.LIUSHA
    };
    /**
     * 坤宅九星（坐西南）
     */
    private static final FangWei kunWeiTable[] = {
            FangWei.INVALID,
            FangWei.JUEMING,
            FangWei.SHENGQI,
            FangWei.HUOHAI,
            FangWei.WUGUI,
            FangWei.LIUSHA,
            FangWei.FUWEI,
            FangWei.TIANYI,
            FangWei.YANNIAN
    };
    /**
     * 震宅九星（坐东）
     */
    private static final FangWei zhenWeiTable[] = {
            FangWei.INVALID,
            FangWei.TIANYI,
            FangWei.LIUSHA,
            FangWei.FUWEI,
            FangWei.YANNIAN,
            FangWei.SHENGQI,
            FangWei.HUOHAI,
            FangWei.JUEMING,
            FangWei.WUGUI
    };
    /**
     * 巽宅九星（坐东南）
     */
    private static final FangWei xunWeiTable[] = {
            FangWei.INVALID,
            FangWei.SHENGQI,
            FangWei.JUEMING,
            FangWei.YANNIAN,
            FangWei.FUWEI,
            FangWei.TIANYI,
            FangWei.WUGUI,
            FangWei.LIUSHA,
            FangWei.HUOHAI
    };
    /**
     * 离宅九星（坐南）
     */
    private static final FangWei liWeiTable[] = {
            FangWei.INVALID,
            FangWei.YANNIAN,
            FangWei.HUOHAI,
            FangWei.SHENGQI,
            FangWei.TIANYI,
            FangWei.FUWEI,
            FangWei.LIUSHA,
            FangWei.WUGUI,
            FangWei.JUEMING
    };
    /**
     * 艮宅九星（坐东北）
     */
    private static final FangWei kenWeiTable[] = {
            FangWei.INVALID,
            FangWei.WUGUI,
            FangWei.FUWEI,
            FangWei.LIUSHA,
            FangWei.JUEMING,
            FangWei.HUOHAI,
            FangWei.SHENGQI,
            FangWei.YANNIAN,
            FangWei.TIANYI
    };
    /**
     * 兑宅九星（坐西）
     */
    private static final FangWei duiWeiTable[] = {
            FangWei.INVALID,
            FangWei.HUOHAI,
            FangWei.YANNIAN,
            FangWei.JUEMING,
            FangWei.LIUSHA,
            FangWei.WUGUI,
            FangWei.TIANYI,
            FangWei.FUWEI,
            FangWei.SHENGQI
    };
    /**
     * 乾宅九星（坐西北）
     */
    private static final FangWei qianWeiTable[] = {
            FangWei.INVALID,
            FangWei.LIUSHA,
            FangWei.TIANYI,
            FangWei.WUGUI,
            FangWei.HUOHAI,
            FangWei.JUEMING,
            FangWei.YANNIAN,
            FangWei.SHENGQI,
            FangWei.FUWEI
    };

    /**
     * 根据方位求出八宅
     */
    public static BaZhai getBaZhaiByAngle(float angle) {
        // An angle outside 0–360, or NaN, yields FangXiang.INVALID, which toBaZhai turns into
        // BaZhai.INVALID. Example: 100.0 falls in 67.5–112.5, so it becomes EAST and then DUI.
        return toBaZhai(getFangXiang(angle));
    }

    /**
     * Each facing maps to the house whose seat, per the table comments, lies on the opposite side:
     * NORTH gives LI (坐南) and SOUTH gives KAN (坐北). INVALID goes to BaZhai.INVALID, and a null
     * argument throws NullPointerException from the enum switch.
     */
    public static BaZhai toBaZhai(FangXiang fangXiang) {
        switch (fangXiang) {
            case NORTH:
                return BaZhai.LI;
            case NORTH_EAST:
                return BaZhai.KUN;
            case EAST:
                return BaZhai.DUI;
            case SOUTH_EAST:
                return BaZhai.QIAN;
            case SOUTH:
                return BaZhai.KAN;
            case SOUTH_WEST:
                return BaZhai.KEN;
            case WEST:
                return BaZhai.ZHEN;
            case NORTH_WEST:
                return BaZhai.XUN;
            default:
                return BaZhai.INVALID;
        }
    }

    /**
     * Inverse of getDirectionName for the seven non-north names, returning each sector's centre.
     * "north" and any unknown or differently cased string fall through to 0, and a null string
     * throws NullPointerException. Example: "southwest" gives 225, and getDirectionName(225)
     * returns "southwest" again.
     */
    public static int directionToDegrees(String direction) {
        switch (direction) {
            case "northeast":
                return 45;
            case "east":
                return 90;
            case "southeast":
                return 135;
            case "south":
                return 180;
            case "southwest":
                return 225;
            case "west":
                return 270;
            case "northwest":
                return 315;
            default:
                return 0;
        }
    }

    /**
     * 获取方向后，返回八宅方位
     *
     * @param bz 八宅
     * @param fx 方向
     * @return 八宅方位
     */
    public static FangWei getFangWei(BaZhai bz, FangXiang fx) {
        // The chosen table is indexed directly by fx.getValue(), so that value must stay within
        // 0–8. Slot 0 returns INVALID, and anything larger throws ArrayIndexOutOfBoundsException.
        // Example: KAN with a value of 1 reads kanWeiTable[1], which is FUWEI. BaZhai.INVALID
        // returns FangWei.INVALID without touching a table.
        switch (bz) {
            case LI: //---离宅(坐南)
                return liWeiTable[fx.getValue()];
            case KAN:// 坎宅（坐北）
                return kanWeiTable[fx.getValue()];
            case KEN:// 艮宅（座东北）
                return kenWeiTable[fx.getValue()];
            case ZHEN:// 震宅（坐东）
                return zhenWeiTable[fx.getValue()];
            case XUN:// 巽宅（坐东南）
                return xunWeiTable[fx.getValue()];
            case KUN:// 坤宅（坐西南）
                return kunWeiTable[fx.getValue()];
            case DUI:// 兑宅（坐西）
                return duiWeiTable[fx.getValue()];
            case QIAN://乾宅（坐西北）
                return qianWeiTable[fx.getValue()];
            default:
                return FangWei.INVALID;
        }
    }

    /**
     * 根据八宅，返回方位表
     *
     * @param bz 八宅
     * @return 方位表
     */
    public static FangWei[] getFangWeiTable(BaZhai bz) {

        // Stays null for BaZhai.INVALID or any house without a case, so callers must null-check
        // the result.
        FangWei[] fwarray = null;

        switch (bz) {
            case LI://---离宅(坐南)
                fwarray = liWeiTable;
                break;
            case KAN:// 坎宅（坐北）
                fwarray = kanWeiTable;
                break;
            case KEN://     艮宅（座东北）
                fwarray = kenWeiTable;
                break;
            case ZHEN://    震宅（坐东）
                fwarray = zhenWeiTable;
                break;
            case XUN://     巽宅（坐东南）
                fwarray = xunWeiTable;
                break;
            case KUN://     坤宅（坐西南）
                fwarray = kunWeiTable;
                break;
            case DUI://     兑宅（坐西）
                fwarray = duiWeiTable;
                break;
            case QIAN://    乾宅（坐西北）
                fwarray = qianWeiTable;
                break;
        }
        // Returns the shared static array itself, not a copy, so a caller writing into it changes
        // every later getFangWei lookup for that house.
        return fwarray;
    }

    /**
     * Splits the circle into eight 45° sectors centred on each direction, each closed at its lower
     * bound and open at its upper; north wraps across 0 and also accepts exactly 360. Example:
     * 22.5 gives NORTH_EAST, 22.49 gives NORTH, and 337.5 gives NORTH. Negative angles, angles
     * above 360 and NaN match no branch.
     */
    public static FangXiang getFangXiang(float angle) {
        // && binds tighter than ||, so this reads as 337.5 to 360 inclusive, or 0 up to but not
        // including 22.5.
        if (337.5 <= angle && angle <= 360 || 0 <= angle && angle < 22.5) {
            return FangXiang.NORTH;
        } else if (22.5 <= angle && angle < 67.5) {
            return FangXiang.NORTH_EAST;
        } else if (67.5 <= angle && angle < 112.5) {
            return FangXiang.EAST;
        } else if (112.5 <= angle && angle < 157.5) {
            return FangXiang.SOUTH_EAST;
        } else if (157.5 <= angle && angle < 202.5) {
            return FangXiang.SOUTH;
        } else if (202.5 <= angle && angle < 247.5) {
            return FangXiang.SOUTH_WEST;
        } else if (247.5 <= angle && angle < 292.5) {
            return FangXiang.WEST;
        } else if (292.5 <= angle && angle < 337.5) {
            return FangXiang.NORTH_WEST;
        }
        return FangXiang.INVALID;
    }

    /**
     * Uses the same boundaries as getFangXiang but has no invalid result. Negative, above-360 and
     * NaN angles fall through to "northwest", as do angles from 292.5 up to 337.5.
     */
    public static String getDirectionName(float angle) {
        if (337.5 <= angle && angle <= 360 || 0 <= angle && angle < 22.5) {
            return "north";
        } else if (22.5 <= angle && angle < 67.5) {
            return "northeast";
        } else if (67.5 <= angle && angle < 112.5) {
            return "east";
        } else if (112.5 <= angle && angle < 157.5) {
            return "southeast";
        } else if (157.5 <= angle && angle < 202.5) {
            return "south";
        } else if (202.5 <= angle && angle < 247.5) {
            return "southwest";
        } else if (247.5 <= angle && angle < 292.5) {
            return "west";
        }
        return "northwest";
    }

    /**
     * Each pair of consecutive CATEGORIES entries shares one flag: entries 0–1 read flag[0], 2–3
     * read flag[1], 4–5 read flag[2], and 6–7 read flag[3]. A flag array too short for the matched
     * index throws ArrayIndexOutOfBoundsException. A direction matching none of the eight returns
     * false without reading flag.
     */
    public static boolean matchesFlag(boolean[] flag, String direction) {
        if (PurchaseState.CATEGORIES[0].equals(direction) || PurchaseState.CATEGORIES[1].equals(direction)) {
            return flag[0];
        } else if (PurchaseState.CATEGORIES[2].equals(direction) || PurchaseState.CATEGORIES[3].equals(direction)) {
            return flag[1];
        } else if (PurchaseState.CATEGORIES[4].equals(direction) || PurchaseState.CATEGORIES[5].equals(direction)) {
            return flag[2];
        } else if (PurchaseState.CATEGORIES[6].equals(direction) || PurchaseState.CATEGORIES[7].equals(direction)) {
            return flag[3];
        }
        return false;
    }

}
