/*
 * Builds and posts one notification from a Umeng message whose extra map carries action,
 * actioncontent, titletext, contentext and bigimgurl. The constructor creates the "push" channel
 * and reads those keys into fields. show() sets the texts, icons and defaults and attaches a
 * PendingIntent that starts NotifyManagerIntentService with the action and content. When bigimgurl
 * holds non-blank text, show() downloads that image on a new thread and adds a big-picture style
 * if the download succeeds. It then builds the notification and posts back to the main thread,
 * which sends the broadcast and calls notify.
 */
package com.velviria.push.core.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.velviria.core.action.launcher.ActionLauncher;
import com.velviria.push.core.PushManager;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import oms.mmc.notification.channel.NotificationChannelUtils;

public class PushNotificationBuilder {
    /**
     * The builder and createChannel both use this id; if they differed, Android 8+ would have no
     * matching channel for the notification.
     */
    private static final String CHANNEL_ID = "push";
    private NotificationCompat.Builder builder;
    private Context context;
    private NotificationManager notificationManager;
    private Handler mainHandler;
    private UMessage message;
    private String titleText;
    private String contentText;

    private String action;
    private String actionContent;
    private String bigImageUrl;

    private Bitmap largeIcon;
    private int smallIcon;

    public PushNotificationBuilder(Context context, UMessage message, Bitmap bitmap, int smallIcon) {
        this.context = context;
        this.message = message;
        // From Android 8 a notification shows only on a channel, named here after the app.
        this.builder = new NotificationCompat.Builder(this.context, CHANNEL_ID);
        this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannelUtils.createChannel(notificationManager, CHANNEL_ID,
                context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        // Bound to the main looper, so the Runnable posted from the download thread runs on the UI
        // thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.largeIcon = bitmap;
        this.smallIcon = smallIcon;
        // Any key missing from the extra map leaves its field null; for example, a message without
        // titletext gets a null title and ticker.
        Map<String, String> extraMap = message.extra;

        action = extraMap.get("action");
        actionContent = extraMap.get("actioncontent");
        titleText = extraMap.get("titletext");
        contentText = extraMap.get("contentext");
        bigImageUrl = extraMap.get("bigimgurl");
    }

    /**
     * Lets in-process listeners for "com.velviria.umpush.msg.coming" see the same action and texts that
     * are shown.
     */
    private void broadcastMessage() {
        Intent intent = new Intent();
        intent.setAction("com.velviria.umpush.msg.coming");
        Map<String, String> extraMap = message.extra;
        // Read again from the extra map rather than from the fields, but the keys are the same, so
        // the values match what the constructor stored.
        String action = extraMap.get("action");
        String actionContent = extraMap.get("actioncontent");
        intent.putExtra("action", action);
        intent.putExtra("actioncontent", actionContent);
        intent.putExtra("titletext", titleText);
        intent.putExtra("contentext", contentText);
        context.sendBroadcast(intent);
    }

    /**
     * Must run before build(). The title doubles as the ticker, auto-cancel removes the
     * notification when tapped, and PRIORITY_MAX lets it show as heads-up on versions before
     * channels.
     */
    private void configureBuilder() {
        builder.setContentTitle(titleText);
        builder.setContentText(contentText);
        builder.setTicker(titleText);
        builder.setLargeIcon(largeIcon);
        builder.setSmallIcon(smallIcon);
        builder.setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        // The DEFAULT_* constants are bit flags, so each enabled option is ORed in; if no option
        // is enabled the value stays 0, which sets no default sound, vibration or lights.
        int defaultFlag = 0;
        if (message.play_lights) {
            defaultFlag = defaultFlag | Notification.DEFAULT_SOUND;
        }
        if (message.play_vibrate) {
            defaultFlag = defaultFlag | Notification.DEFAULT_VIBRATE;
        }
        if (message.play_lights) {
            defaultFlag = defaultFlag | Notification.DEFAULT_LIGHTS;
        }
        builder.setDefaults(defaultFlag);
    }

    public void show() {
        configureBuilder();
        ActionLauncher actionLauncher = new ActionLauncher();
        actionLauncher.setActionHandler(PushManager.getInstance().getActionHandler());
        actionLauncher.setCustomNotification(true);
        Intent actionIntent = new Intent(context, NotifyManagerIntentService.class);
        actionIntent.putExtra("action", action);
        actionIntent.putExtra("actioncontent", actionContent);
        // Request code 250 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every call and
        // overwrites its extras with the newest action and content.
        PendingIntent pendingIntent = PendingIntent.getService(context, 250, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(pendingIntent);

        message.getRaw().toString();

        // The second test rejects whitespace-only values; for example, "  " passes isEmpty but
        // trims to "".
        if (!TextUtils.isEmpty(bigImageUrl) && !TextUtils.isEmpty(bigImageUrl.trim())) {

            //直接在这里下载
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the new thread because it may fetch over the network. A null result
                    // skips the style, and the plain notification is still built below.
                    Bitmap bitmap = BitmapLoader.loadBitmap(context, bigImageUrl.trim());
                    if (bitmap != null) {
                        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                        bigPictureStyle.bigPicture(bitmap);
                        bigPictureStyle.bigLargeIcon(largeIcon);
                        bigPictureStyle.setBigContentTitle(titleText);
                        bigPictureStyle.setSummaryText(contentText);
                        builder.setStyle(bigPictureStyle);
                    }
                    final Notification notification = builder.build();

                    // The broadcast goes out just before notify. Id 250 is fixed, so each post
                    // replaces the previous notification from this class.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            broadcastMessage();
                            notificationManager.notify(250, notification);
                        }
                    });
                }
            }).start();
        }
    }


}
