/*
 * Popup that asks whether to leave, offering confirm and cancel views. Either tap dismisses the
 * popup, uploads a Firebase event named after the choice and then reports true or false to the
 * registered listener.
 */
package com.velviria.fengshui.pass.ui.dialog;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;
import com.velviria.fengshui.R;

import oms.mmc.gmad.event.FireBaseEventUpload;

public class ExitStayDialog extends CenterPopupView implements View.OnClickListener {

    private ExitStayListener listener;

    public ExitStayDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        // Both views are looked up inside centerPopupContainer, which holds the layout from
        // getImplLayoutId.
        centerPopupContainer.findViewById(R.id.ExitStayView_tvConfirm).setOnClickListener(this);
        centerPopupContainer.findViewById(R.id.ExitStayView_tvCancel).setOnClickListener(this);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.mobile_luopan_exit_stay_view;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // The true default also covers any clicked view other than the two wired ones.
        boolean result = true;//点击取消时为 false，否则为 true
        if (v.getId() == R.id.ExitStayView_tvCancel) {
            result = false;
            FireBaseEventUpload.INSTANCE.uploadEvent(getContext(),"tuichu_xiaci");
        } else if (v.getId() == R.id.ExitStayView_tvConfirm) {
            result = true;
            FireBaseEventUpload.INSTANCE.uploadEvent(getContext(),"tuichu_dade");
        }

        // The listener is optional: with none set, the popup still closes and the event is still
        // uploaded.
        if (listener != null) {
            listener.onConfirmChoice(result);
        }
    }

    public void setOnExitStayViewClickListener(ExitStayListener listener) {
        this.listener = listener;
    }

    public interface ExitStayListener {
        /**
         * @param result 点击取消时为 false，否则为 true
         */
        void onConfirmChoice(boolean result);
    }
}
