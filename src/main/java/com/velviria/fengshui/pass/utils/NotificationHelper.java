/*
 * Builds and posts one notification that reopens the main screen. getInstance makes a new helper
 * on every call, holding only the application context. showBaziNotification prepares the tap
 * intent, sets up the channel and builds the notification, in that order, before posting it under
 * a fixed id.
 */
package com.velviria.fengshui.pass.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.ui.MainActivity;

import oms.mmc.notification.channel.NotificationChannelUtils;

/**
 * Posts the app's own notifications.
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "com.oms.fslp";
    /**
     * This value is both the PendingIntent request code and the notification id, so posting again
     * replaces the earlier notification instead of adding a second one.
     */
    private static final int BAZI_NOTIFICATION_ID = 2;

    private final Context context;

    private NotificationHelper(Context context) {
        // Keeping the application context stops the helper from holding on to the activity or
        // service passed in.
        this.context = context.getApplicationContext();
    }

    public static NotificationHelper getInstance(Context context) {
        return new NotificationHelper(context);
    }

    /**
     * 八字运势: a tap opens the main screen with notify_open_flag "bazi", which opens the bazi
     * module.
     */
    public void showBaziNotification() {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("notify_open_flag", "bazi");
        // NEW_TASK lets the intent start from a notification, outside any activity. SINGLE_TOP
        // hands the intent to a MainActivity already on top instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code, so the "bazi" flag is always current.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, BAZI_NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This runs before notify because, from Android 8 on, a notification posted to a channel
        // that does not exist is not shown.
        NotificationChannelUtils.createChannel(manager, CHANNEL_ID, "精品推荐");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher_lp)
                .setContentTitle(context.getString(R.string.app_label))
                .setContentText("查看你的八字运势")
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(BAZI_NOTIFICATION_ID, builder.build());
    }
}
