/*
 * Drives the compass feature under Robolectric. Each test opens the tool list through
 * PluginNavigator, builds the activity from the intent it recorded, and then checks views, pager
 * pages and private CompassView fields read by reflection. setUp starts the app, clears two
 * singletons' saved state, and makes an orientation sensor that tests register only when they want
 * a compass. turnTo sends headings to whatever listeners are registered. started empties earlier
 * recorded starts, so the intent it returns comes from the action it ran. Backend.await polls, and
 * Backend.settle waits, for answers that come back from worker threads.
 */
package com.velviria.fengshui.pass.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.linghit.pay.manager.PayManager;
import com.velviria.fengshui.AppHost;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.Backend;
import com.velviria.fengshui.lib_base.bean.FengShuiRecordModel;
import com.velviria.fengshui.lib_base.order.OrderRecords;
import com.velviria.fengshui.lib_base.purchase.PurchaseState;
import com.velviria.fengshui.lib_base.utils.PrefsUtils;
import com.velviria.fengshui.pass.adapter.CompassAdapter;
import com.velviria.fengshui.pass.adapter.TabPagerAdapter;
import com.velviria.fengshui.pass.compass.CompassRepository;
import com.velviria.fengshui.pass.navigation.PluginNavigator;
import com.velviria.fengshui.pass.ui.fragment.NormalCompassFragment;
import com.velviria.fengshui.pass.ui.fragment.WaterWindFragment;
import com.velviria.fengshui.pass.ui.fragment.XinAoPayFragment;
import com.velviria.fengshui.pass.view.CompassView;
import com.velviria.fengshui.pass.view.SlidingViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import stubserver.Hosts;
import stubserver.StubServer;

/** The compass tool list, the live compass with its skins, and the advanced dials. */
@RunWith(RobolectricTestRunner.class)
public class CompassJobsTest {
    /**
     * The Application that Backend.start returns in each setUp; started() and openToolList read
     * the intents that started activities recorded on its shadow.
     */
    private Application app;
    /**
     * Shadow of the application's sensor manager; whether a compass exists depends only on whether
     * a test calls addSensor here.
     */
    private ShadowSensorManager sensors;
    /**
     * Made fresh in every setUp but not registered, so
     * withoutAnOrientationSensorTheNoCompassDialogShows sees no sensor while the compass tests add
     * it themselves.
     */
    private Sensor orientation;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // The tests use the application that Backend.start returns, not the one AppHost.start was
        // given.
        app = Backend.start();
        // The navigator keeps the first test's application; the skin list is kept once loaded.
        field(PluginNavigator.class, "instance").set(null, null);
        // With cachedBeans null the repository requests skins again, so each test sees the skins
        // its own server returns, including the empty list from the stopped server.
        field(CompassRepository.class, "cachedBeans").set(CompassRepository.Companion.getInstance(), null);
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
    }

    /**
     * getDeclaredField only finds fields declared on c itself, not inherited ones; setAccessible
     * makes private fields readable and writable, and a static one is set by passing null as the
     * target, as setUp does.
     */
    private static Field field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** The screen that open starts. */
    private Intent started(Runnable open) {
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // The empty loop above drains every start recorded so far, so the call after open returns
        // the first activity open started, or null when it started none.
        open.run();
        return shadowOf(app).getNextStartedActivity();
    }

    private FslpToolListActivity openToolList(String tab) {
        // The tab name goes in as the module data; the intent must name FslpToolListActivity
        // before the activity is built from that same intent.
        Intent intent = started(() -> PluginNavigator.getInstance().openModule(app, "luo_pan_list", tab));
        assertEquals(FslpToolListActivity.class.getName(), intent.getComponent().getClassName());
        FslpToolListActivity a = Robolectric.buildActivity(FslpToolListActivity.class, intent).setup().get();
        // Idling runs the work the pages posted during setup, such as building fragment views,
        // before the tests read them.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static TabPagerAdapter tabs(FslpToolListActivity a) {
        // Page 2 of this adapter is a XinAoPayFragment until a xuankong order exists, and a
        // WaterWindFragment after one exists.
        return (TabPagerAdapter) ((SlidingViewPager) a.findViewById(R.id.fslp_toollist_vp)).getAdapter();
    }

    private static RecyclerView skins(View compass) {
        return compass.findViewById(R.id.Compass_rlCompass);
    }

    /**
     * Measuring and laying out at 2000 by 200 makes the list bind its rows;
     * findViewHolderForAdapterPosition returns null for a row that wasn't laid out, and the
     * chained call would then throw.
     */
    private static int cover(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 200);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cover).getVisibility();
    }

    private void turnTo(float heading) {
        // values[0] carries the heading; the event only reaches listeners that registered, so it
        // does nothing unless the sensor was added before the compass page opened.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(orientation)
                .setValues(new float[]{heading, 0f, 0f}).setTimestamp(1L).build());
    }

    @Test
    public void toolListOpensTheAskedTabThirdIsPaidUntilXuankongIsGrantedAndCalibrationCountsDown() throws Exception {
        FslpToolListActivity a = openToolList("shijing");
        // shijing selects page 1, and later xuankongfengshui selects page 2.
        assertEquals(1, ((SlidingViewPager) a.findViewById(R.id.fslp_toollist_vp)).getCurrentItem());
        assertTrue(tabs(a).getItem(2) instanceof XinAoPayFragment);

        // The stand-in full-screen ad is still loading, so the correction page opens at once.
        Intent correct = started(() -> a.findViewById(R.id.fslp_location_test_img).performClick());
        assertEquals(MakeLuoPanCorrectActivity.class.getName(), correct.getComponent().getClassName());
        MakeLuoPanCorrectActivity c = Robolectric.buildActivity(MakeLuoPanCorrectActivity.class, correct).setup().get();
        TextView value = c.findViewById(R.id.fslp_make_correct_value);
        // After 2000 ms the label must read a percent from 30 to 49; after another 3500 ms, 5500
        // ms in all, it must show the finished text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(value.getText().toString(), value.getText().toString().matches("校准中：[34]\\d%"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("校准完成！", value.getText().toString());

        FengShuiRecordModel xuankong = new FengShuiRecordModel();
        xuankong.setService("fengshuiluopan_xuankong_fengshui");
        xuankong.setOrderSn("X1");
        // Uploading one order with the xuankong service is what turns page 2 into
        // WaterWindFragment when the list is opened again.
        OrderRecords.uploadOrders(app, List.of(xuankong));
        FslpToolListActivity paid = openToolList("xuankongfengshui");
        assertEquals(2, ((SlidingViewPager) paid.findViewById(R.id.fslp_toollist_vp)).getCurrentItem());
        assertTrue(tabs(paid).getItem(2) instanceof WaterWindFragment);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void compassFollowsTheSensorLocksAndLeavesFullScreen() throws Exception {
        // Added before the list opens, so the compass page finds a sensor when it starts.
        sensors.addSensor(orientation);
        View v = tabs(openToolList("shiyong")).getItem(0).requireView();
        CompassView dial = v.findViewById(R.id.Compass_compassView);
        // The dial is sized to its full-width holder, so the view must be as wide to show it whole.
        int size = field(CompassView.class, "compassSize").getInt(dial);
        // compassSize must be positive and no wider than the view, so the whole dial fits.
        assertTrue(size + " in " + dial.getWidth(), size > 0 && size <= dial.getWidth());
        assertTrue(dial.isReady());
        TextView direction = v.findViewById(R.id.Compass_tvDirection);
        TextView sector = v.findViewById(R.id.Compass_tvLocation);
        Field rotation = field(CompassView.class, "rotation");

        turnTo(95f);
        // A heading of 95 gives a rotation of -95, so the dial turns the opposite way to the
        // heading.
        assertEquals(-95f, rotation.getFloat(dial), 0f);
        assertEquals("向东:95.0", direction.getText().toString());
        assertEquals("坐酉向卯", sector.getText().toString());

        // The first click locks the dial: heading 200 then changes neither the rotation nor the
        // text.
        v.findViewById(R.id.Compass_ivLock).performClick();
        turnTo(200f);
        assertEquals(-95f, rotation.getFloat(dial), 0f);
        assertEquals("向东:95.0", direction.getText().toString());
        // The second click unlocks it; heading -160 is shown as 200 and rotated to -200, that is
        // -160 plus 360.
        v.findViewById(R.id.Compass_ivLock).performClick();
        turnTo(-160f);
        assertEquals(-200f, rotation.getFloat(dial), 0f);
        assertEquals("向南:200.0", direction.getText().toString());
        assertEquals("坐癸向丁", sector.getText().toString());

        dial.scaleBy(1.5f);
        // Zooming past 1 hides the skin list; the exit button further down brings it back.
        assertEquals(View.GONE, skins(v).getVisibility());
        // Zoomed in, a drag moves the dial as far as the finger.
        Field offsetX = field(CompassView.class, "offsetX");
        float before = offsetX.getFloat(dial);
        // The touches start at the dial's centre and move 40 px right, so offsetX must grow by 40
        // within 0.01.
        float x = dial.getWidth() / 2f, y = dial.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        dial.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        dial.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + 40, y, 0));
        dial.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + 40, y, 0));
        assertEquals(before + 40, offsetX.getFloat(dial), 0.01f);
        v.findViewById(R.id.Compass_tvExitFullScreen).performClick();
        assertEquals(View.VISIBLE, skins(v).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.Compass_tvExitFullScreen).getVisibility());
    }

    @Test
    public void withoutAnOrientationSensorTheNoCompassDialogShows() throws Exception {
        // No addSensor here, so opening the compass page must show the dialog holding the comment
        // button; await polls the shown dialogs until one is showing.
        openToolList("shiyong");
        Backend.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.fslp_no_luopan_btn_comment) != null) return true;
            }
            return false;
        });
    }

    @Test
    public void skinsComeFromTheServerFirstIsFreeLockedOnesNeedAVideoOrTheAdvancedCompass() throws Exception {
        FslpToolListActivity a = openToolList("shiyong");
        NormalCompassFragment f = (NormalCompassFragment) tabs(a).getItem(0);
        RecyclerView list = skins(f.requireView());
        // The server's skin list has four entries; await waits until the adapter holds all of
        // them.
        Backend.await(() -> list.getAdapter().getItemCount() == 4);
        CompassAdapter adapter = (CompassAdapter) list.getAdapter();
        @SuppressWarnings("unchecked")
        List<com.velviria.fengshui.pass.module.bean.CompassBean> beans = (List<com.velviria.fengshui.pass.module.bean.CompassBean>) field(CompassAdapter.class, "items").get(adapter);
        // The first skin shows no lock cover and the third shows one.
        assertEquals(View.GONE, cover(list, 0));
        assertEquals(View.VISIBLE, cover(list, 2));

        CompassView dial = f.requireView().findViewById(R.id.Compass_compassView);
        Field image = field(CompassView.class, "dialBitmap");
        adapter.onItemClick(0, beans.get(0), null);
        Backend.await(() -> {
            try {
                // A width of 48 marks the free skin's picture as loaded into dialBitmap.
                return ((Bitmap) image.get(dial)).getWidth() == 48;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // Kept so the later assertSame can show that the locked skin's click left the dial's
        // bitmap object unchanged.
        Object free = image.get(dial);

        // The rewarded video never fills, so the skin stays locked.
        adapter.onItemClick(2, beans.get(2), null);
        AlertDialog guide = (AlertDialog) ShadowDialog.getLatestDialog();
        guide.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After settling, the dial still holds the free skin and no watch time was saved under the
        // locked skin's title.
        Backend.settle();
        assertSame(free, image.get(dial));
        assertEquals(0L, PrefsUtils.getWatchVideoTime(app, beans.get(2).getTitle()));

        // Where the online config closes video unlock, a locked skin leads to the advanced compass.
        field(NormalCompassFragment.class, "videoUnlockOpen").setBoolean(f, false);
        assertEquals(ChangeLuoPanActivity.class.getName(), started(() -> adapter.onItemClick(2, beans.get(2), null)).getComponent().getClassName());
    }

    @Test
    public void aFailedSkinRequestLeavesAnEmptyList() throws Exception {
        // Starting and then stopping the server yields an address with nothing behind it; pointing
        // Hosts there makes the skin request fail, and the list must stay empty.
        String url = StubServer.start(0);
        StubServer.stop();
        Hosts.setServer(url);
        RecyclerView list = skins(tabs(openToolList("shiyong")).getItem(0).requireView());
        Backend.settle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void advancedDialsGrantNothingUnpaidThenPaidItem16RecordsRefreshesAndReturnsTheDial() throws Exception {
        FslpToolListActivity list = openToolList("shiyong");
        RecyclerView compassList = skins(tabs(list).getItem(0).requireView());
        // Waiting for the four skins first means the later cover check runs on a filled list whose
        // position 2 exists.
        Backend.await(() -> compassList.getAdapter().getItemCount() == 4);

        Intent intent = started(() -> PluginNavigator.getInstance().openModule(list, "buy_compass", ""));
        assertEquals(ChangeLuoPanActivity.class.getName(), intent.getComponent().getClassName());
        ChangeLuoPanActivity buy = Robolectric.buildActivity(ChangeLuoPanActivity.class, intent).setup().get();
        View buyNow = buy.findViewById(R.id.fslp_buy_now);
        // Tapping the first dial without the purchase leaves the screen open, the buy button
        // showing, and hasPcService false.
        buy.findViewById(R.id.fslp_luopan_img_one).performClick();
        Backend.settle();
        assertFalse(buy.isFinishing());
        assertEquals(View.VISIBLE, buyNow.getVisibility());
        assertFalse(new PurchaseState(app).hasPcService());

        // The next purchase answers PAID; after that the buy button hides, hasPcService turns
        // true, and the open compass list drops the cover on skin 2.
        PayManager.getInstance().answerNextPurchase(PayManager.Answer.PAID);
        buyNow.performClick();
        Backend.await(() -> buyNow.getVisibility() == View.GONE && new PurchaseState(app).hasPcService());
        Backend.await(() -> cover(compassList, 2) == View.GONE);

        // Once paid, tapping the third dial finishes the screen with result code 1001 and type 2
        // in its result intent.
        buy.findViewById(R.id.fslp_luopan_img_three).performClick();
        assertTrue(buy.isFinishing());
        assertEquals(1001, shadowOf(buy).getResultCode());
        assertEquals(2, shadowOf(buy).getResultIntent().getIntExtra("type", -1));
    }
}
