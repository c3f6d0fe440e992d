/*
 * Drives MainActivity's tabs and several screens reached from them. setUp builds MainActivity once
 * for each test, idles it and drains the application's queue of started activities, so each test
 * sees only the starts it causes. idle(), await() and find() do the waiting and the depth-first
 * view search; nextScreen() reads the next started class. picture() and tapItem() reach an item
 * inside the home list's nested RecyclerView. Tests mostly check recorded intents and build a
 * target activity by hand only when its contents matter.
 */
package com.velviria.fengshui.pass.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.AppHost;
import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.ui.fragment.MainCompassIndexFragment;
import com.velviria.huangli.activity.HuangliActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import oms.mmc.web.WebIntentParams;
import stubmodule.ModuleRoutes;
import stubmodule.StandInActivity;

/** The home, web and compass-hub tabs of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    private MainActivity main;
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        app = RuntimeEnvironment.getApplication();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // getNextStartedActivity removes each intent it returns, so the empty loop empties the
        // queue; without it, a test's first nextScreen could return a screen MainActivity opened
        // at startup.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the start opened on its own
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls at most 250 times, sleeping 20 ms of real time and then running the main looper.
     * Unlike a plain wait, it fails the test at the end if the condition never became true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Searches depth-first in pre-order, so v itself counts, and returns the first view of the
     * type or null when there is none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T r = find(((ViewGroup) v).getChildAt(i), type);
                if (r != null) return r;
            }
        }
        return null;
    }

    /**
     * Returns null when nothing was started, which lets tests assert that a tap opened no screen.
     */
    private String nextScreen() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The item-th picture of the block-th block of the home list. */
    private View picture(RecyclerView list, int block, int item) {
        // Scrolling and then idling makes the outer list bind the block's holder;
        // findViewHolderForAdapterPosition returns null for positions that are not bound.
        list.scrollToPosition(block);
        idle();
        RecyclerView inner = list.findViewHolderForAdapterPosition(block).itemView.findViewById(R.id.vCesuanBlockRv);
        inner.scrollToPosition(item);
        idle();
        // The picture is taken to be the first child of the inner item's view.
        return ((ViewGroup) inner.findViewHolderForAdapterPosition(item).itemView).getChildAt(0);
    }

    private void tapItem(RecyclerView list, int block, int item) {
        picture(list, block, item).performClick();
        idle();
    }

    /** True when the view lies whole inside its window. */
    private static boolean inWindow(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The view must have a height, a top at or below the window's top and a bottom within the
        // root view's height; a view of zero height counts as outside.
        return v.getHeight() > 0 && at[1] >= 0 && at[1] + v.getHeight() <= v.getRootView().getHeight();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void homeTabShowsTheServersBlocksAndOpensWhatATapNames() throws Exception {
        main.findViewById(R.id.home_tab_radiobtn).performClick();
        idle();
        // Fragment 0 is the home tab, and its first RecyclerView in the tree is the list of
        // blocks.
        RecyclerView list = find(main.getAdapter().getOrCreateFragment(0).getView(), RecyclerView.class);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // page 12's blocks that are on: the switched-off block and another page's are left out
        assertEquals(10, list.getAdapter().getItemCount());
        Set<Integer> binders = new HashSet<>();
        for (int i = 0; i < 10; i++) binders.add(list.getAdapter().getItemViewType(i));
        assertEquals(5, binders.size());
        // each item's picture comes from the server
        android.widget.ImageView picture = (android.widget.ImageView) picture(list, 1, 0);
        // The picture loads asynchronously, so the test waits for a drawable.
        await(() -> picture.getDrawable() != null);

        tapItem(list, 4, 1); // an internal URL
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), web.getComponent().getClassName());
        // The target URL travels as WebIntentParams under this extra key.
        WebIntentParams params = web.getParcelableExtra("com_velviria_web_intent_params");
        assertEquals("https://service.example/?tdsourcetag=s_pcqq_aiomsg", params.getUrl());

        // This item asks for an ad first; none fills, so it still opens the browser.
        tapItem(list, 4, 0); // asks for an ad first: none fills, so it goes on
        idle();
        assertEquals(WebBrowserActivity.class.getName(), nextScreen());

        // This item opens a module, whose launch is recorded as StandInActivity.
        tapItem(list, 2, 3); // a module: the lamp
        assertEquals(StandInActivity.class.getName(), nextScreen());

        tapItem(list, 3, 2); // a type this version doesn't know
        assertEquals("当前版本不支持此功能", ShadowToast.getTextOfLatestToast());
        // For an unknown type, the toast is all that happens and no screen is started.
        assertNull(nextScreen());
    }

    @Test
    public void compassHubTilesOpenTheirTargets() throws Exception {
        // tiles and screens are parallel arrays: tapping tiles[i] must start screens[i].
        MainCompassIndexFragment hub = (MainCompassIndexFragment) main.getAdapter().getOrCreateFragment(2);
        View root = hub.getView();
        int[] tiles = {R.id.MainCompass_ivBaZi, R.id.MainCompass_ivZiwei, R.id.MainCompass_ivDade, R.id.MainCompass_ivMingDeng};
        Class<?>[] screens = {ModuleRoutes.Bazi.class, ModuleRoutes.Ziwei.class, oms.mmc.fu.core.ui.DadeActivity.class, StandInActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            root.findViewById(tiles[i]).performClick();
            idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        // the lamp SDK as the main screen set it up
        root.findViewById(R.id.MainCompass_ivMingDeng).performClick();
        idle();
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra(StandInActivity.EXTRA_WHAT).contains("app 10202"));
        // the almanac: its full-screen ad never fills, so it is still loading and the tile goes on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        root.findViewById(R.id.MainCompass_ivZeRi).performClick();
        idle();
        assertEquals(HuangliActivity.class.getName(), nextScreen());
        root.findViewById(R.id.MainCompass_ivCompass).performClick();
        idle();
        assertEquals(FslpToolListActivity.class.getName(), nextScreen());
        // the consult tab is the outside module's page
        main.findViewById(R.id.zixun_tab_radiobtn).performClick();
        idle();
        // Fragment 3's view is itself a TextView.
        assertTrue(((android.widget.TextView) main.getAdapter().getOrCreateFragment(3).getView()).getText().toString().contains("consult"));
    }

    @Test
    public void webTabLoadsItsPageAndTheBridgeOpensLogin() throws Exception {
        main.findViewById(R.id.cesuan_tab_radiobtn).performClick();
        idle();
        WebView page = find(main.getAdapter().getOrCreateFragment(1).getView(), WebView.class);
        String url = shadowOf(page).getLastLoadedUrl();
        assertNotNull(url);
        assertTrue(url, url.contains("10202"));
        // The page's JavaScript bridge is registered under the name lingjiWebApp; calling MMCLogin
        // directly stands in for the page's own call.
        Object bridge = shadowOf(page).getJavascriptInterface("lingjiWebApp");
        ((oms.mmc.web.MMCJsCallJava) bridge).MMCLogin("{}");
        idle();
        assertEquals("com.velviria.linghit.login.ui.LoginDisplayActivity", nextScreen());
    }

    @Test
    public void browserLoadsItsUrlAndIgnoresAnEmptyOne() {
        WebIntentParams empty = new WebIntentParams();
        empty.setUrl("");
        // An empty URL makes goBrowser start nothing.
        WebBrowserActivity.goBrowser(main, empty);
        assertNull(nextScreen());

        WebIntentParams params = new WebIntentParams();
        params.setUrl("https://fortune.example/caishenlingqian/index");
        WebBrowserActivity.goBrowser(main, params);
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity browser = Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
        idle();
        WebView view = find(browser.getWindow().getDecorView(), WebView.class);
        // startsWith allows the browser to add to the end of the URL it was given.
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith("https://fortune.example/caishenlingqian/index"));
    }

    @Test
    public void jieYiZoneOpensWithTheAppsSettings() {
        com.velviria.fengshui.pass.utils.ActionDispatcher.handleAction(main, "open_jieyi", null);
        Intent zone = shadowOf(app).getNextStartedActivity();
        assertEquals(StandInActivity.class.getName(), zone.getComponent().getClassName());
        assertTrue(zone.getStringExtra(StandInActivity.EXTRA_DATA).contains("product 1003"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void compassGuideShowsOnceAndRemembers() throws Exception {
        // Opening the module by this key yields the intent for TakeFangweiActivity, which the test
        // reuses below to build a second copy.
        com.velviria.fengshui.pass.navigation.PluginNavigator.getInstance().openModule(main, "jiajiv_fenghsui", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        TakeFangweiActivity first = Robolectric.buildActivity(TakeFangweiActivity.class, intent).setup().get();
        idle();
        // The guide is a DialogFragment tagged with the activity's class name.
        androidx.fragment.app.DialogFragment guide = (androidx.fragment.app.DialogFragment)
                first.getSupportFragmentManager().findFragmentByTag(TakeFangweiActivity.class.getName());
        android.widget.Button next = find(guide.getDialog().getWindow().getDecorView(), android.widget.Button.class);
        android.widget.ImageView picture = guide.getDialog().findViewById(R.id.guideImg);
        // The first drawable is kept so a page change can be seen as a different drawable object.
        android.graphics.drawable.Drawable one = picture.getDrawable();
        // each page shows its picture, its button still in the window
        assertTrue(one != null && inWindow(picture) && inWindow(next));
        next.performClick();
        await(() -> picture.getDrawable() != one);
        assertTrue(inWindow(picture) && inWindow(next));
        // Three taps in all close the guide.
        next.performClick();
        next.performClick();
        idle();
        assertFalse(guide.isAdded());
        // A second copy of the screen shows no guide, so having seen it must be stored outside the
        // activity.
        TakeFangweiActivity again = Robolectric.buildActivity(TakeFangweiActivity.class, intent).setup().get();
        idle();
        assertNull(again.getSupportFragmentManager().findFragmentByTag(TakeFangweiActivity.class.getName()));
    }

    @Test
    public void houseAndFlyingStarGuidesShowOnceAndRemember() throws Exception {
        // a compass page opened by an earlier test, on a device without a compass, puts up its
        // no-compass dialog from a real 1.5 s timer: it comes now, not on top of the guide below
        Thread.sleep(1600);
        idle();
        com.velviria.fengshui.pass.utils.ActivityNavigator.openJianzhu(main, 10f);
        Intent house = shadowOf(app).getNextStartedActivity();
        JianzhuActivity first = Robolectric.buildActivity(JianzhuActivity.class, house).setup().get();
        // fangWeiList being set marks that the house page has finished loading.
        await(() -> first.fangWeiList != null);
        android.app.Dialog guide = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof com.velviria.fengshui.pass.ui.dialog.BazhaiGuideDialog && guide.isShowing());
        guide.findViewById(R.id.fslp_bazhai_guide_bg).performClick();
        idle();
        assertFalse(guide.isShowing());
        JianzhuActivity again = Robolectric.buildActivity(JianzhuActivity.class, house).setup().get();
        await(() -> again.fangWeiList != null);
        // The latest dialog is still the first one, so the second page showed no guide of its own.
        assertSame(guide, org.robolectric.shadows.ShadowDialog.getLatestDialog());

        Intent chart = new Intent(app, XuangKongResultActivity.class).putExtra("zuoxiang", "坐子向午").putExtra("dress", "向南")
                .putExtra("dressValue", 180f).putExtra("startYear", 2004).putExtra("endYear", 2023);
        // The activity is given window focus, after which the test expects the steps guide to be
        // showing.
        XuangKongResultActivity stars = Robolectric.buildActivity(XuangKongResultActivity.class, chart).setup().windowFocusChanged(true).get();
        idle();
        String tag = XuangKongResultActivity.class.getName();
        androidx.fragment.app.DialogFragment steps = (androidx.fragment.app.DialogFragment) stars.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(steps.getDialog().isShowing());
        ((ViewGroup) steps.getDialog().getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0).performClick();
        idle();
        assertFalse(steps.isAdded());
        XuangKongResultActivity later = Robolectric.buildActivity(XuangKongResultActivity.class, chart).setup().windowFocusChanged(true).get();
        idle();
        assertNull(later.getSupportFragmentManager().findFragmentByTag(tag));
    }

    @Test
    public void webPayBackAsksWhetherToGiveUp() {
        GmWebPayActivity pay = Robolectric.buildActivity(GmWebPayActivity.class, new Intent(app, GmWebPayActivity.class)).setup().get();
        pay.onBackPressed();
        idle();
        // Back only opens a confirmation dialog; the screen keeps running until the user answers.
        assertFalse(pay.isFinishing());
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(pay.isFinishing());
        // The positive answer finishes the screen with pay_status 4 in its result.
        assertEquals(4, shadowOf(pay).getResultIntent().getIntExtra("pay_status", 0));
    }
}
