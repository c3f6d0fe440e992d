/*
 * Stand-in for the maker's notification channel helper (oms.mmc SDK, not served), over the
 * platform's channels.
 */
package oms.mmc.notification.channel;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationChannelUtils {
    /** Makes the channel on Android 8 and later; earlier versions have none. */
    public static void createChannel(NotificationManager manager, String id, String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /** A notification on the channel with the app's icon; the caller fills in the rest. */
    public static Notification buildNotification(Context context, String channelId) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, channelId)
                : new Notification.Builder(context);
        return builder.setSmallIcon(context.getApplicationInfo().icon).build();
    }
}
