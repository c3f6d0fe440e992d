/*
 * Abstract base for a dialog that logs in with a phone number and SMS code only. The number is
 * always treated as domestic and sent without a prefix; there is no country list, and picture
 * codes are ignored. onCreate builds LoginHelper with a true flag, onViewCreated wires the views
 * and a 60-second resend lockout, and onCodeSent starts that lockout after a successful send.
 * Subclasses supply submit for the confirm button, and the close view dismisses the dialog.
 */
package com.velviria.linghit.login.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velviria.linghit.login.R;
import com.velviria.linghit.login.account.LoginHelper;
import com.velviria.linghit.login.base.BaseDialogFragment;
import com.velviria.linghit.login.base.ToastUtil;
import com.velviria.linghit.login.core.UserSession;
import com.velviria.linghit.login.check.InputValidator;

import oms.mmc.util.EventTracker;

public abstract class QuickLoginFragment extends BaseDialogFragment implements View.OnClickListener, LoginHelper.SendCodeCallback {

    protected EditText phoneNumberEt;
    protected View verifyLayout;
    protected EditText verifyCodeEt;
    protected Button sendCodeBtn, confirmBtn;
    protected ImageView closeView;
    protected CountDownTimer countDownTimer;
    protected LoginHelper loginManager;
    protected InputMethodManager inputMethodManager;

    /**
     * Caches the input method service on first use and hides the keyboard for both fields; it
     * needs the views from initViews.
     */
    protected void hideInputMethod() {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (inputMethodManager == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(phoneNumberEt.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(verifyCodeEt.getWindowToken(), 0);
    }

    /**
     * Called on confirm after the keyboard is hidden; subclasses read the fields and log in.
     */
    public abstract void submit();

    public String getPhoneNumber() {
        return phoneNumberEt.getText().toString().trim();
    }

    /**
     * The phone field is looked up directly in the root view, while the code field and send button
     * come from their own container.
     */
    protected void initViews(View view) {
        EventTracker.onEvent(getActivity(), "1024_plug_enter_login_tianji ");

        //phone number
        phoneNumberEt = (EditText) view.findViewById(R.id.linghit_login_phone_number_et);

        //verify code
        verifyLayout = view.findViewById(R.id.linghit_login_virfy_number_layout);
        verifyCodeEt = (EditText) verifyLayout.findViewById(R.id.linghit_login_virfy_number_et);
        sendCodeBtn = (Button) verifyLayout.findViewById(R.id.linghit_login_virfy_number_btn);
        sendCodeBtn.setClickable(true);
        sendCodeBtn.setEnabled(true);
        sendCodeBtn.setOnClickListener(this);

        //confirm button
        confirmBtn = (Button) view.findViewById(R.id.linghit_login_confirm_btn);
        confirmBtn.setOnClickListener(this);

        closeView = view.findViewById(R.id.QuickLogin_ivClose);
        closeView.setOnClickListener(this);
    }

    /**
     * The number is checked in domestic format; on failure nothing is sent.
     */
    public void requestVerifyCode() {
        boolean validation = InputValidator.checkAccountFormat(getActivity(), true, getPhoneNumber());
        if(!validation){
            return;
        }
        // No image token or image code is sent here, and this fragment is the callback, so a
        // sent code arrives in onCodeSent.
        loginManager.sendLoginCode(getActivity(), null, null, getPhoneNumber(), true, this);
    }


    /**
     * Send and confirm log a plug_login_btn event with their own label; close and any other view
     * return before logging.
     */
    @Override
    public void onClick(View v) {
        String from = "";
        if (v == sendCodeBtn) {
            hideInputMethod();
            requestVerifyCode();
            from = "获取验证码";

        } else if (v == confirmBtn) {
            hideInputMethod();
            submit();
            from = "登录";
        }else if(v == closeView){
            // dismissAllowingStateLoss does not throw when the host state is already saved.
            dismissAllowingStateLoss();
            return;
        } else {
            return;
        }
        EventTracker.onEvent(getActivity(), "plug_login_btn", from);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginManager = new LoginHelper(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops ticks from writing to sendCodeBtn after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UserSession.getInstance().getLauncher();
        initViews(view);

        // 60 second countdown before another code can be requested; it is kept across view
        // recreation and always updates the current send button.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    sendCodeBtn.setClickable(false);
                    sendCodeBtn.setEnabled(false);
                    // Integer division truncates, so 12400 ms remaining shows 12.
                    long second = millisUntilFinished / 1000;
                    sendCodeBtn.setText(getString(R.string.linghit_login_quick_send_code, String.valueOf(second)));
                }

                @Override
                public void onFinish() {
                    sendCodeBtn.setClickable(true);
                    sendCodeBtn.setEnabled(true);
                    sendCodeBtn.setText(R.string.linghit_login_quick_number_text);
                }
            };
        }
    }


    /**
     * Left empty, so a picture code delivered to this fragment is dropped.
     */
    @Override
    public void onImageCodeLoaded(Bitmap textImage, String uuid) {

    }

    @Override
    public void onCodeSent() {
        // Starts the resend lockout built in onViewCreated and shows a toast.
        countDownTimer.start();
        ToastUtil.getInstance().showToastById(getActivity(), R.string.linghit_login_hint_password_7);
    }
}
