/*
 * Decides whether to post a daily evening reminder about orders and keeps a repeating alarm that
 * re-fires this receiver. Each broadcast sets the static 20:00 notify and check times, cancels the
 * old alarm, and stops if the "order_tixing" preference is off or no order qualifies. Otherwise it
 * schedules the next daily alarm and posts the reminder at most once per calendar day. The
 * reminder is posted only when no earlier time is stored or the current time is at or after the
 * check time. scheduleDailyAlarm reads notifyHour and notifyMinute, so it gives the wanted time
 * only after onReceive has set them; before that they are 0, meaning midnight.
 */
package com.velviria.fengshui.pass.ui;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.PrefsUtils;

import java.util.Calendar;
import java.util.List;

import oms.mmc.notification.channel.NotificationChannelUtils;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarUtils;
import oms.mmc.order.OrderMap;
import oms.mmc.order.OrderStore;

public class OrderNotifyReceiver extends BroadcastReceiver {
    /**
     * Reassigned on every onReceive from the default shared preferences; only onReceive reads it.
     */
    private static SharedPreferences preferences;
    /**
     * Holds the orders from the last hasUnpaidOrders call.
     */
    private List<OrderMap> orderMaps = null;
    /**
     * The time the daily alarm is set for; onReceive sets it to the reminder's 20:00.
     */
    private static int notifyHour;
    private static int notifyMinute;
    /**
     * Lower bound for the time of day at which onReceive may post a reminder, compared against the
     * current hour and minute.
     */
    private static int checkMinute;
    private static int checkHour;

    /**
     * Doubles as the id passed to cancel before a new reminder is posted.
     */
    private static final int notifyLayoutId = R.layout.notify_layout;

    public static void cancelNotifyAlarm(Context context) {
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // Request code 0 and a zero flag must match the PendingIntent used when this alarm was
        // set, or cancel finds nothing to remove.
        am.cancel(PendingIntent.getBroadcast(context, 0, new Intent(context,
                OrderNotifyReceiver.class), 0));
    }

    //有订单
    public static void scheduleDailyAlarm(Context context) {
        // The milliseconds are not reset, so the trigger keeps the current sub-second part.
        Calendar cal = Calendar.getInstance();

        // Notify next day
        cal.add(Calendar.DAY_OF_MONTH, 1);
        // Example: called at 20:05 on the 3rd with notifyHour 20, the first trigger is 20:00:00 on
        // the 4th, then every INTERVAL_DAY after.
        cal.set(Calendar.HOUR_OF_DAY, notifyHour);
        cal.set(Calendar.MINUTE, notifyMinute);
        cal.set(Calendar.SECOND, 0);

        long nextNotifyTime = cal.getTimeInMillis();
        Calendar c =Calendar.getInstance();
        c.setTimeInMillis(nextNotifyTime);
        Lunar lrc=LunarUtils.solarToLunar(c);
        StringBuilder sb=new StringBuilder();
        sb.append("next == y:"+lrc.getSolarYear())
                .append(" m:"+lrc.getSolarMonth())
                .append(" d:"+lrc.getSolarDay())
                .append(" h:"+lrc.getSolarHour())
                .append(" m:"+lrc.getSolarMinute());

        sb.toString();

        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // Uses the same request code 0 and Intent target as cancelNotifyAlarm, so a later cancel
        // removes this alarm.
        am.setRepeating(AlarmManager.RTC_WAKEUP, nextNotifyTime,
                AlarmManager.INTERVAL_DAY,
                PendingIntent.getBroadcast(context, 0, new Intent(context,
                        OrderNotifyReceiver.class), 0));
    }

    /**
     * Posts the order reminder with a custom layout; tapping it opens the order activity with
     * "go_order" true.
     */
    private static void showPromotionNotification(Context context) {
        //推送消息打开后
        Intent notificationIntent = new Intent();
        notificationIntent.setClassName(context, "com.velviria.fengshui.pass.order.myorder.FslpOrderActivity");
        notificationIntent.putExtra("go_order", true);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with request code
        // 0, rather than keeping the old ones.
        PendingIntent pi = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "com.oms.fslp";
        NotificationChannelUtils.createChannel(notificationManager, channelId, "精品推荐");
        notificationManager.cancel(notifyLayoutId);

        Notification notification;
        // From Android O on, a notification must belong to a channel, so it is built on the
        // channel created above; older versions use a bare Notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = NotificationChannelUtils.buildNotification(context, channelId);
        } else {
            notification = new Notification();
        }
        notification.when = System.currentTimeMillis();
        // With FLAG_AUTO_CANCEL, tapping the reminder dismisses it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.icon = R.drawable.ic_launcher_lp;
        notification.contentIntent = pi;
        RemoteViews r = new RemoteViews(context.getPackageName(),
                notifyLayoutId);
        notification.contentView = r;
        notification.contentView
                .setTextViewText(
                        R.id.push_message_title_noti_layout,
                        context.getResources().getString(
                                R.string.fslp_notification_text3));
        notification.contentView
                .setTextViewText(
                        R.id.push_message_textView_noti_layout,
                        context.getResources().getString(
                                R.string.fslp_notification_text4));
        notificationManager.notify(1, notification);
    }

    /**
     * The stored time is what the same-day check in onReceive compares against, so it must be
     * written whenever a reminder is shown.
     */
    public static void markNotifiedAndNotify(Context context) {
        PrefsUtils.setLastOrderNotifyTime(context, Calendar.getInstance().getTimeInMillis());
        PrefsUtils.setLocalOrderPushEnabled(context, true);
        showPromotionNotification(context);
    }

    /**
     * Returns true as soon as any order's "OrderMap_key_order_payable" flag is false; a missing
     * flag counts as false. An empty list returns false.
     */
    public boolean hasUnpaidOrders(Context context) {
        orderMaps = OrderStore.getOrders(context);
        if (orderMaps.size() == 0) {
            return false;
        }

        for (int i = 0; i < orderMaps.size(); i++) {
            /*判断订单是否可支付*/
            boolean boo = orderMaps.get(i).getBoolean("OrderMap_key_order_payable", false);
            if (!boo) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Cancelling first and scheduling only when a reminder is still wanted means a disabled
        // switch or no qualifying order leaves no alarm behind.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Reminder is due from 20:00 on; the check in onReceive allows any later time that day.
        notifyHour = checkHour = 20;
        notifyMinute = checkMinute = 0;

        // Always re-schedule the receiver!
        cancelNotifyAlarm(context);

        // The switch defaults to on, so a user who never touched it still gets reminders.
        if(!preferences.getBoolean("order_tixing",true)){
            //需要读取到订单提醒的设置情况
            //开关没打开
            return;
        }

        if(!hasUnpaidOrders(context)){

            return;

        }

        //至此该存在推送了
        scheduleDailyAlarm(context);

        Calendar now = Calendar.getInstance();
        if (context == null) { return; }
        long lastTime = PrefsUtils.getLastOrderNotifyTime(context);

        Calendar c =Calendar.getInstance();
        c.setTimeInMillis(lastTime);
        Lunar lrc=LunarUtils.solarToLunar(c);
        StringBuilder sb=new StringBuilder();
        sb.append("lasttime == y:"+lrc.getSolarYear())
                .append(" m:"+lrc.getSolarMonth())
                .append(" d:"+lrc.getSolarDay())
                .append(" h:"+lrc.getSolarHour())
                .append(" m:"+lrc.getSolarMinute());

        sb.toString();

        new StringBuilder().append("lasttime=").append(lastTime).toString();

        // A stored value of -1 is handled as no reminder shown yet, so one is posted at once
        // whatever the hour.
        if (lastTime == -1) {
            // 设置更新时间，然后开始算时间, 第一次显示提醒
            markNotifiedAndNotify(context);
        } else {
            // 比较提醒时间与当前时间
            int year = now.get(Calendar.YEAR);
            int month = now.get(Calendar.MONTH);
            int day = now.get(Calendar.DATE);

            c.setTimeInMillis(lastTime);
            int year1 = c.get(Calendar.YEAR);
            int month1 = c.get(Calendar.MONTH);
            int day1 = c.get(Calendar.DATE);

            // A reminder already shown today ends here, which limits reminders to one per calendar
            // day.
            if(year == year1 && month1 == month && day == day1){
                return;
            }

            // The current time of day, not the static notifyHour and notifyMinute used for scheduling.
            int nowHour = now.get(Calendar.HOUR_OF_DAY);
            int nowMinute = now.get(Calendar.MINUTE);

            new StringBuilder().append("current hour:minute ").append(nowHour).append(":").append(nowMinute).toString();

            // A late alarm still shows the reminder, as long as it is at or after the check time.
            if(nowHour > checkHour || (nowHour == checkHour && nowMinute >= checkMinute)) {
                // Example: last reminder at 20:00 on the 3rd and the alarm fires at 20:00 on the
                // 4th: the dates differ and 20:00 is not before 20:00, so the reminder is posted.
                // At 19:59 on the 4th nothing is posted.
                markNotifiedAndNotify(context);
            }
        }
    }

}
