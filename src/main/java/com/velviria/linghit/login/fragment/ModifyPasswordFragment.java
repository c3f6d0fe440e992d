/*
 * Lets the user set a new password by entering the verification code from the inherited phone form
 * and typing the new password twice. onCreate makes the LoginHelper, onViewCreated sets the title
 * and wires the two password rows, and submit passes the code and both passwords to that helper.
 * The two password fields share one visibility flag and filter their text as it is typed.
 */
package com.velviria.linghit.login.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.velviria.linghit.login.R;
import com.velviria.linghit.login.account.LoginHelper;
import com.velviria.linghit.login.account.LoginUtils;
import com.velviria.linghit.login.core.UserSession;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改密码的fragment
 */

public class ModifyPasswordFragment extends PhoneLoginFragment {
    protected View passwordLayout, confirmPasswordLayout;
    protected EditText passwordEdit, confirmPasswordEdit;
    protected ImageView passwordToggle, confirmPasswordToggle;
    protected Button saveButton;

    /**
     * Created in onCreate, so it already exists by the time a view click can reach submit.
     */
    protected LoginHelper passwordModifier;

    protected void setModifyTitle() {
        getTitleBar().setTitle(R.string.linghit_login_modified_password_text);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.linghit_modified_frag, container, false);
    }

    @Override
    protected void hideInputMethod() {
        super.hideInputMethod();
        // Hides the keyboard for both password fields, in addition to the parent's own fields.
        inputMethodManager.hideSoftInputFromWindow(confirmPasswordEdit.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
    }

    @Override
    public void submit() {
        submitNewPassword();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Either toggle flips the one shared flag, so both fields are shown or hidden together.
        if (v == passwordToggle
                || v == confirmPasswordToggle) {
            passwordVisible = !passwordVisible;
            updatePasswordVisibility();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        passwordModifier = new LoginHelper();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setModifyTitle();
        initModifyPasswordViews(view);
    }

    protected void initModifyPasswordViews(View view) {
        // A phone already in the session is filled in and locked, so the reset goes to that
        // number. With no phone the field stays editable.
        String phone = UserSession.getInstance().getPhone();
        if (!TextUtils.isEmpty(phone)) {
            phoneNumberEt.setText(phone);
            phoneNumberEt.setEnabled(false);
        }

        // The inherited confirm button id is reused as the save button, with its label changed.
        saveButton = (Button) view.findViewById(R.id.linghit_login_confirm_btn);
        saveButton.setOnClickListener(this);
        saveButton.setText(R.string.linghit_login_login_save);

        // Both rows inflate the same child ids, so each field and toggle is looked up inside its
        // own row rather than from the root view.
        passwordLayout = view.findViewById(R.id.linghit_login_password_layout2);
        passwordEdit = (EditText) passwordLayout.findViewById(R.id.linghit_login_password_et);
        passwordToggle = (ImageView) passwordLayout.findViewById(R.id.linghit_login_password_iv);
        passwordToggle.setOnClickListener(this);

        passwordEdit.setHint(R.string.linghit_login_hint_password_3);


        confirmPasswordLayout = view.findViewById(R.id.linghit_login_password_layout3);

        confirmPasswordEdit = (EditText) confirmPasswordLayout.findViewById(R.id.linghit_login_password_et);
        confirmPasswordToggle = (ImageView) confirmPasswordLayout.findViewById(R.id.linghit_login_password_iv);
        confirmPasswordToggle.setOnClickListener(this);

        confirmPasswordEdit.setHint(R.string.linghit_login_hint_password_4);


        confirmPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit strips every character that is not an ASCII letter or digit, trims the
                // result, then caps the length at 18. For example, "ab#c d" becomes "abcd". The
                // setText calls fire this watcher again, but the second pass finds nothing to
                // change, so it stops there.
                Pattern p = Pattern.compile("[^a-zA-Z0-9]");//去掉特殊字符
                String str = confirmPasswordEdit.getText().toString();
                Matcher m = p.matcher(str);
                String trim = m.replaceAll("").trim();
                if (!str.equals(trim)) {
                    confirmPasswordEdit.setText(trim);
                    confirmPasswordEdit.setSelection(confirmPasswordEdit.getText().length());
                }
                // The length check reads the field's current text, since setText above may have
                // replaced it. Example: 20 letters become the first 18.
                if (confirmPasswordEdit.getText().length() > 18) {
                    confirmPasswordEdit.setText(confirmPasswordEdit.getText().subSequence(0, 18));
                    confirmPasswordEdit.setSelection(18);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same filter and 18-character cap as the confirm field.
                Pattern p = Pattern.compile("[^a-zA-Z0-9]");//去掉特殊字符
                String str = passwordEdit.getText().toString();
                Matcher m = p.matcher(str);
                String trim = m.replaceAll("").trim();
                if (!str.equals(trim)) {
                    passwordEdit.setText(trim);
                    passwordEdit.setSelection(passwordEdit.getText().length());
                }
                if (passwordEdit.getText().length() > 18) {
                    passwordEdit.setText(passwordEdit.getText().subSequence(0, 18));
                    passwordEdit.setSelection(18);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    protected void submitNewPassword() {
        // All three values are trimmed and passed as they are. The two passwords are not compared
        // here.
        String password = passwordEdit.getText().toString().trim();
        String confirmPassword = confirmPasswordEdit.getText().toString().trim();
        String code = verifyCodeEt.getText().toString().trim();

        passwordModifier.resetPassword(getActivity(), code, password, confirmPassword);
    }

    /**
     * Both rows follow the single passwordVisible flag.
     */
    public void updatePasswordVisibility() {
        LoginUtils.togglePasswordVisibility(passwordEdit, passwordToggle, passwordVisible);
        LoginUtils.togglePasswordVisibility(confirmPasswordEdit, confirmPasswordToggle, passwordVisible);
    }


}
