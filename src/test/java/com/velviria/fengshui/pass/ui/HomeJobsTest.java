/*
 * Tests the flying-stars, home-furnishing, office-desk and live-scene screens on a Chinese-locale
 * phone screen, plus inputs that open nothing or close at once. setUp registers an orientation
 * sensor and builds a bare FragmentActivity as the host that open() navigates from. open() returns
 * the start PluginNavigator recorded for a module. record() writes an order into the local
 * OrderRepository, which is how each screen learns that a service was bought. turnTo sends a
 * heading and then runs 200 ms of main-thread time, so the screens' heading-driven updates have
 * shown before assertions. Backend.await polls for server answers, and get reads private fields.
 */
package com.velviria.fengshui.pass.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.linghit.pay.manager.PayManager;

import com.velviria.fengshui.AppHost;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.Backend;
import com.velviria.fengshui.lib_base.purchase.PurchaseState;
import com.velviria.fengshui.pass.config2.JiajvData;
import com.velviria.fengshui.pass.module.bean.FeiXingBean;
import com.velviria.fengshui.pass.navigation.PluginNavigator;
import com.velviria.fengshui.pass.ui.dialog.XuankongDialog;
import com.velviria.linghit.plugin.linghit_database.repository.OrderRepository;
import com.velviria.linghit.plugin.linghit_database.wrapper.base.OrderWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** Flying stars, home furnishing, office desk, live scene, on a phone's screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
public class HomeJobsTest {
    /**
     * A plain FragmentActivity used only as the context that open() navigates from; its shadow
     * records the activities started.
     */
    private Activity host;
    /**
     * Registered in every setUp, so every test here has a compass sensor to turn.
     */
    private Sensor orientation;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        Backend.start();
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sm).addSensor(orientation);
        // Built after the sensor is added.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** A purchase as the order sync leaves it in the local store. */
    private void record(String service) {
        // The order id is the service plus "-1", so two calls for the same service write the same
        // id.
        OrderWrapper order = new OrderWrapper();
        order.setAppId("fengshui");
        order.setOrderId(service + "-1");
        order.setService(service);
        OrderRepository.getInstance(RuntimeEnvironment.getApplication()).saveOrders(Collections.singletonList(order));
    }

    private Intent open(String module, String data) {
        // open returns null when the module starts nothing, which harmlessMistakes checks.
        PluginNavigator.getInstance().openModule(host, module, data);
        return shadowOf(host).getNextStartedActivity();
    }

    private void turnTo(float heading) {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sm);
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[]{heading, 0f, 0f}).build());
        // The 200 ms let updates that follow the heading run before the caller reads the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static void layout(View v) {
        // An exact 1080 by 1920 layout makes a RecyclerView bind its rows; a row that doesn't fit
        // has no view holder, and the callers' chained calls would then throw.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    @Test
    public void flyingStarsAskToPayThenChartAndReadAPalace() throws Exception {
        // Without an order, xuankong opens the pay screen; after record() the same module opens
        // WatchWaterWindActivity.
        assertEquals(XuankongXinaoActivity.class.getName(), open("xuankong", "").getComponent().getClassName());
        record("fengshuiluopan_xuankong_fengshui");
        Intent watch = open("xuankong", "");
        assertEquals(WatchWaterWindActivity.class.getName(), watch.getComponent().getClassName());

        FragmentActivity screen = Robolectric.buildActivity(WatchWaterWindActivity.class, watch).setup().get();
        Fragment wind = screen.getSupportFragmentManager().findFragmentByTag("WaterWindFragment");
        RecyclerView rows = wind.getView().findViewById(R.id.fslp_choose_item_list);
        assertEquals(9, rows.getAdapter().getItemCount());
        // With heading 180 the chart intent carries the facing text 向南 and the start year 2004.
        turnTo(180f);
        wind.getView().findViewById(R.id.xuankong_qipan).performClick();
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals("向南", result.getStringExtra("dress"));
        assertEquals(2004, result.getIntExtra("startYear", 0));

        XuangKongResultActivity chart = Robolectric.buildActivity(XuangKongResultActivity.class, result).setup().get();
        @SuppressWarnings("unchecked")
        List<FeiXingBean> palaces = (List<FeiXingBean>) Backend.field(chart, "feiXingList");
        // Nine palaces, of which position 4 is the centre.
        assertEquals(9, palaces.size());
        // Period 8 (2004-2023) flies 8 into the centre; a south-facing house gets 4 and 3 there.
        FeiXingBean centre = palaces.get(4);
        assertEquals("8", centre.getFeiXing().getDay());
        RecyclerView grid = chart.findViewById(R.id.fslp_choose_item_list);
        // Idling lays out the grid so that holders for positions 4 and 8 exist.
        shadowOf(Looper.getMainLooper()).idle();
        // all three rows of palaces are drawn inside the dial
        assertTrue(grid.findViewHolderForAdapterPosition(8).itemView.getBottom() <= grid.getHeight());
        // Clicking the centre palace must add a XuankongDialog whose text names both stars; if no
        // such fragment is added, dialog stays null and the next line throws.
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = null;
        for (Fragment f : chart.getSupportFragmentManager().getFragments()) if (f instanceof XuankongDialog) dialog = f;
        String text = ((TextView) dialog.getView().findViewById(R.id.xuankong_msg)).getText().toString();
        assertTrue(text, text.contains("向星") && text.contains("山星"));
    }

    /** The washroom's page, opened from the home-furnishing rooms of a house whose door faces dress. */
    private View washroom(float dress) {
        // The washroom is row 2, and its page is the fragment whose type argument is wc.
        return room(dress, 2, "wc");
    }

    /** The page of the room at position, opened from the home-furnishing rooms of a house whose door faces dress. */
    private View room(float dress, int position, String type) {
        // dress is sent as a float extra, the door's facing in degrees.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), JiaJvFengshuiActivity.class).putExtra("dress", dress);
        JiaJvFengshuiActivity rooms = Robolectric.buildActivity(JiaJvFengshuiActivity.class, start).setup().get();
        // Both the static room data and the list must hold 8 rooms.
        assertEquals(8, JiajvData.jiajvInfo.getJinji().size());
        RecyclerView list = rooms.findViewById(R.id.jiajvList);
        assertEquals(8, list.getAdapter().getItemCount());
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent room = shadowOf(rooms).getNextStartedActivity();
        assertEquals(JiajvResultActivity.class.getName(), room.getComponent().getClassName());
        // The room screen gets the clicked position as pageIndex.
        assertEquals(position, room.getIntExtra("pageIndex", -1));

        JiajvResultActivity result = Robolectric.buildActivity(JiajvResultActivity.class, room).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The page is picked by its type argument; if none matches, an AssertionError is thrown.
        for (Fragment f : result.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && type.equals(f.getArguments().getString("type"))) return f.getView();
        }
        throw new AssertionError("no " + type + " page");
    }

    @Test
    public void homeFurnishingOpensARoomWhoseAnalysisStaysLockedUntilBought() throws Exception {
        View v = washroom(180f);
        // Unbought, the pay button and blur cover show, yet the avoid text is already visible.
        assertEquals(View.VISIBLE, v.findViewById(R.id.jiajvStartPay).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.jiajvMohuCover).getVisibility());
        assertTrue(((TextView) v.findViewById(R.id.jiajvJinjiContent)).getText().toString().contains("忌"));

        record("fengshui_jiajv");
        // After the order is written, the syncorder broadcast makes the page check its purchases
        // again; idling delivers it.
        v.getContext().sendBroadcast(new Intent("com.velviria.fengshui.pass.receiver.syncorder"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, v.findViewById(R.id.jiajvStartPay).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.jiajvMohuCover).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.jiajvContentParent).getVisibility());
        // the server's reading of the washroom's palace fills the page, its remedy looked up by the palace
        TextView palace = v.findViewById(R.id.jiajvGongwieContent);
        Backend.await(() -> palace.getText().toString().equals("保持干燥通风，门常关闭"));
        assertEquals("洗手间：宜设于凶方，以秽压凶", ((TextView) v.findViewById(R.id.jiajvPositionMean)).getText().toString());
        assertTrue(((TextView) v.findViewById(R.id.jiajvHuajieContent)).getText().length() > 0);
        // the washroom (east) is read for the door's facing: 天医 when it faces south, 祸害 when north-east
        assertEquals("卫生间方位：正东-天医", ((TextView) v.findViewById(R.id.jiajvFanweiTitle)).getText().toString());
        assertEquals("卫生间评分：吉利", ((TextView) v.findViewById(R.id.jiajvPinfen)).getText().toString());
        // A door facing 30 degrees builds fresh screens and reads the same east washroom
        // differently.
        View northEast = washroom(30f);
        TextView where = northEast.findViewById(R.id.jiajvFanweiTitle);
        Backend.await(() -> where.getText().toString().equals("卫生间方位：正东-祸害"));
        assertEquals("卫生间评分：凶险", ((TextView) northEast.findViewById(R.id.jiajvPinfen)).getText().toString());
        // the door page names the house by its facing, in-between facings too
        for (float dress : new float[]{30f, 135f}) {
            TextView door = room(dress, 0, "gate").findViewById(R.id.jiajvPositionMean);
            Backend.await(() -> door.getText().toString().contains(dress == 30f ? "坐西南向东北" : "坐西北向东南"));
        }
    }

    @Test
    public void officeDeskComesThroughTheResourceSdkAndUnlocksWithItem19() throws Exception {
        Intent office = open("office", "");
        assertEquals(OfficeFengshuiActivity.class.getName(), office.getComponent().getClassName());
        // The controller is kept so the screen can be recreated at the end.
        ActivityController<OfficeFengshuiActivity> controller = Robolectric.buildActivity(OfficeFengshuiActivity.class, office).setup();
        OfficeFengshuiActivity screen = controller.get();
        Fragment buy = screen.getSupportFragmentManager().findFragmentById(R.id.officeFragment);
        // The desk data loads asynchronously, so the checks wait for the fragment's gongweiData.
        Backend.await(() -> get(buy, "gongweiData") != null);
        View v = buy.getView();
        // Five pages, with the lock box showing and the unlock box gone until payment.
        assertEquals(5, ((ViewPager) v.findViewById(R.id.gongweiPager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, v.findViewById(R.id.gongweiLockBox).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.gongweiUnlockBox).getVisibility());

        // The next purchase answers PAID, so tapping the pay button unlocks and hasOfficeDesk
        // turns true.
        PayManager.getInstance().answerNextPurchase(PayManager.Answer.PAID);
        v.findViewById(R.id.gongweiUnlockPayBtn).performClick();
        Backend.await(() -> v.findViewById(R.id.gongweiUnlockBox).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, v.findViewById(R.id.gongweiLockBox).getVisibility());
        assertTrue(new PurchaseState(screen).hasOfficeDesk());
        // the peach-blossom tab's two palaces: 文桃花 at 9 (south), then 催桃花 at 1 (north)
        ((ViewGroup) ((ViewGroup) v.findViewById(R.id.gongweiTab)).getChildAt(0)).getChildAt(2).performClick();
        // The clicked child is the third tab inside the tab strip's first child; its page is then
        // found among the child fragments by its type argument taohua.
        View peach = null;
        for (Fragment f : buy.getChildFragmentManager().getFragments()) if ("taohua".equals(f.getArguments().getString("type"))) peach = f.getView();
        RecyclerView descs = peach.findViewById(R.id.contentList);
        // Laid out so that rows 0 and 1 have holders to read.
        layout(descs);
        assertEquals("南方", ((TextView) descs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gongwei_fx)).getText().toString());
        assertEquals("北方", ((TextView) descs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.gongwei_fx)).getText().toString());
        // brought back from its saved state, the screen holds just the restored page
        controller.recreate();
        // After recreate, counting fragments with the office id must give exactly one page.
        int pages = 0;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) if (f.getId() == R.id.officeFragment) pages++;
        assertEquals(1, pages);
    }

    @Test
    @Config(qualifiers = "+w360dp-h640dp-xhdpi")
    public void liveSceneTurnsWithTheSensorAndSharesAScreenshot() throws Exception {
        // The data 180 is the house's facing, here south.
        Intent scene = open("shijing", "180");
        assertEquals(ShiJingActivity.class.getName(), scene.getComponent().getClassName());
        ShiJingActivity live = Robolectric.buildActivity(ShiJingActivity.class, scene).setup().get();
        // the first visit's guide: each page's picture, its button in the window
        androidx.fragment.app.DialogFragment guide = (androidx.fragment.app.DialogFragment) live.getSupportFragmentManager().findFragmentByTag(ShiJingActivity.class.getName());
        // The first-visit guide is the dialog fragment tagged with the activity's class name.
        android.widget.ImageView picture = guide.getDialog().findViewById(R.id.guideImg);
        View next = guide.getDialog().findViewById(R.id.next);
        android.graphics.drawable.Drawable first = picture.getDrawable();
        assertNotNull(first);
        next.performClick();
        // The click swaps the guide's picture, so await waits until the drawable is a different
        // object.
        Backend.await(() -> picture.getDrawable() != first);
        int[] at = new int[2];
        next.getLocationInWindow(at);
        // The next button's bottom must lie within the root view's height.
        assertTrue(at[1] + next.getHeight() <= next.getRootView().getHeight());
        next.performClick();
        TextView heading = live.findViewById(R.id.fslp_shijing_text_fangxiang1);
        TextView palace = live.findViewById(R.id.fslp_shijing_text_fangxiang2);
        android.widget.LinearLayout meaning = live.findViewById(R.id.fslp_shijing_typedetail);
        // the server's meaning of the palace faced, for the house's facing, shows as its labels: the star, then its category
        turnTo(0f);
        String north = heading.getText() + " " + palace.getText();
        Backend.await(() -> labels(meaning).equals("伏位 财位")); // north of a house facing south
        turnTo(90f);
        String east = heading.getText() + " " + palace.getText();
        assertTrue(north, north.startsWith("向北：0 "));
        // 向东：90 plus its space is 6 characters and 向北：0 plus its space is 5, so both substrings
        // drop the heading and compare the palace parts, which must differ.
        assertTrue(east, east.startsWith("向东：90 ") && !east.substring(6).equals(north.substring(5)));
        Backend.await(() -> labels(meaning).equals("天医 健康位"));
        // the flowing-year picture and its luck are the palace's: 绝命 south-west, 延年 south; the rooms' verdicts follow
        android.widget.ImageView corner = live.findViewById(R.id.fslp_shijing_image);
        TextView luck = live.findViewById(R.id.fslp_shijing_image_type);
        RecyclerView rooms = live.findViewById(R.id.bazhaiChanjing);
        // a turn while the rooms are loading sends no request, so each turn waits for the last one's answer
        Backend.await(() -> !(Boolean) get(live, "isLoading"));
        turnTo(225f);
        // getCreatedFromResId shows which drawable resource was set, here the 绝命 picture for 225
        // degrees.
        assertEquals(R.drawable.fslp_img_jueming_none, shadowOf(corner.getDrawable()).getCreatedFromResId());
        assertEquals("凶", luck.getText().toString());
        Backend.await(() -> verdicts(rooms).equals("忌忌"));
        turnTo(180f);
        assertEquals(R.drawable.fslp_img_yannian_none, shadowOf(corner.getDrawable()).getCreatedFromResId());
        assertEquals("吉", luck.getText().toString());
        Backend.await(() -> verdicts(rooms).equals("宜宜"));
        // A second screen whose house faces north receives the same sensor events and must label
        // east differently.
        ShiJingActivity facingNorth = Robolectric.buildActivity(ShiJingActivity.class, open("shijing", "0")).setup().get();
        android.widget.LinearLayout northMeaning = facingNorth.findViewById(R.id.fslp_shijing_typedetail);
        turnTo(90f);
        Backend.await(() -> labels(northMeaning).equals("生气 文昌位")); // east of a house facing north

        // Mounted external storage lets the screenshot be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        live.findViewById(R.id.fslp_screenshot_tv).performClick();
        // Once the button is visible again, exactly one file must be in Pictures/fslp_share.
        Backend.await(() -> live.findViewById(R.id.fslp_screenshot_tv).getVisibility() == View.VISIBLE);
        File shots = new File(live.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "fslp_share");
        assertEquals(1, shots.list().length);
    }

    /** The verdicts of the gate and balcony rows, which are open unbought. */
    private static String verdicts(RecyclerView rooms) {
        // Reads rows 0 and 1 and joins their verdicts, for example 宜宜 when facing south.
        layout(rooms);
        String text = "";
        for (int i = 0; i < 2; i++) text += ((TextView) rooms.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.jiajvHouseGood)).getText();
        return text;
    }

    private static String labels(android.widget.LinearLayout meaning) {
        // Each label is followed by one space and the result is trimmed, giving, for example, 伏位
        // 财位.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < meaning.getChildCount(); i++) text.append(((TextView) meaning.getChildAt(i)).getText()).append(' ');
        return text.toString().trim();
    }

    /**
     * Reflection failures become unchecked exceptions, so get can be used inside await lambdas.
     */
    private static Object get(Object o, String name) {
        try {
            return Backend.field(o, name);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void harmlessMistakes() throws Exception {
        // A jiajv key needs "dress,pageIndex": with one field nothing opens.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> open("jiajv", "90"));
        // The throw happens before anything starts, so nothing was recorded.
        assertNull(shadowOf(host).getNextStartedActivity());
        // A live scene without a mode closes at once.
        Intent noMode = new Intent(RuntimeEnvironment.getApplication(), ShiJingActivity.class).putExtra("extra_data", 90f);
        // Only create is run; the screen without a mode is already finishing after it.
        assertTrue(Robolectric.buildActivity(ShiJingActivity.class, noMode).create().get().isFinishing());
        // Away from the mainland the office file is the HK one, which is not there: the pages stay empty and locked.
        OfficeFengshuiActivity screen = Robolectric.buildActivity(OfficeFengshuiActivity.class).setup().get();
        // Settling lets the office data load finish before its absence is checked.
        Backend.settle();
        Fragment buy = screen.getSupportFragmentManager().findFragmentById(R.id.officeFragment);
        assertNull(get(buy, "gongweiData"));
        assertEquals(View.VISIBLE, buy.getView().findViewById(R.id.gongweiLockBox).getVisibility());
        // Its preview still opens, and a tap on another tab turns the page.
        View v = buy.getView();
        v.findViewById(R.id.gongweiPromotion).performClick();
        ((ViewGroup) ((ViewGroup) v.findViewById(R.id.gongweiTab)).getChildAt(0)).getChildAt(2).performClick();
        // Tapping the third tab moves the pager to page 2 even with no data.
        assertEquals(2, ((ViewPager) v.findViewById(R.id.gongweiPager)).getCurrentItem());
    }
}
