/*
 * Stand-in for Umeng Push (a push service, not rebuilt here): what a tap on a pushed notification
 * does, by the message's after_open: open a URL, an activity, the code's own action, or the app.
 */
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void handleMessage(Context context, UMessage msg) {
        if ("go_url".equals(msg.after_open)) {
            openUrl(context, msg);
        } else if ("go_activity".equals(msg.after_open)) {
            openActivity(context, msg);
        } else if ("go_custom".equals(msg.after_open)) {
            dealWithCustomAction(context, msg);
        } else {
            launchApp(context, msg);
        }
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }

    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) start(context, intent);
    }

    public void openActivity(Context context, UMessage msg) {
        if (msg.activity != null) start(context, new Intent().setClassName(context, msg.activity));
    }

    public void openUrl(Context context, UMessage msg) {
        if (msg.url != null) start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(msg.url)));
    }

    private static void start(Context context, Intent intent) {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
