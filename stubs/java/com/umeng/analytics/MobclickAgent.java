/*
 * Stand-in for Umeng analytics (not rebuilt here): an event is only written to the log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onEvent(Context context, String event) {
        onEvent(context, event, null);
    }

    public static void onEvent(Context context, String event, String label) {
        Log.d("MobclickAgent", event + (label == null ? "" : " " + label));
    }
}
