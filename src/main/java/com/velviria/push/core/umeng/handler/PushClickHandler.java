/*
 * Reacts to taps on Umeng notifications whose click runs a custom action. It reads "action" and
 * "actioncontent" from the message extras and records the optional action event and the title
 * click event. It then counts the click and starts the action through an ActionLauncher that uses
 * PushManager's current action handler. The other click paths only defer to the Umeng base class.
 */
package com.velviria.push.core.umeng.handler;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.core.action.launcher.ActionLauncher;
import com.velviria.push.core.PushManager;
import com.velviria.push.core.stats.PushEventTracker;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import oms.mmc.analytics.EventRecorder;
import oms.mmc.pay.tracking.PayTracker;

/**
 *
 * Umeng 推送处理Handler
 * <p>
 * 友盟推送点击事件
 * </p>
 *
 *
 */

public class PushClickHandler extends UmengNotificationClickHandler {

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        // The base handling runs first, even when the checks below end early.
        super.dealWithCustomAction(context, msg);

        Map<String, String> paramsMap = msg.extra;
        // msg.extra may be null when the message carries no extra fields.
        if (paramsMap == null) {
            return;
        }
        String action = paramsMap.get("action");
        // Without an action nothing is recorded or launched, including the title click event.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        String actionContent = paramsMap.get("actioncontent");
        String bigImgUrl = paramsMap.get("bigimgurl");

        StringBuilder builder = new StringBuilder();
        builder.append("action:").append(action);
        builder.toString();

        builder = new StringBuilder();
        builder.append("actionContent:").append(actionContent);
        builder.toString();

        builder = new StringBuilder();
        builder.append("bigimgurl:").append(bigImgUrl);
        builder.toString();

        // Recorded only when an event name has been set on PushManager, with the action content as
        // the value.
        if (!TextUtils.isEmpty(PushManager.actionEventName)) {
            EventRecorder.onEvent(context, PushManager.actionEventName, actionContent);
        }

        if (!TextUtils.isEmpty(msg.title)) {
            EventRecorder.onEvent(context, "umeng_push_click", msg.title);
        }

        PushEventTracker.recordClick(context, false);

        ActionLauncher actionLauncher = new ActionLauncher();
        // Marks this launch as coming from a click; the message handler passes false for launches
        // it starts on arrival.
        actionLauncher.setFromClick(true);
        // Reads the handler at tap time, so a handler set through PushManager.setActionHandler
        // after startup is used.
        actionLauncher.setActionHandler(PushManager.getInstance().getActionHandler());
        actionLauncher.launch(context, action, actionContent);
        // Runs after the launch call returns, so the payment source is set only on this path.
        PayTracker.setSource("友盟");
    }

    /**
     * The three overrides below only call the Umeng defaults.
     */
    @Override
    public void launchApp(Context context, UMessage msg) {
        super.launchApp(context, msg);
    }

    @Override
    public void openActivity(Context context, UMessage msg) {
        super.openActivity(context, msg);
    }

    @Override
    public void openUrl(Context context, UMessage msg) {
        super.openUrl(context, msg);
    }

}
