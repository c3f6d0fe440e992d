/*
 * Turns saved feng shui records into one display item per compass direction, each with a title, a
 * joined list of unlocked service labels and a canonical angle. buildOrientationItems sorts
 * records into eight fixed slots by the direction of their parsed degree. fillServiceItems marks
 * which of four paid labels each record's service string unlocks. A second pass joins those labels
 * into the analysis text. Items cannot be changed once built and expose only getters.
 */
package com.velviria.fengshui.pass.module;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.bean.FengShuiRecordModel;
import com.velviria.fengshui.lib_base.purchase.PurchaseState;
import com.velviria.fengshui.pass.direction.DirectionUtils;

import java.util.ArrayList;
import java.util.List;

import mlxy.utils.LogUtils;

public class OrientationItem {

    /**
     * Canonical angle for the direction from DirectionUtils.directionToDegrees, not the raw degree
     * stored on the record.
     */
    private int degrees;
    private String title;
    private String analysis;


    public OrientationItem(String title, String analysis, int degrees) {
        this.title = title;
        this.analysis = analysis;
        this.degrees = degrees;
    }


    /**
     * 根据测算记录构建方位分析数据
     */
    public static List<OrientationItem> buildOrientationItems(Context context, List<FengShuiRecordModel> records) {
        // Stays empty, and is returned empty, when records is null or empty or no record maps to a
        // known direction with unlocked services.
        List<OrientationItem> orientationItems = new ArrayList<>();

        //每个方位的标题，顺序：东、西、南、北、东北、西北、东南、西南
        String[] gateKeysKey = new String[8];
        //每个门的所有分析
        String[][] serviceItems = new String[8][4];
        //对应的度数
        int[] directionDegrees = new int[8];


        // Reused for every slot in the second loop and cleared at the top of each pass.
        StringBuilder builder = new StringBuilder();

        if (records != null && !records.isEmpty()) {

            for (int i = 0; i < records.size(); i++) {
                FengShuiRecordModel bean = records.get(i);
                // Records without extend info carry no degree, so they are skipped rather than
                // mapped.
                if (bean.getExtendInfo() == null) {
                    continue;
                }
                String deg = bean.getExtendInfo().getDeg();
                int degInt;
                try {
                    // A deg that is null or not an integer, such as "12.5", falls back to 0 and is
                    // placed under whatever direction 0 maps to.
                    degInt = Integer.parseInt(deg);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    degInt = 0;
                }
                String directionName = DirectionUtils.getDirectionName(degInt);
                // The case a name lands in decides the slot and so the output position. A later
                // record in the same direction overwrites the title and angle but only adds
                // labels, since fillServiceItems never clears an entry that an earlier record set.
                switch (directionName) {
                    case "northwest":
                        directionDegrees[5] = DirectionUtils.directionToDegrees(directionName);
                        gateKeysKey[5] = context.getResources().getString(R.string.fslp_gate_orient_northwest);
                        fillServiceItems(context, serviceItems[5], bean);
                        break;
                    case "west":
                        directionDegrees[1] = DirectionUtils.directionToDegrees(directionName);
                        gateKeysKey[1] = context.getResources().getString(R.string.fslp_gate_orient_west);
                        fillServiceItems(context, serviceItems[1], bean);
                        break;
                    case "northeast":
                        directionDegrees[4] = DirectionUtils.directionToDegrees(directionName);
                        gateKeysKey[4] = context.getResources().getString(R.string.fslp_gate_orient_northeast);
                        fillServiceItems(context, serviceItems[4], bean);
                        break;
                    case "south":
                        directionDegrees[2] = DirectionUtils.directionToDegrees(directionName);
                        gateKeysKey[2] = context.getResources().getString(R.string.fslp_gate_orient_south);
                        fillServiceItems(context, serviceItems[2], bean);
                        break;
                    case "north":
                        directionDegrees[3] = DirectionUtils.directionToDegrees(directionName);
                        gateKeysKey[3] = context.getResources().getString(R.string.fslp_gate_orient_north);
                        fillServiceItems(context, serviceItems[3], bean);
                        break;
                    case "southwest":
                        directionDegrees[7] = DirectionUtils.directionToDegrees(directionName);
                        gateKeysKey[7] = context.getResources().getString(R.string.fslp_gate_orient_southwest);
                        fillServiceItems(context, serviceItems[7], bean);
                        break;
                    case "east":
                        directionDegrees[0] = DirectionUtils.directionToDegrees(directionName);
                        gateKeysKey[0] = context.getResources().getString(R.string.fslp_gate_orient_east);
                        fillServiceItems(context, serviceItems[0], bean);
                        break;
                    case "southeast":
                        directionDegrees[6] = DirectionUtils.directionToDegrees(directionName);
                        gateKeysKey[6] = context.getResources().getString(R.string.fslp_gate_orient_southeast);
                        fillServiceItems(context, serviceItems[6], bean);
                        break;
                    // Names other than these eight leave every slot untouched.
                    default:
                        break;
                }
            }


            for (int i = 0; i < 8; i++) {
                String keyTitle = gateKeysKey[i];

                // Clearing first means each slot's text starts empty, whatever the previous slot
                // appended.
                if (builder.length() > 0) {
                    builder.delete(0, builder.length());
                }

                if (TextUtils.isEmpty(keyTitle)) {
                    continue;
                }

                // Always 4, matching the four labels fillServiceItems can set.
                int length = serviceItems[i].length;
                for (int j = 0; j < length; j++) {
                    String serviceItem = serviceItems[i][j];
                    if (!TextUtils.isEmpty(serviceItem)) {
                        builder.append(serviceItem);
                        //以空格分隔
                        builder.append("   ");
                    }
                }

                //如果有服务选择的项目那么进行拼接解析
                if (builder.length() > 0) {
                    // A slot whose records unlocked nothing yields no item even though it has a
                    // title; with labels A and C set, the text becomes "A   C   " followed by the
                    // analysis suffix.
                    builder.append("分析");
                    String analysis = builder.toString();
                    orientationItems.add(new OrientationItem(keyTitle, analysis, directionDegrees[i]));
                }
            }
        }

        return orientationItems;
    }

    /**
     * 如果付费项目有包含对应的项目那么点亮
     */
    private static void fillServiceItems(Context context, String[] serviceItems, FengShuiRecordModel recordsBean) {
        // Requires a four-entry array, a record and a non-empty service string. Otherwise it logs
        // and leaves the array as it was, so that direction gets no item unless another record
        // fills it.
        if (serviceItems == null || serviceItems.length != 4 || recordsBean == null || TextUtils.isEmpty(recordsBean.getService())) {
            LogUtils.log("BaZhaiNewOrderHelper:  付值解锁项目失败！");
            return;
        }

        String items = recordsBean.getService();
        // Each label is lit when the service string contains either of a pair of CATEGORIES codes
        // as a substring: codes 0 and 1 set label 0, 2 and 3 set label 1, 4 and 5 set label 2, and
        // 6 and 7 set label 3. CATEGORIES must therefore hold at least eight entries.
        if (items.contains(PurchaseState.CATEGORIES[0]) || items.contains(PurchaseState.CATEGORIES[1])) {
            serviceItems[0] = context.getResources().getString(R.string.fslp_pay_item_wen_cai);
        }

        if (items.contains(PurchaseState.CATEGORIES[2]) || items.contains(PurchaseState.CATEGORIES[3])) {
            serviceItems[1] = context.getResources().getString(R.string.fslp_pay_item_tao_jian);
        }

        if (items.contains(PurchaseState.CATEGORIES[4]) || items.contains(PurchaseState.CATEGORIES[5])) {
            serviceItems[2] = context.getResources().getString(R.string.fslp_pay_item_hun_xiao);
        }

        if (items.contains(PurchaseState.CATEGORIES[6]) || items.contains(PurchaseState.CATEGORIES[7])) {
            serviceItems[3] = context.getResources().getString(R.string.fslp_pay_item_huo_po);
        }
    }


    public int getDegrees() {
        return degrees;
    }

    public String getTitle() {
        return title;
    }

    public String getAnalysis() {
        return analysis;
    }
}
