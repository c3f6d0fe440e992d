/*
 * Handles incoming Umeng messages. Every custom message and every notification the SDK builds
 * sends the "com.velviria.umpush.msg.coming" broadcast, with isNotify telling the two paths apart.
 * A custom message that carries an action either launches it right away, when it has no big image
 * URL, or shows a custom notification built from the message and Umeng's icons. Launches use
 * PushManager's current action handler and set the payment source afterwards.
 */
package com.velviria.push.core.umeng.handler;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velviria.core.action.launcher.ActionLauncher;
import com.velviria.push.core.PushManager;
import com.velviria.push.core.notify.PushNotificationBuilder;
import com.velviria.push.core.stats.PushEventTracker;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.util.Collections;
import java.util.Map;

import oms.mmc.analytics.EventRecorder;
import oms.mmc.pay.tracking.PayTracker;

/**
 * 
 * 推送消息处理器
 * <p>
 * 推送消息及通知消息在此
 * <p>
 * 
 * 
 */
public class PushMessageHandler extends UmengMessageHandler {

    @Override
    public void dealWithCustomMessage(Context context, final UMessage msg) {
        // The base handling runs before any local work.
        super.dealWithCustomMessage(context, msg);

        // A message without extra reads as one with no fields, as in sendPushBroadcast.
        Map<String, String> paramsMap = msg.extra != null ? msg.extra : Collections.<String, String>emptyMap();
        String action = paramsMap.get("action");
        String actionContent = paramsMap.get("actioncontent");
        String bigImgUrl = paramsMap.get("bigimgurl");

        // Broadcast before the action check, so custom messages without an action are still
        // announced and counted as shown.
        sendPushBroadcast(context, msg, false);

        if (TextUtils.isEmpty(action)) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        builder.append("action:").append(action);
        builder.toString();

        builder = new StringBuilder();
        builder.append("actionContent:").append(actionContent);
        builder.toString();

        builder = new StringBuilder();
        builder.append("bigimgurl:").append(bigImgUrl);
        builder.toString();

        // A null, empty or whitespace-only URL such as "  " counts as no image and leads to a
        // direct launch. Any other value builds a notification instead, with no launch here.
        if (TextUtils.isEmpty(bigImgUrl) || TextUtils.isEmpty(bigImgUrl.trim())) {
            if (!TextUtils.isEmpty(PushManager.actionEventName)) {
                EventRecorder.onEvent(context, PushManager.actionEventName, actionContent);
            }

            ActionLauncher actionLauncher = new ActionLauncher();
            // False marks a launch made on arrival rather than from a tap.
            actionLauncher.setFromClick(false);
            actionLauncher.setActionHandler(PushManager.getInstance().getActionHandler());
            actionLauncher.launch(context, action, actionContent);
            PayTracker.setSource("友盟");
        } else {
            // Icons come from the Umeng base class, so the custom notification uses the same large
            // and small icons as the default ones.
            PushNotificationBuilder notificationBuilder = new PushNotificationBuilder(context, msg,
                    getLargeIcon(context, msg),
                    getSmallIconId(context, msg));
            notificationBuilder.show();
        }
    }

    @Override
    public Notification getNotification(Context context, UMessage msg) {
        // Broadcasts with isNotify true, then leaves building the notification to the base class.
        sendPushBroadcast(context, msg, true);
        return super.getNotification(context, msg);
    }

    /**
     * Sends the "com.velviria.umpush.msg.coming" broadcast. Action fields are added only when extra is
     * non-empty, and both title and text may be null.
     */
    private void sendPushBroadcast(Context context, final UMessage msg, boolean isNotify) {
        // Arrival is recorded only for messages with a non-empty title.
        if (!TextUtils.isEmpty(msg.title)) {
            EventRecorder.onEvent(context, "umeng_push_arrive", msg.title);
        }

        final Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.velviria.umpush.msg.coming");

        Map<String, String> paramsMap = msg.extra;
        if (paramsMap != null && paramsMap.size() > 0) {
            String action = paramsMap.get("action");
            String actionContent = paramsMap.get("actioncontent");
            broadcastIntent.putExtra("action", action);
            broadcastIntent.putExtra("actioncontent", actionContent);
        }

        // Counts a show on both the custom-message path and the notification path.
        PushEventTracker.recordShow(context, false);

        // Carries the receiving app's package name, so a receiver can tell which app got the
        // message.
        broadcastIntent.putExtra("push_app_name", context.getPackageName());
        broadcastIntent.putExtra("titletext", msg.title);
        broadcastIntent.putExtra("contentext", msg.text);
        broadcastIntent.putExtra("isNotify", isNotify);
        context.sendBroadcast(broadcastIntent);
    }
}
