/*
 * Lets the user bind a phone number or, when the ext_data argument is false, replace the current
 * one. onViewCreated picks the mode and wires an old-number panel and a country-code popup. In
 * binding mode it shows the new-number panel directly; in replace mode it shows the old-number
 * panel first. The Next button checks the typed old number against the session's stored phone
 * before it reveals the new-number panel. Submitting the inherited form sends the request through
 * loginManager, and on success the number is saved and returned to the calling activity.
 */
package com.velviria.linghit.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.linghit.pay.http.ApiError;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.linghit.login.R;
import com.velviria.linghit.login.base.ToastUtil;
import com.velviria.linghit.login.core.UserSession;
import com.velviria.linghit.login.http.UserInfoParser;
import com.velviria.linghit.login.check.InputValidator;
import com.velviria.linghit.login.view.CountryListView;

/**
 * 手机绑定界面界面：此界面可绑定新手机号或更换手机号
 *
 */
public class PhoneBindFragment extends PhoneLoginFragment {

    /**
     * 是否为绑定（非更换）手机
     */
    protected boolean isBinding;
    protected ToastUtil tipManager = ToastUtil.getInstance();

    //用于更换手机号码
    protected LinearLayout oldContainer, newContainer;
    protected EditText phoneInput; //旧手机号码输入框
    protected Button nextButton; //下一步按钮
    protected View oldLayout;
    protected String oldPhone; //原手机号码

    protected Button areaButton; //国家区域选择按钮
    protected PopupWindow areaPopup;
    protected CountryListView countryList;
    /**
     * Index 0 is treated as domestic; any other index makes the Next check prefix the number with
     * 00 and areaCode.
     */
    protected int areaIndex; //国家区域选择项索引
    protected int areaCode; //国家区域码值

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.linghit_phone_fragment, container, false);
    }

    @Override
    protected void hideInputMethod() {
        super.hideInputMethod();
        // Besides the parent's fields, this also closes the keyboard if it was opened from the
        // old-number field that this class adds.
        super.inputMethodManager.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
    }

    @Override
    public void submit() {
        // Routes the inherited submit action to the bind request.
        requestBindCode();
    }

    @Override
    public void onClick(View view) {
        // The parent still handles its own buttons; the branches below react only to this class's
        // area and Next buttons.
        super.onClick(view);
        if (view == areaButton) {
            hideInputMethod();
            areaPopup.showAtLocation(super.scrollView, Gravity.BOTTOM, 0, 0);
        } else if (view == nextButton) {//点击下一步时

            hideInputMethod();
            boolean domestic = areaIndex == 0;
            String phone = phoneInput.getText().toString().trim();
            // A non-domestic number is rewritten before the comparison: code 852 with input
            // 12345678 becomes 0085212345678, so the stored old phone must be in that same form to
            // match.
            if (!domestic) {
                phone = "00" + String.valueOf(areaCode) + phone; //转换为国际格式
            }
            //检测手机号码格式
            if (!InputValidator.checkAccountFormat(getActivity(), areaIndex == 0, phone)) {
                return;
            }
            //检测原手机号码填写是否正确
            if (!phone.equals(oldPhone)) {
                ToastUtil.getInstance().showToast(getActivity(), "输入的原手机号码不对");
                return;
            }

            //检测通过后，隐藏原号码输入界面并显示新号码界面
            oldContainer.setVisibility(View.GONE);
            newContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //标记是否为绑定还是更换手机号码
        isBinding = getArguments().getBoolean("ext_data");
        setTitleForMode(isBinding);

        //更换号码时旧号码输入界面，绑定号码则不可见
        oldContainer = (LinearLayout) view.findViewById(R.id.linghit_login_binding_old_container);
        //更换号码及绑定手机号码界面
        newContainer = (LinearLayout) view.findViewById(R.id.linghit_login_binding_container);
        //提示文案
        TextView phoneTip = (TextView) view.findViewById(R.id.linghit_login_binding_phone_tip_tv);

        super.phoneNumberEt.setHint(R.string.linghit_login_hint_phone_8);
        // Read once per view creation; both the replace-mode tip and the Next check use this
        // value.
        oldPhone = UserSession.getInstance().getPhone();

        //根据当前是否为绑定号码还是更换号码进行界面设置
        if (isBinding) {
            newContainer.setVisibility(View.VISIBLE);
            oldContainer.setVisibility(View.GONE);
            phoneTip.setText(R.string.linghit_login_hint_phone_10);
        } else {
            newContainer.setVisibility(View.GONE);
            oldContainer.setVisibility(View.VISIBLE);
            phoneTip.setText(getString(R.string.linghit_login_hint_phone_11, oldPhone));
        }

        super.confirmBtn.setText(isBinding ? R.string.linghit_login_hint_phone_6 : R.string.linghit_login_hint_phone_7);

        oldLayout = view.findViewById(R.id.linghit_login_phone_old_layout);
        phoneInput = (EditText) oldLayout.findViewById(R.id.linghit_login_phone_number_et);
        phoneInput.setHint(R.string.linghit_login_hint_phone);
        areaButton = (Button) oldLayout.findViewById(R.id.linghit_login_phone_number_area_btn);
        areaButton.setOnClickListener(this);
        // The Next button sits inside the old-number panel, so it can only be reached in replace
        // mode.
        nextButton = (Button) oldContainer.findViewById(R.id.linghit_login_old_confirm_btn);
        nextButton.setOnClickListener(this);
        nextButton.setText("下一步");
        //初始化国家区域弹窗
        if (areaPopup == null) {
            areaPopup = new PopupWindow();
            areaPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            areaPopup.setHeight((int) (0.5f * super.screenSize.y)); //占屏高的一半
            areaPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
            areaPopup.setFocusable(true);
            areaPopup.setOutsideTouchable(true);
        }
        if (countryList == null) {
            countryList = new CountryListView(getActivity());
        }
        // Each view creation resets the selection to the first entry, which the Next check treats
        // as domestic.
        areaIndex = 0;
        areaCode = super.countryCodes[super.selectedIndex];
        countryList.setItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Updates the state that the Next check reads; the button label comes from
                // countryDisplayNames, while the list shows countryNames.
                areaIndex = position;
                areaCode = countryCodes[position];
                areaButton.setText(countryDisplayNames[position]);
                areaPopup.dismiss();
            }
        });
        countryList.setItems(super.countryNames);
        areaPopup.setContentView(countryList);
    }

    @Override
    public int getVerifyType() {
        return 4;
    }

    //请求绑定手机
    protected void requestBindCode() {
        // Captured as final so the success callback saves and returns exactly the number that was
        // sent.
        final String phone = getFullPhoneNumber();
        String code = verifyCodeEt.getText().toString().trim();
        loginManager.showProgress(getActivity());
        // Both callbacks dismiss the progress dialog, so it is cleared whether the request fails
        // or succeeds.
        loginManager.sendVerifyCode(getActivity(), isDomesticNumber(), phone, code, new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                loginManager.dismissProgress();
                tipManager.showToast(getActivity(), ApiError.parse(response).message());
            }

            @Override
            public void onSuccess(Response<String> response) {
                loginManager.dismissProgress();
                tipManager.showToastById(getActivity(), isBinding ? R.string.linghit_login_hint_binding_succ :
                        R.string.linghit_login_hint_change_succ);
                finishWithPhone(phone);
            }
        });
    }

    protected void finishWithPhone(String phone) {
        // The phone is saved before the activity finishes, and the caller receives the same number
        // under ext_data with RESULT_OK.
        UserInfoParser.saveUserPhone(getActivity(), phone);

        Intent intent = new Intent();
        intent.putExtra("ext_data", phone);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    //根据绑定还是更换手机号码设置标题
    protected void setTitleForMode(boolean bind) {
        if (bind) {
            getTitleBar().setTitle(R.string.linghit_login_hint_phone_4);
        } else {
            getTitleBar().setTitle(R.string.linghit_login_hint_phone_5);
        }
    }
}
