/*
 * Stand-in for Umeng Push (a push service, not rebuilt here): what PushAgent does with a message
 * that reaches the device. A custom message goes to dealWithCustomMessage; any other is shown as
 * the notification getNotification builds, whose tap goes to the click handler. The notification
 * uses the layout notification_view of the resource package, found through that package's R.
 */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    private static final String CHANNEL = "umeng_push";

    public void handleMessage(Context context, UMessage msg) {
        if (UMessage.DISPLAY_TYPE_CUSTOM.equals(msg.display_type)) {
            dealWithCustomMessage(context, msg);
            return;
        }
        PushAgent agent = PushAgent.getInstance(context);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            String name = agent.notificationChannelName != null ? agent.notificationChannelName : CHANNEL;
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, name, NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification notification = getNotification(context, msg);
        notification.contentIntent = agent.clickIntent(msg);
        manager.notify(msg.getRaw().toString().hashCode(), notification);
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public Notification getNotification(Context context, UMessage msg) {
        PushAgent agent = PushAgent.getInstance(context);
        int defaults = (msg.play_vibrate ? Notification.DEFAULT_VIBRATE : 0) | (msg.play_lights ? Notification.DEFAULT_LIGHTS : 0)
                | (agent.notificationPlaySound != 0 ? Notification.DEFAULT_SOUND : 0);
        Bitmap largeIcon = getLargeIcon(context, msg);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setContentTitle(msg.title).setContentText(msg.text).setTicker(msg.title)
                .setSmallIcon(getSmallIconId(context, msg)).setLargeIcon(largeIcon)
                .setDefaults(defaults).setAutoCancel(true);
        try {
            String pkg = agent.resourcePackageName;
            RemoteViews view = new RemoteViews(context.getPackageName(), rId(pkg, "layout", "notification_view"));
            view.setTextViewText(rId(pkg, "id", "notification_title"), msg.title);
            view.setTextViewText(rId(pkg, "id", "notification_text"), msg.text);
            view.setImageViewResource(rId(pkg, "id", "notification_small_icon"), getSmallIconId(context, msg));
            if (largeIcon != null) view.setImageViewBitmap(rId(pkg, "id", "notification_large_icon"), largeIcon);
            builder.setCustomContentView(view);
        } catch (ReflectiveOperationException e) {
            // No notification_view in the resource package: the plain notification is shown.
        }
        return builder.build();
    }

    public int getSmallIconId(Context context, UMessage msg) {
        int icon = context.getApplicationInfo().icon;
        return icon != 0 ? icon : android.R.drawable.stat_notify_chat;
    }

    public Bitmap getLargeIcon(Context context, UMessage msg) {
        int icon = context.getApplicationInfo().icon;
        return icon != 0 ? BitmapFactory.decodeResource(context.getResources(), icon) : null;
    }

    private static int rId(String pkg, String type, String name) throws ReflectiveOperationException {
        return Class.forName(pkg + ".R$" + type).getField(name).getInt(null);
    }
}
