/*
 * Reuses the phone-login screen to link a third-party account to a phone number or, when the
 * "type" argument is "email", to an email address. The mode is set in onViewCreated before the
 * title and input views are set up, so both follow it. Submitting reads the third-party user from
 * the "data" argument and passes it, with the typed account and the verify code, to
 * LoginHelper.registerThirdParty.
 */
package com.velviria.linghit.login.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.velviria.linghit.login.R;
import com.velviria.linghit.login.account.LoginHelper;
import com.velviria.linghit.login.http.ThirdUserInFo;

public class BindPhoneFragment extends PhoneLoginFragment {

    protected Button confirmButton;
    protected LoginHelper loginRepository;

    /**
     * Starts as true and is only cleared when the "type" argument equals "email". onViewCreated
     * calls getArguments() without a null check, so an arguments bundle is required.
     */
    private boolean phoneMode = true;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.linghit_bindphone_frag, container, false);
    }

    @Override
    public void submit() {
        bindThirdUser();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginRepository = new LoginHelper();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String type = getArguments().getString("type");
        if ("email".equals(type)) {
            phoneMode = false;
        }
        updateTitle();
        initInputViews(view);
    }

    protected void initInputViews(View view){
        // In email mode the phone field is switched to plain text input, and the area-code button
        // is hidden.
        if (!phoneMode){
            phoneNumberEt = (EditText)view.findViewById(R.id.linghit_login_phone_number_et);
            phoneNumberEt.setInputType(InputType.TYPE_CLASS_TEXT);
            phoneNumberEt.setHint(R.string.linghit_login_hint_phone1);
            areaCodeBtn = (Button)view.findViewById(R.id.linghit_login_phone_number_area_btn);
            areaCodeBtn.setVisibility(View.GONE);
        }
        confirmButton = (Button) view.findViewById(R.id.linghit_login_confirm_btn);
        // The fragment itself handles the click; submit is overridden here to bind the account
        // instead of logging in.
        confirmButton.setOnClickListener(this);
        confirmButton.setText(R.string.linghit_login_login_save);
    }

    protected void bindThirdUser() {
        ThirdUserInFo userEntity = (ThirdUserInFo) getArguments().getSerializable("data");
        // If the serialized third-party user is missing, submitting does nothing and shows no
        // message.
        if (userEntity == null){
            return;
        }
        String verifyCode = verifyCodeEt.getText().toString().trim();

        // Phone mode sends getFullPhoneNumber() and email mode sends getPhoneNumber(); both come
        // from PhoneLoginFragment.
        loginRepository.registerThirdParty(getActivity(), userEntity,phoneMode ? getFullPhoneNumber():getPhoneNumber(), verifyCode);
    }

    protected void updateTitle() {
        if (phoneMode){
            getTitleBar().setTitle(R.string.linghit_login_hint_phone_9);
        }else{
            getTitleBar().setTitle(R.string.linghit_login_hint_phone_90);
        }
    }
}
