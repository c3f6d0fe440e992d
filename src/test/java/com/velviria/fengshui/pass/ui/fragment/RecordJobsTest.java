/*
 * Drives the record list screen against the stub backend. listPageOpenDelete saves twelve records
 * through FengShuiApi and opens FengShuiRecordListNewActivity. It checks that the first page shows
 * ten records and that scrolling pulls in the other two. It then taps a row, checks the activity
 * that opens, deletes that row and asks the server for its total. pullWhileTheFirstOpenStillLoads
 * holds the records reply on a latch, so the list has no adapter yet, fires the swipe-refresh
 * listener and checks that the empty view shows once the reply is released.
 */
package com.velviria.fengshui.pass.ui.fragment;

import static com.velviria.fengshui.pass.ui.HouseJobsTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.fengshui.AppHost;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.Backend;
import com.velviria.fengshui.lib_base.bean.FengShuiRecord;
import com.velviria.fengshui.lib_base.core.FengShuiApi;
import com.velviria.fengshui.lib_base.core.ResultCallback;
import com.velviria.fengshui.pass.order.record.FengShuiRecordListNewActivity;
import com.velviria.fengshui.pass.ui.JianzhuActivity;
import com.velviria.fengshui.pass.view.EditItemHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.HouseBackend;
import stubserver.StubServer;

/** The saved readings listed from the server, paged, opened and deleted. */
@RunWith(RobolectricTestRunner.class)
public class RecordJobsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // The exact counts asserted below (12, 10, 12, 11) hold only if the record store starts
        // each test with nothing in it.
        HouseBackend.reset();
    }

    @Test
    public void listPageOpenDelete() throws Exception {
        // The save callbacks arrive asynchronously, so successes are counted atomically. Only
        // onSuccess counts, so a failed save keeps the wait from ever reaching 12.
        AtomicInteger saved = new AtomicInteger();
        for (int i = 1; i <= 12; i++) {
            FengShuiApi.addHouseTypeRecord(90, 95.5f, "记录" + i, 0, null, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    saved.incrementAndGet();
                }
            });
        }
        // The list is opened only after all twelve saves have landed, so the first page cannot be
        // read from a half-filled store.
        waitFor(() -> saved.get() == 12);

        FengShuiRecordListNewActivity activity = Robolectric.buildActivity(FengShuiRecordListNewActivity.class).setup().get();
        Fragment holder = activity.getSupportFragmentManager().findFragmentById(R.id.base_container);
        // The record list is a child fragment that is attached after setup(), so it has to be
        // waited for rather than looked up at once.
        waitFor(() -> holder.getChildFragmentManager().findFragmentById(R.id.record_container) != null);
        RecordListFragment list = (RecordListFragment) holder.getChildFragmentManager().findFragmentById(R.id.record_container);
        // adapter stays null until a page arrives. Ten of the twelve saved records on the first
        // page means a page size of 10.
        waitFor(() -> list.adapter != null && list.adapter.getItems().size() == 10);
        assertTrue(((FengShuiRecord.Record) list.adapter.getItems().get(0)).getHouse_name().startsWith("记录"));

        RecyclerView rv = activity.findViewById(R.id.record_recyclerView);
        // Scrolling to the last loaded row makes the list fetch the next page, which holds the
        // remaining 2: 10 + 2 = 12.
        rv.scrollToPosition(list.adapter.getItemCount() - 1);
        waitFor(() -> list.adapter.getItems().size() == 12);

        rv.scrollToPosition(0);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so the
        // click waits until row 0 is bound after the scroll back.
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric records the intent instead of starting the activity, so it can be read back
        // here.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(JianzhuActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("extra_save", false));

        ((EditItemHolder) rv.findViewHolderForAdapterPosition(0)).deleteView.performClick();
        // Deleting the tapped row drops the adapter from 12 to 11 items.
        waitFor(() -> list.adapter.getItems().size() == 11);
        // total starts at -1 so the wait cannot pass before onSuccess has run. The fetch of page 1
        // checks the server's own total, not just the adapter's.
        AtomicInteger total = new AtomicInteger(-1);
        FengShuiApi.fetchHouseTypeRecords(1, new ResultCallback<FengShuiRecord>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(FengShuiRecord record) {
                total.set(record.getTotal());
            }
        });
        waitFor(() -> total.get() == 11);
    }

    @Test
    public void pullWhileTheFirstOpenStillLoads() throws Exception {
        // on the first open the list waits for the device's old records, which the server is slow to answer
        CountDownLatch answer = new CountDownLatch(1);
        // The handler blocks for up to 20 seconds on the latch, so the records request stays
        // pending until the test releases it. It then answers with an empty list.
        StubServer.route("/fengshui/records", c -> {
            answer.await(20, TimeUnit.SECONDS);
            return StubServer.Reply.json("{\"records\":[]}");
        });
        // The finally block releases the latch and removes the route even if an assertion fails,
        // so later tests neither hang nor get this slow handler.
        try {
            FengShuiRecordListNewActivity activity = Robolectric.buildActivity(FengShuiRecordListNewActivity.class).setup().get();
            Fragment holder = activity.getSupportFragmentManager().findFragmentById(R.id.base_container);
            waitFor(() -> holder.getChildFragmentManager().findFragmentById(R.id.record_container) != null);
            RecordListFragment list = (RecordListFragment) holder.getChildFragmentManager().findFragmentById(R.id.record_container);
            // meanwhile the empty list under 加载中… can be pulled (once a page is in, an empty list hides it)
            assertTrue(list.refreshLayout.isShown());
            // A null adapter shows that no page has arrived yet, so the refresh below fires during
            // the first load.
            assertNull(list.adapter);
            ((SwipeRefreshLayout.OnRefreshListener) Backend.field(list.refreshLayout, "mListener")).onRefresh();
            // The reply is released only after the refresh, so the first load and the refresh both
            // resolve against the same empty answer.
            answer.countDown();
            View none = list.getView().findViewById(R.id.luopan_wait_none_layout);
            // An empty reply should end with the luopan_wait_none_layout view visible.
            waitFor(none::isShown);
        } finally {
            // A second countDown on a latch already at zero does nothing. This one frees the
            // route's thread when a failure skipped the first release.
            answer.countDown();
            // routes is a static field, so it is read with get(null) and the record route is
            // removed from the map that later tests share.
            Field routes = StubServer.class.getDeclaredField("routes");
            routes.setAccessible(true);
            ((Map<?, ?>) routes.get(null)).remove("/fengshui/records");
        }
    }
}
