/*
 * Shows a non-cancelable confirm/cancel prompt whose layout is set in the constructor. The title
 * can be hidden, the body text set from a string resource, and the cancel button hidden. A tap on
 * confirm or cancel calls the matching LoginTipListener method and then closes the dialog. With no
 * listener set, a tap does nothing and the dialog stays open. show2 builds and shows the dialog in
 * one call and returns it, so a listener can be attached while it is visible.
 */
package com.velviria.fengshui.pass.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.velviria.fengshui.R;

public class LoginTipDialog extends Dialog implements OnClickListener {

    TextView cancelText;
    TextView titleText;
    TextView contentText;
    private LoginTipListener listener;

    public LoginTipDialog(Context context) {
        this(context, R.style.fslp_Zhizhufenxi_Dialog);
    }

    public LoginTipDialog(Context context, int theme) {
        super(context, theme);
        initViews();
    }

    /**
     * Does nothing for null or for a dialog that is not showing, so repeated calls are harmless.
     */
    public static void dismissSafely(LoginTipDialog dlg) {
        if (dlg != null && dlg.isShowing()) {
            dlg.dismiss();
        }
    }

    private void initViews() {
        // The views can only be looked up after setContentView; before it, findViewById returns
        // null.
        setContentView(R.layout.activity_login_tip_dialog);
        findViewById(R.id.fslp_login_dialog_confirm).setOnClickListener(this);
        cancelText = (TextView) findViewById(R.id.fslp_login_dialog_cancel);
        cancelText.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.fslp_title_login_dialog);
        contentText = (TextView) findViewById(R.id.fslp_content_login_dialog);

        // Neither the back key nor an outside touch closes the dialog, so only the two buttons or
        // code can close it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public static LoginTipDialog show2(Activity activity) {
        LoginTipDialog dlg = new LoginTipDialog(activity);
        dlg.show();
        return dlg;
    }

    public void hideCancelButton() {
        if (cancelText != null) {
            cancelText.setVisibility(View.GONE);
        }
    }

    /**
     * data is a string resource id, not a number to display.
     */
    public void setContentText(int data) {
        if (null != contentText) {
            contentText.setText(data);
        }

    }

    /**
     * Returns this so calls can be chained, for example show2(activity).setListener(l).
     */
    public LoginTipDialog setListener(LoginTipListener l) {
        this.listener = l;
        return this;
    }

    public void hideTitle() {
        if (titleText != null) {
            titleText.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fslp_login_dialog_confirm) {
            // With no listener, the click returns before dismissSafely, so the dialog stays open.
            if (this.listener == null) {
                return;
            }
            this.listener.onConfirm();

        } else if (v.getId() == R.id.fslp_login_dialog_cancel) {
            if (this.listener == null) {
                return;
            }
            this.listener.onCancel();
        } else {
            return;
        }
        // Runs only after the callback, so the listener still sees the dialog showing.
        dismissSafely(this);
    }

    public interface LoginTipListener {
        void onConfirm();

        void onCancel();
    }
}
