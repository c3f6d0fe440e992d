/*
 * A modal prompt with a message and confirm and cancel buttons. initView runs in the constructor,
 * so all views exist before any setter is called. setTipType switches between two layouts: a
 * contact-service variant that shows both buttons and the divider, and a retry variant that hides
 * the cancel button and the divider. Each button first notifies the optional listener and then
 * dismisses the dialog, so the listener runs while the dialog is still showing.
 */
package com.velviria.fengshui.lib_base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velviria.fengshui.lib_base.R;

/**
 * 开锁失败提示弹窗
 *
 */
public class TipDialog extends Dialog {

    private TextView tipView;
    private TextView cancelButton;
    private TextView sureButton;
    private View lineView;

    /**
     * onConfirm comes from the sure button and onCancel from the cancel button. The dialog
     * dismisses itself after either one, so implementations need not call dismiss.
     */
    public interface ActionListener {
        public void onConfirm();
        public void onCancel();
    }

    /**
     * May stay null; the buttons then only dismiss.
     */
    private ActionListener listener;

    public TipDialog(Context context) {
        this(context, R.style.fslp_Zhizhufenxi_Dialog);
    }

    public TipDialog(Context context, int theme) {
        super(context, theme);
        // The content view and click handlers are set here, before the constructor returns.
        initView();
    }

    private void initView() {
        setContentView(R.layout.activity_com_tip_dialog);
        tipView = (TextView) findViewById(R.id.fslp_comTip_tv);
        sureButton = (TextView) findViewById(R.id.fslp_tip_dialog_sure);
        lineView = findViewById(R.id.fslp_comTip_line);
        cancelButton = (TextView) findViewById(R.id.fslp_tip_dialog_cancel);

        sureButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });

    }

    /**
     * Replaces any earlier listener; passing null makes both buttons only dismiss.
     */
    public void setListener(ActionListener actionListener) {
        listener = actionListener;
    }

    /**
     * Any value other than "tipService", including null, selects the retry variant, because the
     * equals call is made on the literal.
     */
    public void setTipType(String tipType) {
        // 根据不同提示信息，设置不同提示和按钮

        if (tipView != null) {
            if ("tipService".equals(tipType)) { // 提示联系客服
                tipView.setText(R.string.fslp_open_locke_tip2_fail);
                sureButton.setText(R.string.fslp_service);
                // The cancel button and divider are made visible again here because an earlier
                // retry call may have hidden them.
                cancelButton.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
            } else { // 提示重试
                tipView.setText(R.string.fslp_open_locke_tip1_fail);
                sureButton.setText(R.string.fslp_retry);
                cancelButton.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            }
        }

    }
}
