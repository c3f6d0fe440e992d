/*
 * Abstract base for a phone-number login screen. The user picks a country from a bottom popup
 * list, types a number, requests an SMS code and submits; subclasses supply submit and may
 * override getVerifyType. The chosen list position sets both the dialing prefix and whether the
 * number counts as domestic (position 0). Code requests go through LoginHelper with this fragment
 * as callback: onCodeSent starts a 60-second resend lockout, and onImageCodeLoaded reveals a
 * picture-code row, after which every send must carry that picture code and its token. onCreate
 * must run first to create the helper, and onViewCreated loads the country arrays before initViews
 * reads them.
 */
package com.velviria.linghit.login.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velviria.linghit.login.R;
import com.velviria.linghit.login.account.LoginHelper;
import com.velviria.linghit.login.base.BaseLoginFragment;
import com.velviria.linghit.login.base.ToastUtil;
import com.velviria.linghit.login.core.Launcher;
import com.velviria.linghit.login.core.UserSession;
import com.velviria.linghit.login.check.InputValidator;
import com.velviria.linghit.login.view.CountryListView;

import oms.mmc.util.EventTracker;

public abstract class PhoneLoginFragment extends BaseLoginFragment implements View.OnClickListener,
        LoginHelper.SendCodeCallback, AdapterView.OnItemClickListener {

    protected View phoneLayout, pictureLayout, verifyLayout;
    protected EditText phoneNumberEt, verifyCodeEt, pictureCodeEt;
    protected Button areaCodeBtn, sendCodeBtn, confirmBtn;
    protected ImageView pictureCodeIv;

    protected CountDownTimer countDownTimer;
    protected PopupWindow countryPopup;
    protected CountryListView countryListView;
    protected Point screenSize;

    protected LoginHelper loginManager;
    protected InputMethodManager inputMethodManager;

    protected ScrollView scrollView;
    protected Launcher config;
    protected boolean passwordVisible = false;
    /**
     * Set by onImageCodeLoaded and never cleared in this class, so once a picture code has
     * appeared, doSendVerify always takes the picture-code path.
     */
    protected boolean imageVerified = false;
    /**
     * These three are parallel arrays indexed by list position: countryNames fills the list,
     * countryDisplayNames labels the area button and countryCodes gives the number; onItemClick
     * assumes equal lengths.
     */
    protected String[] countryNames, countryDisplayNames;
    protected int[] countryCodes;
    /**
     * selectedCode always mirrors countryCodes[selectedIndex] and feeds getAreaCodePrefix.
     */
    protected int selectedIndex, selectedCode;

    /**
     * Token from the latest onImageCodeLoaded, passed alongside the typed picture code in
     * doSendVerify.
     */
    protected String imageToken;

    /**
     * LoginHelper callback for a required picture code: it shows the row, stores the new token and
     * switches later sends to the picture-code branch.
     */
    @Override
    public void onImageCodeLoaded(Bitmap textImage, String uuid) {
        pictureLayout.setVisibility(View.VISIBLE);
        pictureCodeIv.setImageBitmap(textImage);
        imageVerified = true;
        imageToken = uuid;
        ToastUtil.getInstance().showToastById(getActivity(), R.string.linghit_login_hint_quick_number3);
    }

    /**
     * Callback after a successful send: starts the lockout timer built in onViewCreated and shows
     * a toast.
     */
    @Override
    public void onCodeSent() {
        countDownTimer.start();
        ToastUtil.getInstance().showToastById(getActivity(), R.string.linghit_login_hint_password_7);
    }

    /**
     * The input method service is fetched lazily and cached; this needs the three fields set by
     * initViews.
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
        inputMethodManager.hideSoftInputFromWindow(pictureCodeEt.getWindowToken(), 0);
    }

    /**
     * Runs on the confirm button after the keyboard is hidden; subclasses read the fields and do
     * the login.
     */
    public abstract void submit();

    /**
     * Matches on view identity. The area, send and confirm buttons each log a plug_login_btn event
     * with their own label, while a picture tap or any other view returns before logging.
     */
    @Override
    public void onClick(View v) {
        String from = "";
        if (v == areaCodeBtn) {
            hideInputMethod();
            countryPopup.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
            from = "切换时区";
        } else if (v == sendCodeBtn) {
            hideInputMethod();
            requestVerifyCode();
            from = "获取验证码";

        } else if (v == confirmBtn) {
            hideInputMethod();
            submit();
            from = "登录";
        } else if (v == pictureCodeIv) {
            hideInputMethod();
            // Clears the stale entry and loads a fresh picture, which arrives with a new token
            // through onImageCodeLoaded.
            pictureCodeEt.setText("");
            loginManager.loadImageCode(getActivity(), this);
            return;
        } else {
            return;
        }

        EventTracker.onEvent(getActivity(), "plug_login_btn", from);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists because onClick and doSendVerify use it.
        loginManager = new LoginHelper();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling stops later ticks from writing to sendCodeBtn once the fragment is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * The position indexes all three country arrays; choosing position 0 makes isDomesticNumber
     * true again.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedIndex = position;
        selectedCode = countryCodes[position];
        areaCodeBtn.setText(countryDisplayNames[position]);
        countryPopup.dismiss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        config = UserSession.getInstance().getLauncher();
        // Loaded before initViews, which labels the area button from
        // countryDisplayNames[selectedIndex].
        countryNames = getActivity().getResources().getStringArray(R.array.linghit_login_country_array);
        countryCodes = getActivity().getResources().getIntArray(R.array.linghit_login_country_num_array);
        countryDisplayNames = getActivity().getResources().getStringArray(R.array.linghit_login_country_show_array);
        // Each new view resets the choice to the first, domestic entry.
        selectedIndex = 0;
        selectedCode = countryCodes[selectedIndex];
        initViews(view);
        // The popup is a field that outlives the view, so it is built once and only its content is
        // replaced below; its height is half the screen, e.g. a 1920 px tall display gives 960.
        if (countryPopup == null) {
            screenSize = new Point();
            getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
            countryPopup = new PopupWindow();
            countryPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            countryPopup.setHeight((int) (screenSize.y * 0.5F));
            countryPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            countryPopup.setFocusable(true);
            countryPopup.setOutsideTouchable(true);
        }

        // Reused like the popup, but its click listener and items are set again on every view
        // creation.
        if (countryListView == null) {
            countryListView = new CountryListView(getActivity());
        }

        countryListView.setItemClick(this);
        countryListView.setItems(countryNames);
        countryPopup.setContentView(countryListView);

        // 60 second countdown before another code can be requested; like the popup, it is kept
        // across view recreation and always updates the current send button.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    sendCodeBtn.setClickable(false);
                    sendCodeBtn.setEnabled(false);
                    // Integer division truncates, so 59800 ms remaining shows 59.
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
     * Domestic numbers go bare; others get the 00 prefix, e.g. code 852 with 12345678 gives
     * 0085212345678.
     */
    public String getFullPhoneNumber() {
        if (isDomesticNumber()) {
            return getPhoneNumber();
        } else {
            return getAreaCodePrefix() + getPhoneNumber();
        }
    }

    /**
     * Type 1 sends a code with no registration check; doSendVerify treats 2, 3 and 4 as types that
     * check registration first.
     */
    public int getVerifyType() {
        return 1;
    }

    public String getPhoneNumber() {
        return phoneNumberEt.getText().toString().trim();
    }

    /**
     * Code 1 gives "001".
     */
    public String getAreaCodePrefix() {
        return "00" + String.valueOf(selectedCode);
    }

    /**
     * Finds each field inside its own container layout and registers this fragment as click
     * listener; the picture row starts hidden until a picture code arrives.
     */
    protected void initViews(View view) {
        EventTracker.onEvent(getActivity(), "1024_plug_enter_login_tianji ");

        scrollView = (ScrollView) view.findViewById(R.id.linghit_login_scroller_view);

        //phone number
        phoneLayout = view.findViewById(R.id.linghit_login_phone_number_layout);
        phoneNumberEt = (EditText) phoneLayout.findViewById(R.id.linghit_login_phone_number_et);

        //area code
        areaCodeBtn = (Button) phoneLayout.findViewById(R.id.linghit_login_phone_number_area_btn);
        areaCodeBtn.setOnClickListener(this);
        areaCodeBtn.setText(countryDisplayNames[selectedIndex]);

        pictureLayout = view.findViewById(R.id.linghit_login_pic_layout);
        pictureLayout.setVisibility(View.GONE);
        pictureCodeEt = (EditText) pictureLayout.findViewById(R.id.linghit_login_picture_number_et);
        pictureCodeIv = (ImageView) pictureLayout.findViewById(R.id.linghit_login_picture_number_iv);
        pictureCodeIv.setOnClickListener(this);

        //verify code
        verifyLayout = view.findViewById(R.id.linghit_login_virfy_number_layout);
        verifyCodeEt = (EditText) verifyLayout.findViewById(R.id.linghit_login_virfy_number_et);
        sendCodeBtn = (Button) verifyLayout.findViewById(R.id.linghit_login_virfy_number_btn);
        // A new view starts enabled; a countdown still running disables it again on its next tick.
        sendCodeBtn.setClickable(true);
        sendCodeBtn.setEnabled(true);
        sendCodeBtn.setOnClickListener(this);

        //confirm button
        confirmBtn = (Button) view.findViewById(R.id.linghit_login_confirm_btn);
        confirmBtn.setOnClickListener(this);
    }

    /**
     * Only list position 0 counts, whatever its code.
     */
    public boolean isDomesticNumber() {
        return selectedIndex == 0;
    }

    public void requestVerifyCode() {
        doSendVerify(getVerifyType());
    }

    /**
     * verifyType is final because the anonymous callback reads it.
     */
    protected void doSendVerify(final int verifyType) {
        if (!imageVerified) {
            // Without a picture code, type 1 sends at once; any other type asks LoginHelper
            // whether the number is registered before sending.
            if (verifyType == 1) {
                loginManager.sendLoginCode(getActivity(), null, null, getFullPhoneNumber(), isDomesticNumber(), this);
            } else {
                // check whether the account exists before requesting a code
                loginManager.checkAccountRegistered(getActivity(), getFullPhoneNumber(), new LoginHelper.AccountCheckCallback() {
                    @Override
                    public void onResult(boolean registered) {
                        // Type 2 and type 4 stop with a toast when the number is registered, type
                        // 3 stops when it is not, and any other value falls through to the send.
                        if (verifyType == 2) {
                            if (registered) {
                                ToastUtil.getInstance().showToastById(getActivity(), R.string.linghit_login_hint_register_fail);
                                return;
                            }
                        } else if (verifyType == 3) {
                            if (!registered) {
                                ToastUtil.getInstance().showToastById(getActivity(), R.string.linghit_login_hint_register_fail2);
                                return;
                            }
                        } else if (verifyType == 4) {
                            if (registered) {
                                ToastUtil.getInstance().showToastById(getActivity(), R.string.linghit_login_hint_register_fail3);
                                return;
                            }
                        }
                        loginManager.sendLoginCode(getActivity(), null, null, getFullPhoneNumber(), isDomesticNumber(), PhoneLoginFragment.this);
                    }
                });
            }
        } else {
            // With a picture code shown, the number format and a non-empty picture code must both
            // pass before the code is sent together with imageToken.
            String code = pictureCodeEt.getText().toString().trim();
            boolean v = InputValidator.checkAccountFormat(getActivity(), isDomesticNumber(), getFullPhoneNumber());
            if (v && InputValidator.checkCodeNotEmpty(getActivity(), code)) {
                loginManager.sendLoginCode(getActivity(), imageToken, code, getFullPhoneNumber(), isDomesticNumber(), this);
            }
        }
    }
}
