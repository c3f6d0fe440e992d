/*
 * Opens screens by key through PluginNavigator from a bare host activity and checks what each does
 * with the local database and the backend. grant and addContact write straight to OrderRepository
 * and ContactRepository, so a screen sees a purchase or a person without any sync. open returns
 * the intent the host started, and start checks that intent's target class before building the
 * activity. Routes to outside modules land on ModuleRoutes' screens, whose first content view's
 * text is read to confirm the data passed along. StubServer is stopped after each test, and
 * Backend.start starts it again for the next.
 */
package com.velviria.fengshui.pass.navigation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.linghit.pay.manager.PayManager;
import com.nlf.calendar.Solar;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.Backend;
import com.velviria.fengshui.lib_base.purchase.PurchaseState;
import com.velviria.fengshui.pass.ui.MaiLingLingActivity;
import com.velviria.fengshui.pass.ui.NewMeiriYunshiActivity;
import com.velviria.fengshui.pass.ui.dialog.LoadingDialog;
import com.velviria.huangli.activity.BuyLuoPanActivity;
import com.velviria.huangli.activity.HuangliBuyActivity;
import com.velviria.huangli.activity.LuoFeiActivity;
import com.velviria.huangli.activity.ZeRiMainActivity;
import com.velviria.linghit.plugin.linghit_database.repository.ContactRepository;
import com.velviria.linghit.plugin.linghit_database.repository.OrderRepository;
import com.velviria.linghit.plugin.linghit_database.wrapper.base.ContactWrapper;
import com.velviria.linghit.plugin.linghit_database.wrapper.base.OrderWrapper;

import oms.mmc.app.baziyunshi.activity.AddPersonActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import stubmodule.ModuleRoutes;
import stubserver.StubServer;

/** From PluginNavigator's keys: daily fortune and almanac, yearly fortune, wealth compass, flowing year (its outside modules' stand-ins). */
@RunWith(RobolectricTestRunner.class)
public class FortuneJobsTest {
    private Application app;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        app = Backend.start();
        PluginNavigator.init(app);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * getNextStartedActivity takes the intent off the host's queue, so each call returns what this
     * openModule started, or null when it started nothing.
     */
    private Intent open(String key, String data) {
        PluginNavigator.getInstance().openModule(host, key, data);
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * A minimal fengshui order carrying only the service; the order id is built from the service,
     * so grants of different services get different ids.
     */
    private void grant(String service) {
        OrderWrapper order = new OrderWrapper();
        order.setAppId("fengshui");
        order.setOrderId("o-" + service);
        order.setService(service);
        OrderRepository.getInstance(app).saveOrders(List.of(order));
    }

    /**
     * One contact; ContactManager takes the first listed contact as the current person, and the
     * daily fortune screen shows this name.
     */
    private void addContact() {
        ContactWrapper person = new ContactWrapper();
        person.setContactId("c1");
        person.setAppId("fengshui");
        person.setName("李明");
        person.setBirthday("1990-05-12 08:30");
        person.setGender(1);
        ContactRepository.getInstance(app).saveContact(person);
    }

    /**
     * Fails at once if the route chose another screen, then builds the target activity and runs it
     * through create, start and resume.
     */
    private <T extends Activity> T start(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * With no contact saved, the daily fortune screen first asks for a person with
     * AddPersonActivity for a result; cancelling that finishes the screen.
     */
    @Test
    public void dailyFortuneAsksForAPersonFirst() {
        NewMeiriYunshiActivity screen = start(open("yunshi", "yunshi"), NewMeiriYunshiActivity.class);
        Intent add = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(AddPersonActivity.class.getName(), add.getComponent().getClassName());
        shadowOf(screen).receiveResult(add, Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());
    }

    /**
     * With a contact saved, the score arrives from the server as digits followed by 分, the name is
     * the contact's, and the direction title ends with today's cai position read from the lunar
     * calendar.
     */
    @Test
    public void dailyFortuneShowsTheServersReadingTheHoursAndTodaysAlmanac() throws Exception {
        addContact();
        Intent intent = open("yunshi", "zeri");
        ActivityController<NewMeiriYunshiActivity> controller = Robolectric.buildActivity(NewMeiriYunshiActivity.class, intent).setup();
        NewMeiriYunshiActivity screen = controller.get();
        TextView score = screen.findViewById(R.id.bazi_score_detail);
        Backend.await(() -> score.getText().length() > 0);
        assertTrue(score.getText().toString().matches("\\d+分"));
        assertEquals("李明", ((TextView) screen.findViewById(R.id.meiriUserName)).getText().toString());
        // Computed from today's date, as the screen does, so the check holds on any day the test
        // runs.
        String cai = Solar.fromCalendar(Calendar.getInstance()).getLunar().getDayPositionCaiDesc();
        assertTrue(((TextView) screen.findViewById(R.id.bazi_kaiyun_position_title)).getText().toString().endsWith(cai));
        assertEquals(12, ((RecyclerView) screen.findViewById(R.id.bazi_yuncheng_dangqiang_detail)).getAdapter().getItemCount());
        assertFalse(((TextView) screen.findViewById(R.id.bazi_yi)).getText().toString().trim().isEmpty());

        // the almanac tab: today, with its yi list; date selection is sold
        String day = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        assertEquals(day, ((TextView) screen.findViewById(com.velviria.huangli.R.id.huangli_top_day)).getText().toString());
        assertFalse(((TextView) screen.findViewById(com.velviria.huangli.R.id.huangli_yi_tv)).getText().toString().trim().isEmpty());
        assertEquals(13, ((LinearLayout) screen.findViewById(com.velviria.huangli.R.id.huangli_lunar_shichen)).getChildCount());
        View zeri = screen.findViewById(com.velviria.huangli.R.id.huangli_zeri);
        // Before a huangli_zeri order exists, the zeri button opens the purchase screen.
        zeri.performClick();
        assertEquals(HuangliBuyActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        grant("huangli_zeri");
        // The grant is written to the database behind the screen's back; the pause and resume give
        // the screen a chance to read it again before the second click opens ZeRiMainActivity.
        controller.pause().resume();
        zeri.performClick();
        assertEquals(ZeRiMainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Answer data that is not hex cannot be decrypted: the score stays empty and the screen stays
     * open.
     */
    @Test
    public void aFortuneThatFailsToDecryptLeavesTheScreenUp() throws Exception {
        addContact();
        // Overrides the fortune endpoint's answer for this test.
        StubServer.route("/algorithm/mll/fengshui/yunshi", c -> StubServer.Reply.json("{\"data\":\"not hex\"}"));
        NewMeiriYunshiActivity screen = start(open("yunshi", null), NewMeiriYunshiActivity.class);
        Backend.settle();
        assertEquals("", ((TextView) screen.findViewById(R.id.bazi_score_detail)).getText().toString());
        assertFalse(screen.isFinishing());
    }

    /**
     * An empty JSON answer: the loading dialog shown at start is dismissed and the screen stays
     * open.
     */
    @Test
    public void aFortuneAnswerWithoutDataLeavesTheScreenUp() throws Exception {
        addContact();
        StubServer.route("/algorithm/mll/fengshui/yunshi", c -> StubServer.Reply.json("{}"));
        NewMeiriYunshiActivity screen = start(open("yunshi", null), NewMeiriYunshiActivity.class);
        // Taken right after start and before settle, so the dialog is caught while it is still
        // showing.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        Backend.settle();
        assertFalse(screen.isFinishing());
        assertFalse(loading.isShowing());
    }

    /** The text of the outside module's stand-in screen that a route opened. */
    private String moduleText(Intent next, Class<? extends Activity> screen) {
        Activity module = start(next, screen);
        return ((TextView) ((ViewGroup) module.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    /**
     * The year given as data appears in the sale header. A click with no payment answer queued
     * starts nothing and grants nothing. With PAID queued, the sale screen finishes and the
     * MllFortune module opens with extra_data 2024.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void yearlyFortuneAsksToPayAndOnceBoughtOpensItsModule() throws Exception {
        MaiLingLingActivity sale = start(open("mll", "2024"), MaiLingLingActivity.class);
        assertTrue(((TextView) sale.findViewById(R.id.fslp_mll_head_info)).getText().toString().contains("2024"));
        sale.findViewById(R.id.fslp_mll_buy_bottom_box).performClick();
        Backend.settle();
        // The module is started from the application context, not from the sale screen, so the
        // check reads the app's started activities.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(new PurchaseState(app).hasYunshiService("2024"));

        PayManager.getInstance().answerNextPurchase(PayManager.Answer.PAID);
        sale.findViewById(R.id.fslp_mll_buy_bottom_box).performClick();
        Backend.await(sale::isFinishing);
        assertTrue(moduleText(shadowOf(app).getNextStartedActivity(), ModuleRoutes.MllFortune.class).contains("extra_data = 2024"));
    }

    @Test
    public void aYearThatIsNotANumberOpensNothing() {
        // The year is parsed as a number before any screen starts, so a non-numeric year throws
        // out of openModule and the host starts nothing.
        assertThrows(NumberFormatException.class, () -> open("mll", "明年"));
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /**
     * Both spellings of the key, caiweiLuopan and caiweiluopan, lead to the compass: before a
     * fengshui_jishen order exists the purchase screen opens, and after it LuoFeiActivity shows
     * today's cai position.
     */
    @Test
    public void wealthCompassOpensOnceGranted() {
        assertEquals(BuyLuoPanActivity.class.getName(), open("caiweiLuopan", null).getComponent().getClassName());
        grant("fengshui_jishen");
        LuoFeiActivity compass = start(open("caiweiluopan", null), LuoFeiActivity.class);
        String cai = Solar.fromCalendar(Calendar.getInstance()).getLunar().getDayPositionCaiDesc();
        assertTrue(((TextView) compass.findViewById(com.velviria.huangli.R.id.huangli_luofei_cai)).getText().toString().contains(cai));
    }

    /**
     * No purchase check here: the key goes straight to the LiuNian module screen, whose text names
     * it.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void flowingYearOpensItsModule() {
        assertTrue(moduleText(open("liunianfengshui", null), ModuleRoutes.LiuNian.class).contains("流年风水"));
    }
}
