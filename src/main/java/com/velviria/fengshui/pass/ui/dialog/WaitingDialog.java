/*
 * Full-screen, non-cancelable loading dialog with a message line and a spinning image. The
 * constructor sets the layout, sizes the window to the display, finds the views and loads the
 * animation. The animation starts when the dialog attaches to a window and is cancelled when it
 * detaches.
 */
package com.velviria.fengshui.pass.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.fengshui.R;

public class WaitingDialog extends Dialog {

    public WaitingDialog(Context context) {
        super(context, R.style.Eightcharacters_Bazi_Dialog);
        setContentView(R.layout.bazi_dialog_watting);
        fitWindowToScreen();
        // The views can only be found after setContentView has inflated the layout.
        messageText = findViewById(R.id.text_1);
        loadingImage = findViewById(R.id.watting_pic);
        initAnimation(context);
        // Back presses and outside touches are both ignored until a caller passes true.
        setCancelableAll(false);

    }

    private TextView messageText;
    private ImageView loadingImage;
    private Animation loadingAnim;

    private void initAnimation(Context context) {
        loadingAnim = AnimationUtils.loadAnimation(context, R.anim.loading_anim);
        // A LinearInterpolator gives the rotation a constant speed, replacing any easing from the
        // animation resource.
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnim.setInterpolator(lin);
    }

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

    /**
     * Sets both the outside-touch behaviour and the back-key behaviour to the same value.
     */
    public void setCancelableAll(boolean bol) {
        setCanceledOnTouchOutside(bol);
        setCancelable(bol);
    }

    /**
     * The argument is a string resource id; setText(int) resolves it through the context's
     * resources.
     */
    public void setMessage(int id) {
        messageText.setText(id);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The image can be null if the layout lacks that id, so the start is skipped in that case.
        if (loadingImage != null)
            loadingImage.startAnimation(loadingAnim);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling only when the animation has started avoids acting on an animation that never
        // ran.
        if (loadingAnim != null && loadingAnim.hasStarted())
            loadingAnim.cancel();
    }
}
