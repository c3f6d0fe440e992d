/*
 * A snapshot, built once in the constructor, of what the orders stored under app id "fengshui"
 * have bought. Each order's service string is matched by substring to set feature flags. When its
 * extend info holds an angle, DirectionHelper maps it to a FangXiang, and for the eight handled
 * directions a four-slot array records the category pairs bought there. Orders stored later are
 * not seen until a new instance is built, and the getters return the live arrays, so callers that
 * write to them change this state.
 */
package com.velviria.fengshui.lib_base.purchase;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.fengshui.lib_base.direction.DirectionHelper;
import com.velviria.fengshui.lib_base.impl.CommonData.FangXiang;
import com.velviria.linghit.plugin.linghit_database.repository.OrderRepository;
import com.velviria.linghit.plugin.linghit_database.wrapper.base.OrderWrapper;

public class PurchaseState {

    /**
     * Each direction array has four slots, slot i covering CATEGORIES[2i] and CATEGORIES[2i+1],
     * and all slots start false.
     */
    private final boolean[] northEastFlags = new boolean[]{false, false, false, false};
    private final boolean[] southEastFlags = new boolean[]{false, false, false, false};
    private final boolean[] southWestFlags = new boolean[]{false, false, false, false};
    private final boolean[] northWestFlags = new boolean[]{false, false, false, false};
    /**
     * Order matters: markCategories pairs adjacent entries by index, so reordering moves
     * categories between slots.
     */
    public static final String[] CATEGORIES = new String[]{
            "wenchang",
            "caiwei",
            "taohua",
            "jiankang",
            "hunbian",
            "xiaoren",
            "huohai",
            "pocai",};
    /**
     * Each feature flag turns true when any order's service contains its marker text, and no shown
     * code ever resets it.
     */
    private boolean hasPcService = false;
    private boolean hasYunshiService = false;
    private boolean hasOfficeDesk = false;
    private boolean hasLuopanService = false;
    private boolean hasHomeFengshui = false;
    private boolean hasJishen = false;
    private boolean hasHuangli = false;
    private boolean[] southFlags = new boolean[]{false, false, false, false};
    private boolean[] northFlags = new boolean[]{false, false, false, false};
    private boolean[] eastFlags = new boolean[]{false, false, false, false};
    private boolean[] westFlags = new boolean[]{false, false, false, false};

    /**
     * Reads the orders through OrderRepository and scans every one. The checks are independent, so
     * a single service string can set several flags.
     */
    public PurchaseState(Context context) {
        for (OrderWrapper wrapper : OrderRepository.getInstance(context).listByAppId("fengshui")) {
            // contains matches anywhere in the string, so a longer service name that includes
            // "p_c" also counts.
            if (wrapper.getService().contains("p_c")) {
                hasPcService = true;
            }

            // Either mllyunshi or wang_analytics turns on the same yunshi flag.
            if (wrapper.getService().contains("mllyunshi")) {
                hasYunshiService = true;
            }

            if (wrapper.getService().contains("wang_analytics")) {
                hasYunshiService = true;
            }

            if (wrapper.getService().contains("fengshui_office_desk")) {
                hasOfficeDesk = true;
            }

            if (wrapper.getService().contains("fengshui_jishen")) {
                hasJishen = true;
            }

            if (wrapper.getService().contains("huangli_zeri")) {
                hasHuangli = true;
            }

            if (wrapper.getService().contains("fengshuiluopan_xuankong_fengshui")) {
                hasLuopanService = true;
            }
            if (wrapper.getService().contains("fengshui_jiajv")) {
                hasHomeFengshui = true;
            }
            // These eight services are the CATEGORIES names with a fengshui_ prefix, and like
            // fengshui_jiajv they count as home fengshui.
            if (wrapper.getService().contains("fengshui_wenchang")
                    || wrapper.getService().contains("fengshui_caiwei")
                    || wrapper.getService().contains("fengshui_taohua")
                    || wrapper.getService().contains("fengshui_jiankang")
                    || wrapper.getService().contains("fengshui_hunbian")
                    || wrapper.getService().contains("fengshui_xiaoren")
                    || wrapper.getService().contains("fengshui_huohai")
                    || wrapper.getService().contains("fengshui_pocai")) {
                hasHomeFengshui = true;
            }
            // Directions are marked only when the extend info is non-empty. It must then be an
            // integer, because parseInt otherwise throws NumberFormatException out of the
            // constructor.
            String ext = wrapper.getExtendInfo();
            if (!TextUtils.isEmpty(ext)) {
                int angle = Integer.parseInt(ext);
                // A null direction would throw NullPointerException at the switch; a value outside
                // the eight listed cases leaves every array untouched.
                FangXiang fangXiang = DirectionHelper.angleToDirection(angle);
                switch (fangXiang) {
                    case NORTH:
                        markCategories(northFlags, wrapper);
                        break;
                    case NORTH_EAST:
                        markCategories(northEastFlags, wrapper);
                        break;
                    case EAST:
                        markCategories(eastFlags, wrapper);
                        break;
                    case SOUTH_EAST:
                        markCategories(southEastFlags, wrapper);
                        break;
                    case SOUTH:
                        markCategories(southFlags, wrapper);
                        break;
                    case SOUTH_WEST:
                        markCategories(southWestFlags, wrapper);
                        break;
                    case WEST:
                        markCategories(westFlags, wrapper);
                        break;
                    case NORTH_WEST:
                        markCategories(northWestFlags, wrapper);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    // Each of the four flag slots stands for a pair of neighbouring categories.
    private void markCategories(boolean[] flags, OrderWrapper wrapper) {
        // Returns without changing anything for an array that is not four long or an order without
        // service text. For example, the service "fengshui_taohua" contains CATEGORIES[2], so
        // flags[1] becomes true, and one string can match several pairs.
        if (flags == null || flags.length != 4) {
            return;
        }
        if (wrapper == null || TextUtils.isEmpty(wrapper.getService())) {
            return;
        }
        String service = wrapper.getService();
        if (service.contains(CATEGORIES[0]) || service.contains(CATEGORIES[1])) {
            flags[0] = true;
        }
        if (service.contains(CATEGORIES[2]) || service.contains(CATEGORIES[3])) {
            flags[1] = true;
        }
        if (service.contains(CATEGORIES[4]) || service.contains(CATEGORIES[5])) {
            flags[2] = true;
        }
        if (service.contains(CATEGORIES[6]) || service.contains(CATEGORIES[7])) {
            flags[3] = true;
        }
    }

    /**
     * Returns true at the first set slot in any of the eight direction arrays, and false only when
     * every slot is still false.
     */
    public boolean hasAny() {
        for (int i = 0; i < getSouthFlags().length; i++) {
            if (getSouthFlags()[i]) return true;
        }
        for (int i = 0; i < getNorthFlags().length; i++) {
            if (getNorthFlags()[i]) return true;
        }
        for (int i = 0; i < getEastFlags().length; i++) {
            if (getEastFlags()[i]) return true;
        }
        for (int i = 0; i < getWestFlags().length; i++) {
            if (getWestFlags()[i]) return true;
        }
        for (int i = 0; i < getSouthEastFlags().length; i++) {
            if (getSouthEastFlags()[i]) return true;
        }
        for (int i = 0; i < getSouthWestFlags().length; i++) {
            if (getSouthWestFlags()[i]) return true;
        }
        for (int i = 0; i < getNorthEastFlags().length; i++) {
            if (getNorthEastFlags()[i]) return true;
        }
        for (int i = 0; i < getNorthWestFlags().length; i++) {
            if (getNorthWestFlags()[i]) return true;
        }
        return false;
    }

    /**
     * Returns the internal array rather than a copy, as every direction getter does.
     */
    public boolean[] getEastFlags() {
        return eastFlags;
    }

    public boolean hasOfficeDesk() {
        return hasOfficeDesk;
    }

    public boolean hasPcService() {
        return hasPcService;
    }

    public boolean hasHomeFengshui() {
        return hasHomeFengshui;
    }

    public boolean hasJishen() {
        return hasJishen;
    }

    public boolean hasYunshiService(String url) {
        return hasYunshiService;
    }

    public boolean[] getNorthFlags() {
        return northFlags;
    }

    public boolean[] getNorthEastFlags() {
        return northEastFlags;
    }

    public boolean[] getNorthWestFlags() {
        return northWestFlags;
    }

    public boolean[] getSouthFlags() {
        return southFlags;
    }

    public boolean[] getSouthEastFlags() {
        return southEastFlags;
    }

    public boolean[] getSouthWestFlags() {
        return southWestFlags;
    }

    public boolean[] getWestFlags() {
        return westFlags;
    }

    public boolean hasLuopanService() {
        return hasLuopanService;
    }

    public boolean hasHuangli() {
        return hasHuangli;
    }

    /**
     * SOUTH_WEST and any value without its own case fall through to the south-west array, and a
     * null argument throws NullPointerException at the switch.
     */
    public boolean[] getFlagsByDirection(FangXiang fangXiang) {
        switch (fangXiang) {
            case NORTH:
                return getNorthFlags();
            case NORTH_EAST:
                return getNorthEastFlags();
            case EAST:
                return getEastFlags();
            case SOUTH_EAST:
                return getSouthEastFlags();
            case SOUTH:
                return getSouthFlags();
            case WEST:
                return getWestFlags();
            case NORTH_WEST:
                return getNorthWestFlags();
            case SOUTH_WEST:
            default:
                return getSouthWestFlags();
        }
    }

}
