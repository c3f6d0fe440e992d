/*
 * Runs the orders screen, FslpOrderActivity, under Robolectric against the in-process
 * OrderBackend. setUp clears the backend and reads the device id that orders are filed under. Each
 * test seeds orders, builds the activity, selects a tab with page() and waits with await() until
 * rows appear. Failures come from pointing Hosts at an address the tests expect to fail, and
 * StubServer.start(0) brings the backend back for the retry. pull() feeds raw touch events to the
 * SmartRefreshLayout so that a drag triggers a refresh or a load-more.
 */
package com.velviria.fengshui.pass.order.myorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velviria.fengshui.AppHost;
import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.ui.OfficeFengshuiActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import oms.mmc.util.DeviceUtil;
import stubmodule.ModuleRoutes;
import stubserver.OrderBackend;
import stubserver.Hosts;
import stubserver.StubServer;

/** The orders screen's tabs list the stand-in server's orders, page by page, and a tap re-opens the product. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    private Application app;
    /**
     * The orders are added under this id, which is the same id the activity's requests are
     * expected to match.
     */
    private String device;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // The backend is static and shared between tests, so it is cleared here or an earlier
        // test's orders would change the row counts.
        OrderBackend.reset();
        app = RuntimeEnvironment.getApplication();
        device = DeviceUtil.getDeviceId(app);
    }

    /**
     * Polls at most 250 times, each time sleeping 20 ms of real time so background requests can
     * finish and then advancing the paused main looper 20 ms so their callbacks run. That is about
     * 5 s in all; it returns quietly on timeout and leaves the next assertion to fail.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Switches the ViewPager to the tab, then idles so the pager can attach that page. It returns
     * the OrderListFragment that reports itself user-visible, relying on only the current page
     * doing so, and throws if none does.
     */
    private static OrderListFragment page(FslpOrderActivity a, int position) {
        Fragment tabs = a.getSupportFragmentManager().findFragmentById(R.id.base_container);
        ((androidx.viewpager.widget.ViewPager) tabs.getView().findViewById(R.id.order_vp_main)).setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment && ((OrderListFragment) f).isUserVisible()) return (OrderListFragment) f;
        }
        throw new AssertionError("no list page at " + position);
    }

    private static int rows(OrderListFragment f) {
        // Counts adapter items, the figure every test compares against the page size of ten.
        return f.recyclerView.getAdapter().getItemCount();
    }

    /** A finger dragged over the list from fromY to toY: 900 to 100 pulls up (load more), 100 to 900 pulls down (refresh). */
    private static void pull(SmartRefreshLayout layout, float fromY, float toY) {
        // All three events share the down time t, with the move 50 ms and the up 100 ms after it;
        // from 900 to 100 is an 800 px drag upward.
        long t = SystemClock.uptimeMillis();
        layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void baziAndZiweiOrdersPage() throws Exception {
        // Twelve orders are two more than a page of ten, so the first load shows 10 and a
        // load-more adds the remaining 2.
        for (int i = 0; i < 12; i++) OrderBackend.addPayOrder(device, "bazi", "八字精批 " + i);
        OrderBackend.addPayOrder(device, "ziwei", "紫微命盘");
        FslpOrderActivity a = Robolectric.buildActivity(FslpOrderActivity.class).setup().get();
        TabLayout tabs = a.findViewById(R.id.order_tab_main);
        // The tab bar is expected to hold four tabs; the tests here use indexes 0 to 2.
        assertEquals(4, tabs.getTabCount());

        OrderListFragment bazi = page(a, 0);
        await(() -> rows(bazi) > 0);
        // Only the first page has loaded, so the count is capped at 10 although 12 exist.
        assertEquals(10, rows(bazi));
        // a later page that fails ends the load, so the list takes touches again
        Hosts.setServer("http://127.0.0.1:9");
        // This pull-up hits the failing host, and the test waits for the network-error toast.
        // After that, refreshing must be false or later pulls would be ignored.
        pull(bazi.refreshLayout, 900, 100);
        String failed = app.getString(R.string.fslp_network_error);
        await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bazi.refreshing);
        // Restarts the backend so the same pull-up can now fetch the second page.
        StubServer.start(0);
        pull(bazi.refreshLayout, 900, 100);
        await(() -> rows(bazi) > 10);
        // 10 from the first page plus 2 from the second gives 12.
        assertEquals(12, rows(bazi));

        // Tab 1 shows only the single ziwei order, so each tab filters by kind.
        OrderListFragment ziwei = page(a, 1);
        await(() -> rows(ziwei) > 0);
        assertEquals(1, rows(ziwei));

    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void fengshuiPurchaseReopensItsScreen() throws Exception {
        OrderBackend.addPurchase(device, "办公桌风水");
        OrderBackend.addPurchase(device, "2021麦玲玲运势");
        FslpOrderActivity a = Robolectric.buildActivity(FslpOrderActivity.class).setup().get();
        // Tab 2 lists the purchases added above.
        OrderListFragment fengshui = page(a, 2);
        await(() -> rows(fengshui) > 0);
        assertEquals(2, rows(fengshui));
        // Measuring and laying out give the RecyclerView a size so it binds view holders; without
        // this, findViewHolderForAdapterPosition returns null.
        fengshui.recyclerView.measure(0, 0);
        fengshui.recyclerView.layout(0, 0, 1000, 2000);
        // Clears earlier starts so the next assertion reads the activity this click opened.
        shadowOf(a).clearNextStartedActivities();
        fengshui.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(OfficeFengshuiActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // the yearly fortune opens its outside module (a stand-in) with the order's year
        fengshui.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Read from the application's shadow rather than the activity's, because this test expects
        // the module launch there.
        Intent module = shadowOf(app).getNextStartedActivity();
        assertEquals(ModuleRoutes.MllFortune.class.getName(), module.getComponent().getClassName());
        // 2021 matches the digits at the start of the second purchase's title.
        assertEquals(2021, module.getIntExtra("extra_data", 0));

        // a pull-down refresh that fails ends the refresh
        Hosts.setServer("http://127.0.0.1:9");
        // From 100 to 900 is a downward drag, which starts a refresh against the failing host.
        pull(fengshui.refreshLayout, 100, 900);
        // After the failed refresh, the empty-state layout is expected, not the failure layout.
        View none = fengshui.loadStateView.findViewById(R.id.luopan_wait_none_layout);
        await(none::isShown);
        assertTrue(none.isShown());
        assertFalse(fengshui.refreshing);
        StubServer.start(0);

        // more purchases than a page: a refresh shows the first ten, pulling up adds the rest
        for (int i = 0; i < 10; i++) OrderBackend.addPurchase(device, "办公桌风水");
        pull(fengshui.refreshLayout, 100, 900);
        // Waiting for refreshing to end as well keeps the following pull-up from arriving while
        // the refresh is still running.
        await(() -> rows(fengshui) == 10 && !fengshui.refreshing);
        pull(fengshui.refreshLayout, 900, 100);
        await(() -> rows(fengshui) > 10);
        assertEquals(12, rows(fengshui));
    }

    @Test
    public void failedFirstPageShowsRetry() throws Exception {
        OrderBackend.addPayOrder(device, "bazi", "八字精批");
        // Set before the activity is built, so the very first page request fails.
        Hosts.setServer("http://127.0.0.1:9");
        FslpOrderActivity a = Robolectric.buildActivity(FslpOrderActivity.class).setup().get();
        OrderListFragment bazi = page(a, 0);
        View fail = bazi.loadStateView.findViewById(R.id.luopan_wait_fail_layout);
        await(fail::isShown);
        assertTrue(fail.isShown());

        StubServer.start(0);
        // Tapping the failure layout retries the load, now against the restarted backend.
        fail.performClick();
        await(() -> rows(bazi) > 0);
        assertEquals(1, rows(bazi));
        // After a successful retry the refresh layout is shown again in place of the load-state
        // view.
        assertTrue(bazi.refreshLayout.isShown());
    }
}
