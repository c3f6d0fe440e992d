/*
 * Resets a password by email. The user types an email address and asks for a code. The address
 * must pass InputValidator.checkEmailFormat, and the code is then sent with
 * LoginApi.sendEmailCode. The user then types the code and a new password. Confirm hides the
 * keyboard and calls LoginHelper.changePassword. On success a toast is shown, and the activity
 * finishes two seconds later. After the server accepts a code request, the send button is locked
 * for a 60-second countdown; the timer is cancelled in onDestroy.
 */
package com.velviria.linghit.login.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.linghit.pay.ToastUtils;
import com.linghit.pay.http.ApiError;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.linghit.login.R;
import com.velviria.linghit.login.account.LoginHelper;
import com.velviria.linghit.login.account.LoginUtils;
import com.velviria.linghit.login.base.BaseLoginFragment;
import com.velviria.linghit.login.http.LoginApi;
import com.velviria.linghit.login.check.InputValidator;

public class ForgetEmailFragment extends BaseLoginFragment {

    private EditText emailInput;
    private Button areaCodeBtn;
    private Button confirmBtn;


    protected View verifyLayout;
    protected EditText verifyCodeInput;
    protected Button sendCodeBtn;
    protected CountDownTimer countDownTimer;

    protected boolean passwordVisible = false;
    protected EditText passwordInput;
    protected ImageView passwordToggle;


    protected LoginHelper loginRepository;
    protected InputMethodManager inputMethodManager;

    private void initViews(View view){
        // The email uses the phone-number views from the layout. The field is switched to plain
        // text input and the area-code button is hidden.
        emailInput = (EditText)view.findViewById(R.id.linghit_login_phone_number_et);
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT);
        emailInput.setHint(R.string.linghit_login_hint_phone1);
        areaCodeBtn = (Button)view.findViewById(R.id.linghit_login_phone_number_area_btn);
        areaCodeBtn.setVisibility(View.GONE);
        confirmBtn = (Button) view.findViewById(R.id.linghit_login_confirm_btn);
        confirmBtn.setText(R.string.oms_mmc_confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                submit();
            }
        });

        // 验证码
        verifyLayout = view.findViewById(R.id.linghit_login_virfy_number_layout);
        // The code views are looked up inside verifyLayout, so the ids are found within that
        // layout.
        verifyCodeInput = (EditText) verifyLayout.findViewById(R.id.linghit_login_virfy_number_et);
        sendCodeBtn = (Button) verifyLayout.findViewById(R.id.linghit_login_virfy_number_btn);

        sendCodeBtn.setClickable(true);
        sendCodeBtn.setEnabled(true);
        sendCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the format check fails, no request is sent.
                if (InputValidator.checkEmailFormat(getActivity(), emailInput.getText().toString().trim())) {
                    LoginApi.sendEmailCode(emailInput.getText().toString().trim(), new StringCallback() {
                        @Override
                        public void onError(Response<String> response) {
                            ToastUtils.showToast(getActivity(), ApiError.parse(response).message());
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            // countDownTimer is assigned further down in initViews, and it is
                            // already set by the time a click can reach this callback. The
                            // countdown starts only after the server accepts the request, so a
                            // failed request leaves the button enabled.
                            countDownTimer.start();
                            ToastUtils.showToast(getActivity(),"已发送验证码到邮件");
                        }
                    });
                }
            }
        });

        //倒计时
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The button is disabled on every tick, which keeps it locked for the whole
                // countdown.
                sendCodeBtn.setClickable(false);
                sendCodeBtn.setEnabled(false);
                long time = millisUntilFinished / 1000;
                sendCodeBtn.setText("已发送(" + time + "S)");
            }
            @Override
            public void onFinish() {
                // When the countdown ends, the button becomes clickable again and gets its
                // original label back.
                sendCodeBtn.setClickable(true);
                sendCodeBtn.setEnabled(true);
                sendCodeBtn.setText(R.string.linghit_login_quick_number_text);
            }
        };

        // 密码
        passwordInput = (EditText)view.findViewById(R.id.linghit_login_password_et);
        passwordToggle = (ImageView)view.findViewById(R.id.linghit_login_password_iv);
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One flag holds the current state, and LoginUtils applies it to both the field
                // and its icon.
                passwordVisible = !passwordVisible;
                LoginUtils.togglePasswordVisibility(passwordInput, passwordToggle, passwordVisible);
            }
        });
        passwordInput.setHint(R.string.linghit_login_hint_password_2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginRepository = new LoginHelper();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title bar already exists here because onCreateView ran before this method.
        updateTitle();
        initViews(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching sendCodeBtn after the fragment is
        // destroyed.
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.linghit_forget_email_frag, container, false);
    }

    public void submit(){
        submitResetPassword();
    }

    protected void submitResetPassword() {
        String email = emailInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        String verifyCode = verifyCodeInput.getText().toString().trim();

        // The email, password and code are sent as typed, only trimmed; no checks are made on them
        // here before the call.
        loginRepository.changePassword(getActivity(), email, password, verifyCode, new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                ToastUtils.showToast(getActivity(), ApiError.parse(response).message());
            }

            @Override
            public void onSuccess(Response<String> response) {
                ToastUtils.showToast(getActivity(),"密码找回成功，请用新密码登录");
                finishAfterDelay();
            }
        });
    }

    public void finishAfterDelay(){
        // After 2000 ms the activity is finished, but only if the fragment is still attached.
        // getActivity() returns null once it is detached.
        confirmBtn.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        },2000);
    }

    protected void updateTitle(){
        getTitleBar().setTitle(R.string.linghit_login_forget_password_text2);
    }

    protected void hideKeyboard() {
        // The InputMethodManager is fetched once and then kept for later calls.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (inputMethodManager == null) {
            return;
        }
        // The email field's window token is used, and it identifies the window that all of this
        // screen's inputs share.
        inputMethodManager.hideSoftInputFromWindow(emailInput.getWindowToken(), 0);
    }
}
