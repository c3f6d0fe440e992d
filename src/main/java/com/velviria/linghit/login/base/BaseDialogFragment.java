/*
 * Sizes the fragment's dialog window and stops it from being dismissed. When the fragment starts,
 * the window background becomes transparent and the window is set to four fifths of the screen
 * width, with a height 1.3 times that width. Once the view exists, taps outside the dialog and the
 * back key no longer close it. getDialogWindow returns null when there is no dialog, and onStart
 * then skips the layout step.
 */
package com.velviria.linghit.login.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {

    private static int getScreenWidth(Context context){
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialogWindow();
        if (window != null){
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The int width is multiplied by 4 before it is divided by the float 5.0f, so no
            // integer rounding happens early. Example: a width of 1080 gives 864, and the height
            // is then (int)(864 * 1.3) = 1123.
            int windowWidth = (int)(getScreenWidth(getContext()) * 4/5.0f);
            int windowHeight = (int) (windowWidth * 1.3f);
            window.setLayout(windowWidth,windowHeight);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false); // 外部点击失效
            dialog.setCancelable(false); // Dialog自身的返回键无效
            dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes the back key before the dialog can handle it. Every
                    // other key returns false and passes through.
                    if(keyCode == KeyEvent.KEYCODE_BACK){
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    protected Window getDialogWindow() {
        if (getDialog() != null) {
            return getDialog().getWindow();
        }
        return null;
    }
}
