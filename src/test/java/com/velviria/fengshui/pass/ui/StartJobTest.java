package com.velviria.fengshui.pass.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.fengshui.AppHost;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.Backend;
import com.velviria.fengshui.lib_base.bazi.OrderMigrationService;
import com.velviria.fengshui.lib_base.bazi.OrderMigrationTest;
import com.velviria.fengshui.lib_base.utils.PrefsUtils;
import com.velviria.fengshui.pass.ui.fragment.CeSuanTabFragment;
import com.velviria.fengshui.pass.ui.fragment.MainCompassIndexFragment;
import com.velviria.fengshui.pass.ui.fragment.WebPayFragment;
import com.velviria.linghit.login.account.LoginHelper;
import com.velviria.linghit.login.core.UserSession;
import com.velviria.linghit.login.http.LoginApi;
import com.velviria.linghit.plugin.linghit_database.repository.OrderRepository;
import com.velviria.push.core.stats.PushUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import oms.mmc.fu.core.ui.ConsultFragment;
import oms.mmc.tools.DeviceUtils;
import oms.mmc.util.PreferenceUtil;
import stubserver.FengShuiBackend;
import stubserver.LoginBackend;
import stubserver.PayBackend;
import stubserver.StubServer;

/** The splash hands over to the main screen, its five tabs, a module named by the launch, the exit flow; a logged-in user's start-up syncs. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    /**
     * A fresh folder per test; the stay-dialog test writes its online config here.
     */
    @Rule
    public TemporaryFolder files = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @After
    public void tearDown() {
        // Clears any login made by a test so the next one starts as a guest.
        UserSession.getInstance().clearSession(RuntimeEnvironment.getApplication());
        // Points the stub server back at its default files, which the stay-dialog test swaps for
        // its temporary folder.
        StubServer.setFiles(new File("stubs/server-files"));
    }

    /** Starts the splash with the given intent and answers the main screen's intent it hands over to. */
    static Intent splashToMain(Intent launch) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The ad is loading: nothing opens yet. The stand-in ad fails after 100 ms, well before the 6 s timeout.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The 6 s timeout then finds the splash finishing and opens main no second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The main intent is only recorded, not run; callers build MainActivity from it
        // themselves.
        return next;
    }

    static MainActivity startMain(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Lets work posted during creation run before callers check the tabs, toasts or started
        // screens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return main;
    }

    private static void back(MainActivity main) {
        // Sends a full press, down then up, and drains the main looper so any dialog, toast or
        // finish has happened before the caller checks.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashFailsItsAdThenMainShowsFiveTabsAndEachPage() {
        Intent intent = splashToMain(new Intent());
        MainActivity main = startMain(intent);
        RadioGroup tabs = main.findViewById(R.id.radio_group);
        ViewPager pager = main.findViewById(R.id.fslp_main_vp);
        assertEquals(5, tabs.getChildCount());
        assertEquals(5, main.getAdapter().getCount());
        assertEquals(R.id.fslp_fs_tab_radiobtn, tabs.getCheckedRadioButtonId());
        // Main opens on the middle page, index 2, which is the checked fslp_fs_tab_radiobtn, not
        // on the first tab.
        assertEquals(2, pager.getCurrentItem());

        // Index i is the page for tab i; two tabs share WebPayFragment.
        Class<?>[] pages = {CeSuanTabFragment.class, WebPayFragment.class, MainCompassIndexFragment.class,
                ConsultFragment.class, WebPayFragment.class};
        for (int i = 0; i < 5; i++) {
            ((RadioButton) tabs.getChildAt(i)).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            Fragment page = main.getAdapter().getOrCreateFragment(i);
            assertEquals(pages[i], page.getClass());
            // Checks that the page is attached to the activity, not only created by the adapter.
            assertTrue(page.isAdded());
        }
        assertEquals("財神靈籤", ((RadioButton) tabs.getChildAt(4)).getText().toString());
    }

    @Test
    public void moduleNameExtraOpensThatModule() {
        // The extra passes through the splash to main, which then opens the module it names.
        Intent launch = new Intent().putExtra("moduleName", "huxing_fenxi");
        MainActivity main = startMain(splashToMain(launch));
        // The module screen is started by main, not by the splash.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(FslpHouseActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** Logs a phone in by a code, through the login module's own steps; answers the user's id. */
    private static String logIn(Application app) throws Exception {
        String phone = "13800138000";
        // Clears earlier codes so lastCode answers the one sent here.
        LoginBackend.reset();
        // The callback ignores the reply; the code is read from the stub backend instead.
        LoginApi.sendSmsCode(app, null, null, phone, true, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
            }
        });
        Backend.await(() -> LoginBackend.lastCode(phone) != null);
        // A bare activity serves as the screen the login is run from.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        new LoginHelper().loginWithCredentials(screen, phone, LoginBackend.lastCode(phone), false, true);
        Backend.await(UserSession.getInstance()::isLoggedIn);
        shadowOf(app).clearNextStartedActivities(); // the profile screen a new account is shown
        return UserSession.getInstance().getUserId();
    }

    /** A logged-in user's start migrates the old orders, binds and syncs the records and keeps the push token, once. */
    @Test
    public void startUpSyncsALoggedInUsersOrdersOnce() throws Exception {
        Application app = Backend.start();
        // Old orders are filed under the device serial, not the account, so they exist before any
        // login.
        String sn = DeviceUtils.getDeviceSn(app);
        FengShuiBackend.addOldOrder(sn, OrderMigrationTest.oldOrder("OLD1", "bzpp_shiyefenxi"));
        // Two old orders, so the pay backend holds exactly 2 once the migration has run.
        FengShuiBackend.addOldOrder(sn, OrderMigrationTest.oldOrder("OLD2", "bzpp_shiyefenxi"));
        // The login comes before the start, so the start finds a logged-in user.
        String user = logIn(app);
        // An order kept only on the account's side; its note becomes the local title checked at
        // the end.
        FengShuiBackend.addAccountRecord(user, new JSONObject().put("service", "p_c:0").put("order_sn", "GPA.1")
                .put("note", "我家").put("extend_info", new JSONObject().put("deg", "90").put("fw", "东")));

        startMain(splashToMain(new Intent()));
        Intent service;
        // Other services may be started ahead of the migration; they are skipped.
        do {
            service = shadowOf(app).getNextStartedService();
        } while (!OrderMigrationService.class.getName().equals(service.getComponent().getClassName()));
        // Robolectric does not run started services, so the migration service is created and
        // started by hand, with start id 1.
        Robolectric.buildService(OrderMigrationService.class, service).create().startCommand(0, 1);
        // The bind waits for the device's uploads, polling every 5 s.
        Backend.await(() -> PayBackend.orders().size() == 2 && PrefsUtils.isLuopanFengshuiBind(app)
                && PrefsUtils.isLuopanOrderSync(app) && PrefsUtils.isLuopanUpDirectionRecord(app)
                && PrefsUtils.isBindHousetype(app));
        // The migration leaves this flag set, so a later start does not migrate again.
        assertEquals(Boolean.TRUE, PreferenceUtil.get(app, "fslp_bazi_order_ordermigration_new", false));
        // The token stored for the user must be this device's push registration id.
        assertEquals(PushUtils.getRegistrationId(app), LoginBackend.pushOf(user).get("token"));

        // The account's record, synced to this device, is listed locally by the next start at the latest.
        shadowOf(app).clearNextStartedActivities();
        startMain(splashToMain(new Intent()));
        Backend.await(() -> OrderRepository.getInstance(app).listByAppId("fengshui").size() == 1);
        assertEquals("我家", OrderRepository.getInstance(app).listByAppId("fengshui").get(0).getTitle());
    }

    @Test
    public void backOnHomeTabTakesTheStayStepThenExits() throws Exception {
        // Main starts on tab 2, so the first back goes to tab 0 rather than toward the exit.
        MainActivity main = startMain(splashToMain(new Intent()));
        ViewPager pager = main.findViewById(R.id.fslp_main_vp);
        // Back on another tab returns to the home tab.
        back(main);
        assertEquals(0, pager.getCurrentItem());
        assertFalse(main.isFinishing());
        // The stay dialog's online config answers its default ({"isShow":false}): the first back shows none and is used up.
        back(main);
        assertFalse(main.isFinishing());
        // Then the double-back helper: a prompt, and the next back finishes.
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Each back after the 2 s window has run out (its timer runs on the clock) is a first press again.
        for (int i = 0; i < 2; i++) {
            // 2.5 s is past the 2 s window. The real sleep is needed because idling the looper
            // does not advance that clock.
            Thread.sleep(2500);
            back(main);
            assertFalse(main.isFinishing());
        }
        // The press just before was a first press again, so this one, within 2 s, finishes.
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void onlineConfigShowsTheStayDialogOnTheFirstBackOfTheHomeTab() throws Exception {
        File config = new File(files.getRoot(), "online/config.json");
        config.getParentFile().mkdirs();
        // isShow true turns the dialog on for the home tab's first back.
        Files.writeString(config.toPath(), "{\"exit_stay_dialog_config\":{\"isShow\":true,\"dialogType\":\"dade\"}}");
        // The stub server now serves the config from the temporary folder; tearDown restores the
        // default.
        StubServer.setFiles(files.getRoot());
        MainActivity main = startMain(splashToMain(new Intent()));
        ViewPager pager = main.findViewById(R.id.fslp_main_vp);
        back(main);
        // The first back only returns to the home tab; this second one is the one the dialog
        // takes.
        back(main);
        Dialog stay = ShadowDialog.getLatestDialog();
        assertTrue(stay.isShowing());
        // "再看看" keeps the user: the dialog closes on the consult tab
        ArrayList<View> stayButton = new ArrayList<>();
        // The button is found by its label, searched within the dialog's own window.
        stay.getWindow().getDecorView().findViewsWithText(stayButton, "再看看", View.FIND_VIEWS_WITH_TEXT);
        stayButton.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(stay.isShowing());
        // Tab 3 is the consult page.
        assertEquals(3, pager.getCurrentItem());
        assertFalse(main.isFinishing());
    }

    @Test
    public void actionContentSkipsTheAd() {
        // Main opens from onCreate and the action is carried out over it.
        Intent launch = new Intent().putExtra("action", "url").putExtra("actioncontent", "https://example.org/page");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Finishing already at setup, with no looper idled, shows that no ad wait took place.
        assertTrue(splash.isFinishing());
        // The browser comes out first because it was started last, over main.
        assertEquals(WebBrowserActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
