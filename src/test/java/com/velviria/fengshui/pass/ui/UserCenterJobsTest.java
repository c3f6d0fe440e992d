/*
 * Tests the user centre's rows and the screens they lead to: the settings reminder switch with its
 * NotifyReceiver alarm, the unpaid-order reminder through OrderNotifyReceiver, the share flow of
 * FslpBaseShareActivity and the coupon page. setUp clears the user session, so every test starts
 * as a guest. idle() advances the main looper 200 ms so delayed posts run. clickFor() clears the
 * activity's started queue, clicks, idles and returns the one intent that click caused.
 */
package com.velviria.fengshui.pass.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qiyukf.unicorn.api.ServiceMessageActivity;
import com.velviria.fengshui.AppHost;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.ui.BaseDisPlayActivity;
import com.velviria.fengshui.lib_base.utils.OrderUtils;
import com.velviria.fengshui.pass.config2.ModuleNames;
import com.velviria.fengshui.pass.module.ShareTask;
import com.velviria.fengshui.pass.navigation.PluginNavigator;
import com.velviria.fengshui.pass.order.myorder.FslpOrderActivity;
import com.velviria.fengshui.pass.order.record.FengShuiRecordListNewActivity;
import com.velviria.fengshui.pass.order.zhaizhu.ZhaizhuListActivity;
import com.velviria.fengshui.pass.ui.dialog.NetworkSwitchDialog;
import com.velviria.fengshui.pass.ui.fragment.CouponFragment;
import com.velviria.linghit.login.core.UserSession;
import com.velviria.linghit.login.http.LinghitUserInFo;
import com.velviria.linghit.login.ui.LoginDisplayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import oms.mmc.order.OrderMap;
import oms.mmc.order.OrderStore;
import stubserver.PayBackend;

/** The user centre's rows, the reminder switch and its alarms, share, chat, coupons. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterJobsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        app = RuntimeEnvironment.getApplication();
        // Starting as a guest is what makes the coupon key ask for login and the chat use the
        // device id.
        UserSession.getInstance().clearSession(app);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static Intent clickFor(Activity a, int id) {
        // Clearing first keeps an intent started by the previous row from being returned for this
        // one.
        shadowOf(a).clearNextStartedActivities();
        a.findViewById(id).performClick();
        idle();
        return shadowOf(a).getNextStartedActivity();
    }

    /** The version label, and each row opens its screen. */
    @Test
    public void userCenterShowsVersionAndOpensRows() {
        Activity a = Robolectric.buildActivity(FslpUserCenterActivity.class).setup().get();
        idle();
        assertEquals("V1.0", ((TextView) a.findViewById(R.id.HomeMe_tvVersion)).getText().toString());
        assertEquals(FslpOrderActivity.class.getName(), clickFor(a, R.id.HomeMe_services).getComponent().getClassName());
        assertEquals(FengShuiRecordListNewActivity.class.getName(), clickFor(a, R.id.HomeMe_clLabelRecord).getComponent().getClassName());
        assertEquals(ZhaizhuListActivity.class.getName(), clickFor(a, R.id.HomeMe_clLabelAnalysis).getComponent().getClassName());
        assertEquals(FslpSettingBaseActivity.class.getName(), clickFor(a, R.id.HomeMe_clLabelSetting).getComponent().getClassName());
        assertEquals(JieYiOrderActivity.class.getName(), clickFor(a, R.id.HomeMe_report).getComponent().getClassName());
        assertEquals(WebBrowserActivity.class.getName(), clickFor(a, R.id.HomeMe_yinsi).getComponent().getClassName());
        Intent rate = clickFor(a, R.id.HomeMe_PingJia);
        // The store page's data must name this app's package; the intent is printed if the check
        // fails.
        assertTrue(String.valueOf(rate), rate.getDataString().contains(app.getPackageName()));
    }

    /** The feedback row opens the chat with the user info the code builds (a guest: the device id). */
    @Test
    public void feedbackOpensChatWithUserInfo() {
        Activity a = Robolectric.buildActivity(FslpUserCenterActivity.class).setup().get();
        idle();
        Intent chat = clickFor(a, R.id.HomeMe_feedback);
        assertEquals(ServiceMessageActivity.class.getName(), chat.getComponent().getClassName());
        String data = chat.getStringExtra("userData");
        assertTrue(data, data.contains("real_name"));
        // The userData string must contain the same id the chat received as userId.
        assertTrue(data, data.contains(chat.getStringExtra("userId")));
        assertTrue(chat.getStringExtra("source").contains("34159"));
    }

    /** The switch is saved where NotifyReceiver reads it; on, an alarm at 9:00 tomorrow; off, its next firing clears it; on again, it is set again. */
    @Test
    public void reminderSwitchDecidesDailyAlarm() throws Exception {
        Activity a = Robolectric.buildActivity(FslpSettingBaseActivity.class).setup().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Sending the broadcast schedules the daily alarm, which the test expects at hour 9 and
        // repeating every day.
        NotifyReceiver.sendNotifyBroadcast(app);
        idle();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        a.findViewById(R.id.fslp_setting_notify_fengshui).performClick();
        // The read defaults to true, so false here proves the click stored false under
        // fengshui_tixing.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("fengshui_tixing", true));
        // Firing the alarm's PendingIntent runs the receiver; with the switch off it leaves no
        // alarm scheduled.
        alarm.operation.send();
        idle();
        assertNull(alarms.peekNextScheduledAlarm());

        // The switch goes back on, and a new broadcast schedules the alarm again.
        a.findViewById(R.id.fslp_setting_notify_fengshui).performClick();
        NotifyReceiver.sendNotifyBroadcast(app);
        idle();
        assertNotNull(alarms.peekNextScheduledAlarm());
    }

    private ShadowAlarmManager.ScheduledAlarm orderAlarm() {
        // Picks the alarm whose saved intent targets OrderNotifyReceiver, or null if none does, so
        // other alarms are ignored.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (OrderNotifyReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    /** At the app's start an unpaid order is reminded of at once, opening the orders screen, and re-armed for 20:00 daily; once paid, the next alarm ends the chain. */
    @Test
    public void unpaidOrderNotifiesAtStartAndRearmsDaily() throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        OrderMap order = OrderMap.newInstance("o1", "app");
        OrderStore.saveOrders(app, List.of(order));
        // Starting MainActivity with one stored unpaid order posts notification id 1 at once.
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        Notification n = shadowOf(nm).getNotification(1);
        assertNotNull(n);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(FslpOrderActivity.class.getName(), open.getComponent().getClassName());
        // The notification opens the orders screen with go_order set.
        assertTrue(open.getBooleanExtra("go_order", false));
        ShadowAlarmManager.ScheduledAlarm alarm = orderAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // The order is stored with payable set to true, after which the next firing of the alarm
        // leaves no order alarm.
        order.putBoolean("OrderMap_key_order_payable", true);
        OrderUtils.updateOrder(app, order);
        alarm.operation.send();
        idle();
        assertNull(orderAlarm());
    }

    /** A screen that shares its version label, as the app's share screens do. */
    public static class ShareScreen extends FslpBaseShareActivity {
        @Override
        protected ShareTask.ShareParams buildShareParams(ShareTask.ShareParams params) {
            params.view = findViewById(android.R.id.content);
            params.shareText = "x".repeat(200);
            return params;
        }
    }

    /** The top-right share captures the view and hands the text, trimmed with the download link, to the share; no network asks first. */
    @Test
    public void shareCapturesViewAndAsksWithoutNetwork() throws Exception {
        ShareScreen a = Robolectric.buildActivity(ShareScreen.class).setup().get();
        a.onTopRightClick(null);
        // Waits up to about 2 s of real time, idling each round, until a chooser has been started.
        for (int i = 0; i < 100 && shadowOf(a).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The 200-character text comes out as exactly 140 characters, ending in a link with the
        // package name.
        assertEquals(140, text.length());
        assertTrue(text.endsWith(app.getPackageName()));
        // the view's own drawing cache, which the share read, stays whole for the view
        assertFalse(a.findViewById(android.R.id.content).getDrawingCache().isRecycled());

        // With no active network, the second share shows NetworkSwitchDialog and starts nothing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        a.onTopRightClick(null);
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof NetworkSwitchDialog);
        assertNull(shadowOf(a).getNextStartedActivity());

        // A device without mobile data: the data toggle sends the user to settings, and the dialog stays up on the way back.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        NetworkSwitchDialog dialog = (NetworkSwitchDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.oms_mmc_toggle_gprs).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        // Window focus returning models the user coming back from settings; the dialog must still
        // be showing.
        dialog.onWindowFocusChanged(true);
        idle();
        assertTrue(dialog.isShowing());
    }

    /** On a pay screen whose page gives nothing to share, the top bar's share button does nothing. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void payScreenShareWithNothingToShareDoesNothing() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain host Activity opens the mll module with "2024", and the recorded intent builds
        // MaiLingLingActivity.
        PluginNavigator.getInstance().openModule(host, "mll", "2024");
        MaiLingLingActivity mll = Robolectric.buildActivity(MaiLingLingActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        idle();
        // Tapping share on this page must neither start anything nor finish the screen.
        mll.getTopBarView().getRightButton().performClick();
        idle();
        assertNull(shadowOf(mll).getNextStartedActivity());
        assertFalse(mll.isFinishing());
    }

    /** The coupon page (its list, then its empty text) as the gift-and-coupon key opens it, once the pay backend has answered. */
    private ViewGroup couponPage(Activity a) throws InterruptedException {
        // The gift-and-coupon key opens BaseDisPlayActivity, which hosts the CouponFragment.
        PluginNavigator.getInstance().openModule(a, ModuleNames.giftCouponAction, null);
        Intent coupons = shadowOf(a).getNextStartedActivity();
        assertEquals(BaseDisPlayActivity.class.getName(), coupons.getComponent().getClassName());
        BaseDisPlayActivity shown = Robolectric.buildActivity(BaseDisPlayActivity.class, coupons).setup().get();
        // The page's child 0 is the list and child 1 is the empty-state text.
        ViewGroup page = (ViewGroup) shown.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CouponFragment).findFirst().get().getView();
        // Waits up to about 2 s of real time for the list's adapter, which is set once the pay
        // backend answers.
        for (int i = 0; i < 100 && ((ListView) page.getChildAt(0)).getAdapter() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        return page;
    }

    /** The gift-and-coupon key asks a guest to log in and lists a logged-in user's coupons; the empty text only when there are none. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void couponKeyNeedsLoginAndListsCoupons() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // As a guest, the same key opens the login screen instead.
        PluginNavigator.getInstance().openModule(a, ModuleNames.giftCouponAction, null);
        assertEquals(LoginDisplayActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        PayBackend.reset();
        PayBackend.addCoupon("uid1", "新人立减券", "10", "2030-12-31");
        PayBackend.addCoupon("uid1", "风水报告八折券", "20", "2031-06-30");
        // Logs in with the id uid1, the same id the two coupons were added under.
        UserSession.getInstance().saveUserInfo(app, "{}", new LinghitUserInFo("", "u", 0, 0, 0, 0, "13800000000", "uid1"));
        ViewGroup page = couponPage(a);
        ListView list = (ListView) page.getChildAt(0);
        assertEquals(2, list.getAdapter().getCount());
        // Each row reads title, two spaces, ¥ and the amount, then a new line with the expiry
        // date.
        assertEquals("新人立减券  ¥10\n有效期至 2030-12-31", list.getAdapter().getItem(0));
        assertTrue(String.valueOf(list.getAdapter().getItem(1)).startsWith("风水报告八折券  ¥20"));
        assertEquals(View.GONE, page.getChildAt(1).getVisibility());

        // uid2 has no coupons, so the list's empty text shows in its place.
        UserSession.getInstance().saveUserInfo(app, "{}", new LinghitUserInFo("", "v", 0, 0, 0, 0, "13900000000", "uid2"));
        TextView empty = (TextView) couponPage(a).getChildAt(1);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无可用的优惠券", empty.getText().toString());
    }
}
