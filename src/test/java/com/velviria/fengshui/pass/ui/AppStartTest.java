package com.velviria.fengshui.pass.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velviria.fengshui.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * The start command (README): the app from its launcher, SplashActivity, with the stand-in server
 * up, handing over to MainActivity; what the main screen shows goes to target/app-start/: texts.txt
 * (the texts of its view tree on screen, one a line, indented by depth) and main.png; it runs in the
 * normal suite too, as the check of the started screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Test
    public void start() throws Exception {
        AppHost.start();
        // The launcher intent goes through SplashActivity, whose hand-over is then started as
        // MainActivity.
        Intent intent = StartJobTest.splashToMain(new Intent());
        MainActivity main = StartJobTest.startMain(intent);
        // The pages' requests to the stand-in server answer on worker threads and post back.
        for (int i = 0; i < 50; i++) {
            // Fifty rounds of 20 ms give worker threads about a second to answer, and each idle
            // runs what they posted back.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        File dir = new File("target/app-start");
        dir.mkdirs();
        StringBuilder texts = new StringBuilder();
        View root = main.getWindow().getDecorView();
        collect(root, 0, texts);
        try (PrintWriter out = new PrintWriter(new File(dir, "texts.txt"), "UTF-8")) {
            out.print(texts);
        }
        // The shot takes the decor view's laid-out size, the window set by the configured
        // qualifiers.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "main.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (String tab : new String[]{"首页", "测算", "风水", "咨询", "財神靈籤"}) {
            // Matching tab + "\n" requires a line that ends with the label, not just any text
            // containing it.
            assertTrue(tab, texts.indexOf(tab + "\n") >= 0);
        }
        System.out.println("app-start: " + dir.getAbsolutePath() + " (texts.txt, main.png " + root.getWidth() + "x" + root.getHeight() + ")");
    }

    /** The texts of the views on screen (not the pages beside the current one), depth first. */
    private static void collect(View view, int depth, StringBuilder out) {
        // An invisible or gone view is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // getGlobalVisibleRect is false for views off screen, which keeps neighbouring pager pages
        // out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            out.append("  ".repeat(depth)).append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), depth + 1, out);
            }
        }
    }
}
