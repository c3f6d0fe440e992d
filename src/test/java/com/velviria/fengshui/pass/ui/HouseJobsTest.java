package com.velviria.fengshui.pass.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.linghit.pay.manager.PayManager;
import com.velviria.fengshui.AppHost;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.bean.BaZhaiDetailData;
import com.velviria.fengshui.lib_base.purchase.PurchaseState;
import com.velviria.fengshui.pass.direction.DirectionUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import stubserver.HouseBackend;
import stubserver.StubServer;

/** House analyses (BaZhai by facing), on a phone's screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HouseJobsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        HouseBackend.reset();
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The helper waits through Backend.await and fails the test if the condition never holds.
        com.velviria.fengshui.lib_base.Backend.await(done);
    }

    /** Whether a shown text view under root holds the text. */
    public static boolean shows(View root, String text) {
        // isShown also requires every ancestor to be visible, and contains matches part of the
        // text.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private JianzhuActivity open(float degrees) {
        // The facing is passed as a float extra, in degrees.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JianzhuActivity.class).putExtra("extra_data", degrees);
        return Robolectric.buildActivity(JianzhuActivity.class, intent).setup().get();
    }

    /** Opens the room row's pay dialog and pays for the second row only (every row starts checked). */
    private static void buyTaohuaJiankang(View room) {
        room.findViewById(R.id.fslp_pay_once_tv).performClick();
        android.app.Dialog pay = ShadowDialog.getLatestDialog();
        android.widget.ListView rows = pay.findViewById(R.id.mmwidget_multi_pay_list);
        // Each click toggles a row. Rows 0, 2 and 3 are unchecked and row 1 stays checked.
        for (int other : new int[]{0, 2, 3}) shadowOf(rows).performItemClick(other);
        pay.findViewById(R.id.mmwidget_multi_pay_button).performClick();
        // Gives the purchase result 500 ms of looper time to arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A house facing north (sitting south) gets its eight sectors and the gate room's reading; other rooms wait for payment, and a bought pair unlocks them while the screen goes on drawing; a reading is saved with its note. */
    @Test
    public void bazhaiByFacing() throws Exception {
        JianzhuActivity activity = open(10f);
        waitFor(() -> activity.fangWeiList != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView list = activity.findViewById(R.id.fslp_bazhai_rcv);
        // Re-queried on every call because the holder at position 1 can be rebound or not laid
        // out, which gives null.
        Supplier<View> room = () -> list.findViewHolderForAdapterPosition(1) == null ? null : list.findViewHolderForAdapterPosition(1).itemView;
        activity.onSelected("gate", "大门");
        // gate is free: its reading shows
        waitFor(() -> room.get() != null && shows(room.get(), "坎宫(延年)") && room.get().findViewById(R.id.fslp_pay_lt).getVisibility() == View.GONE);
        assertTrue(shows(room.get(), "正北："));
        assertEquals(8, activity.fangWeiList.size());
        BaZhaiDetailData.FangWeiBean gate = activity.fangWeiList.get(0);
        assertEquals("north", gate.getFangWei());
        assertEquals(1, gate.getGate());
        assertEquals("taohua", gate.getPayservice()); // 延年 in the north of a house sitting south
        assertEquals("pocai", activity.fangWeiList.get(7).getPayservice()); // 绝命 in the north-west
        assertTrue(shows(room.get(), "延年"));
        // the bedroom in the same sector needs the taohua/jiankang pair, which is unpaid
        activity.onSelected("bedroom", "卧室");
        waitFor(() -> room.get() != null && room.get().findViewById(R.id.fslp_pay_lt).getVisibility() == View.VISIBLE);
        assertTrue(activity.findViewById(R.id.fslp_jiesuo_all_btn).isShown());

        // 桃花健康 bought from the row: unpaid, it stays locked; paid, it unlocks and the screen goes on drawing
        buyTaohuaJiankang(room.get());
        // Flag index 1 matches the second pay row, the only one paid for. The first attempt is not
        // paid.
        assertFalse(new PurchaseState(activity).getFlagsByDirection(DirectionUtils.getFangXiang(10f))[1]);
        assertEquals(View.VISIBLE, room.get().findViewById(R.id.fslp_pay_lt).getVisibility());
        // Only the next purchase is answered as paid, so the earlier attempt stayed unpaid.
        PayManager.getInstance().answerNextPurchase(PayManager.Answer.PAID);
        buyTaohuaJiankang(room.get());
        waitFor(() -> room.get() != null && room.get().findViewById(R.id.fslp_pay_lt).getVisibility() == View.GONE);
        assertTrue(new PurchaseState(activity).getFlagsByDirection(DirectionUtils.getFangXiang(10f))[1]);
        assertEquals(View.GONE, activity.findViewById(R.id.fslp_jiesuo_all_btn).getVisibility());
        // no pre-draw listener is left on the window to cancel its frames
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw());
        // back at the top, the header holds one menu of directions, not one per rebind
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Rebinding the header must not add another menu of directions.
        assertEquals(1, ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fslp_jianzhu_bagua)).getChildCount());

        // saving needs a note
        activity.getTopBarView().getRightButton().performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Saving with an empty note is refused with a toast.
        dialog.findViewById(R.id.fslp_dialog_recordsave_save).performClick();
        assertEquals("备注不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.fslp_dialog_recordsave_edit)).setText("老家");
        dialog.findViewById(R.id.fslp_dialog_recordsave_save).performClick();
        // Hiding the save button is how the test sees that the save finished.
        waitFor(() -> activity.getTopBarView().getRightButton().getVisibility() == View.GONE);
        assertEquals(activity.getString(R.string.fslp_shijing_toast_text1), ShadowToast.getTextOfLatestToast());
    }

    /** A failed detail load shows the retry, which loads again. */
    @Test
    public void failedDetailLoadRetries() throws Exception {
        // Points the app at port 9 on the loopback so the first detail load fails.
        stubserver.Hosts.setServer("http://127.0.0.1:9");
        JianzhuActivity activity = open(100f);
        View fail = activity.findViewById(R.id.luopan_wait_fail_layout);
        waitFor(fail::isShown);
        // The stub server starts only after the failure view shows, so only the retry can reach
        // it.
        StubServer.start(0);
        fail.performClick();
        waitFor(() -> activity.fangWeiList != null);
        // For a facing of 100 degrees, the gate is in the east sector, at index 2.
        assertEquals("east", activity.fangWeiList.get(2).getFangWei());
        assertEquals(1, activity.fangWeiList.get(2).getGate());
    }
}
