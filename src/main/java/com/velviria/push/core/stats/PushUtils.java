/*
 * Small static helpers: post work to the main thread, and read the Umeng device token.
 */
package com.velviria.push.core.stats;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.PushAgent;

public class PushUtils {


    public static void runOnMainThread(Runnable runnable) {
        // Creates a new main-looper Handler on each call, so callers may use it from any thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static String getRegistrationId(Context context) {
        return PushAgent.getInstance(context).getRegistrationId();
    }
}
