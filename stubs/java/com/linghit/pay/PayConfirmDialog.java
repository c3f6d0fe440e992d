/*
 * Stand-in for the pay SDK's confirm dialog (the maker's, not served): a tip with a confirm and a
 * cancel button, each calling the listener given; the caller dismisses the dialog.
 */
package com.linghit.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

public class PayConfirmDialog {
    private final Activity activity;
    private int tipRes;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    private AlertDialog dialog;

    public PayConfirmDialog(Activity activity) {
        this.activity = activity;
    }

    public void setTipText(int tipRes) {
        this.tipRes = tipRes;
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    public void show() {
        dialog = new AlertDialog.Builder(activity).setMessage(tipRes)
                .setPositiveButton(R.string.pay_confirm, null).setNegativeButton(R.string.pay_cancel, null).create();
        dialog.show();
        // Set after show, so a tap runs the listener and leaves the dismissing to it.
        hook(DialogInterface.BUTTON_POSITIVE, confirmListener);
        hook(DialogInterface.BUTTON_NEGATIVE, cancelListener);
    }

    private void hook(int which, View.OnClickListener listener) {
        View button = dialog.getButton(which);
        button.setOnClickListener(v -> {
            if (listener != null) listener.onClick(v);
            else dialog.dismiss();
        });
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
