/*
 * Shows a full-screen guide that closes when its background view is tapped. The constructor sets
 * the layout, wires that tap and sizes the window to the display's pixel width and height,
 * anchored to the top centre.
 */
package com.velviria.fengshui.pass.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.velviria.fengshui.R;

/**
 * 八宅:教学弹窗
 */
public class BazhaiGuideDialog extends Dialog {

    /**
     * The one-argument form applies the module's dialog style. The context must be an Activity,
     * because the cast throws ClassCastException otherwise.
     */
    public BazhaiGuideDialog(Context context) {
        this(context, R.style.fslp_Zhizhufenxi_Dialog);
        setOwnerActivity((Activity) context);
    }

    public BazhaiGuideDialog(Context context, int themeResId) {
        super(context, themeResId);
        setOwnerActivity((Activity) context);
        setContentView(R.layout.dialog_bazhai_guide);
        findViewById(R.id.fslp_bazhai_guide_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        fitWindowToScreen();
    }

    /**
     * Reads the display size at call time, so a 1080×2340 display yields a 1080×2340 window. The
     * window is placed at the top and centred horizontally.
     */
    public void fitWindowToScreen() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = screenHeight;
        lp.width = screenWidth;
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(lp);
    }

}
