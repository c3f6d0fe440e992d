/*
 * Runs when a push notification is tapped, since its content PendingIntent starts this service. It
 * reads the action and actioncontent extras and, when PushManager has an event name set, reports
 * that event labelled with the content. It then hands both strings to an ActionLauncher wired to
 * PushManager's action handler, and stops itself.
 */
package com.velviria.push.core.notify;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.velviria.core.action.launcher.ActionLauncher;
import com.velviria.push.core.PushManager;

import oms.mmc.stat.EventReporter;

public class NotifyManagerIntentService extends Service {
    /**
     * Set on each start from the intent and read only within that same onStartCommand call.
     */
    private String action;
    private String actionContent;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        action = intent.getStringExtra("action");
        actionContent = intent.getStringExtra("actioncontent");
        if (!TextUtils.isEmpty(PushManager.actionEventName)) {
            EventReporter.onEventWithLabel(getApplicationContext(), PushManager.actionEventName, actionContent);
        }
        ActionLauncher actionLauncher = new ActionLauncher();
        // true marks the launch as coming from this module's own notification; the Umeng
        // system-click activity passes false instead.
        actionLauncher.setCustomNotification(true);
        actionLauncher.setActionHandler(PushManager.getInstance().getActionHandler());
        //直接调跳转过去
        actionLauncher.launch(this, action, actionContent);
        // The work is finished by this point, so stopping keeps the service from staying alive
        // between taps.
        stopSelf();
        //点击的统计，上面已经集成了
        return super.onStartCommand(intent, flags, startId);
    }
}
