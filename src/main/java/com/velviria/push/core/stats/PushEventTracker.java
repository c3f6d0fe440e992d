/*
 * Sends push statistics through EventReporter. recordShow and recordClick each log a fixed event
 * and then device details. Those details are the brand, model and SDK level, plus a label saying
 * whether the push came through the system channel. With isSystemPush true, all three device
 * events share the single name "sy_". Otherwise each gets its own base_push_ name.
 */
package com.velviria.push.core.stats;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import oms.mmc.stat.EventReporter;

public class PushEventTracker {
    public static void recordShow(Context context, boolean isSystemPush) {
        EventReporter.onEvent(context, "base_push_show");
        reportDeviceInfo(context, isSystemPush);
    }
    public static void recordClick(Context context, boolean isSystemPush) {
        EventReporter.onEvent(context, "base_push_click");//推送点击
        reportDeviceInfo(context, isSystemPush);
    }

    /**
     * 上报设备相关信息
     */
    private static void reportDeviceInfo(Context context, boolean isSystemPush) {
        String brand = Build.BRAND;
        String model_numbers = Build.MODEL;
        // SDK_INT becomes a decimal string such as "30", so it is never empty and the check below
        // always passes.
        String system = Build.VERSION.SDK_INT + "";
        if (!TextUtils.isEmpty(brand)) {
            EventReporter.onEventWithLabel(context, isSystemPush ? "sy_" : "base_push_brand", brand);
        }
        if (!TextUtils.isEmpty(model_numbers)) {
            EventReporter.onEventWithLabel(context, isSystemPush ? "sy_" : "base_push_model", model_numbers);
        }
        if (!TextUtils.isEmpty(system)) {
            EventReporter.onEventWithLabel(context, isSystemPush ? "sy_" : "base_push_system", system);
        }
        // Always sent, even when some device fields were skipped above.
        EventReporter.onEventWithLabel(context, "base_push_system_push", isSystemPush ? "系统渠道" : "正常渠道");
    }

}
