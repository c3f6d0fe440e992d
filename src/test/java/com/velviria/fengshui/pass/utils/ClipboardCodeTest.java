/*
 * Checks what MainActivity does at start with the clipboard. Text holding a share code wrapped in
 * $ marks, registered in OrderBackend, makes it show a dialog and empty the clipboard. Tapping the
 * dialog's image opens WebBrowserActivity and closes the dialog. The same code without its marks
 * shows no dialog and leaves the clipboard as it was. The await helpers alternate real sleeps,
 * which give background work time, with advancing the paused main looper, which runs posted UI
 * tasks.
 */
package com.velviria.fengshui.pass.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.velviria.fengshui.AppHost;
import com.velviria.fengshui.pass.ui.MainActivity;
import com.velviria.fengshui.pass.ui.WebBrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.OrderBackend;
import stubserver.StubServer;

/** A share code in the clipboard is redeemed at start; text without a code does nothing. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardCodeTest {
    private ClipboardManager clipboard;
    private String server;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // start returns the server's base address, which builds the image URL registered with the
        // share code.
        server = StubServer.start(0);
        OrderBackend.reset();
        clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Allows 250 turns of 20 ms each, about 5 seconds. It returns quietly when time runs out, so
     * the caller's assertions report the failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        await(done, 250);
    }

    private static void await(BooleanSupplier done, int turns) throws InterruptedException {
        // The condition is checked before each turn, so one that is already true costs no sleep.
        for (int i = 0; i < turns && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // idleFor moves the looper clock forward 20 ms, so delayed main-thread tasks due in
            // that time run as well.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void clipboardCodeShowsDialogWhoseTapRunsAction() throws Exception {
        OrderBackend.addShareCode("$Ab12Cd34Ef56$", server + "/order/share_code.png", "url", "https://example.com/gift");
        // The code sits inside other text, so it has to be found within the clip rather than
        // matched as the whole clip.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "来自好友的口令 $Ab12Cd34Ef56$ 打开风水罗盘"));
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The clip is replaced by empty text once the code is read, so the next start finds no
        // code.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Clearing earlier starts makes the next started activity the one caused by the tap.
        shadowOf(main).clearNextStartedActivities();
        // The image is the first child of the dialog's content view, and its click listener
        // carries the code's url action.
        View image = ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        image.performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), web.getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void clipboardWithoutCodeDoesNothing() throws Exception {
        // The same code is registered, so a missing dialog can only come from the text lacking its
        // $ marks.
        OrderBackend.addShareCode("$Ab12Cd34Ef56$", server + "/order/share_code.png", "url", "https://example.com/gift");
        clipboard.setPrimaryClip(ClipData.newPlainText("", "Ab12Cd34Ef56 without its marks"));
        Robolectric.buildActivity(MainActivity.class).setup();
        // The condition is never true, so this always waits the full 40 turns, about 800 ms. That
        // gives a wrongly made dialog time to appear.
        await(() -> false, 40);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Ab12Cd34Ef56 without its marks", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
