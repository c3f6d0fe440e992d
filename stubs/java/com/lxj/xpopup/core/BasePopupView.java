/*
 * Stand-in for XPopup 2.x's BasePopupView (not served): a popup whose content is shown in a
 * full-window, dimmed dialog. onCreate runs once before the first show, onShow after each show,
 * onDismiss after each dismiss. Own code written from the callers.
 */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    private Dialog dialog;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x7F000000);
        // A tap on the dimmed area outside the content closes the popup when allowed.
        setOnClickListener(v -> {
            if (dismissOnTouchOutside) {
                dismiss();
            }
        });
    }

    /** Adds the implementation's layout; called once, before onCreate. */
    protected abstract void initPopupContent();

    public BasePopupView show() {
        if (dialog == null) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setOnCancelListener(d -> dismiss());
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        if (!created) {
            created = true;
            initPopupContent();
            dialog.setContentView(this, new ViewGroup.LayoutParams(-1, -1));
            onCreate();
        }
        dialog.setCancelable(dismissOnBackPressed);
        dialog.show();
        onShow();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            onDismiss();
        }
    }

    /** True until the popup is shown and again once it is dismissed. */
    public boolean isDismiss() {
        return dialog == null || !dialog.isShowing();
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }
}
