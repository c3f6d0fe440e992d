/*
 * Static checks for login and registration form fields: each method tests one input and returns
 * true when it is acceptable. On failure it returns false and shows one error string through
 * ToastUtil, picked by which case failed. Callers can chain the checks with && so that only the
 * first failing field is reported.
 */
package com.velviria.linghit.login.check;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.linghit.login.R;
import com.velviria.linghit.login.base.ToastUtil;

/**
 * 封装输入框的相关验证
 */
public class InputValidator {

    public static boolean checkPhoneNotEmpty(Context context, String phone) {
        ToastUtil toast = ToastUtil.getInstance();
        // TextUtils.isEmpty treats both null and "" as empty, so a null phone gets the same prompt
        // as a blank one.
        if (TextUtils.isEmpty(phone)) {
            toast.showToastById(context, R.string.linghit_login_hint_phone2);
            return false;
        }
        return true;
    }

    public static boolean checkEmailFormat(Context context, String email) {
        ToastUtil toast = ToastUtil.getInstance();
        int errStr = R.string.linghit_login_hint_phone1;
        if (TextUtils.isEmpty(email)) {
            errStr = R.string.linghit_login_hint_phone1;
        } else if (email.contains("@")) { // 邮箱登录
            return true;
        } else {
            errStr = R.string.linghit_login_hint_phone_13;
        }
        toast.showToastById(context, errStr);
        return false;
    }

    public static boolean checkPasswordNotEmpty(Context context, boolean userQuickLogin, String password) {
        ToastUtil toast = ToastUtil.getInstance();
        if (TextUtils.isEmpty(password)) {
            // The empty-password prompt depends on the mode: in quick-login mode the field holds
            // the quick login code, so a different hint is shown.
            toast.showToastById(context, !userQuickLogin ? R.string.linghit_login_hint_password_1
                    : R.string.linghit_login_hint_quick_number);
            return false;
        }
        return true;
    }

    public static boolean checkAccountFormat(Context context, boolean isMainland, String account) {
        ToastUtil toast = ToastUtil.getInstance();
        int tip = R.string.linghit_login_hint_phone;
        // Mainland accounts must be exactly 11 digits starting with 1: "13800000000" passes, while
        // "23800000000" or "1380000000" (10 digits) get the format tip.
        if (isMainland) {
            if (TextUtils.isEmpty(account)) {
                tip = R.string.linghit_login_hint_phone;
            } else if (account.matches("^1[0-9]{10}$")) {
                return true;
            } else {
                tip = R.string.linghit_login_hint_phone_3;
            }
        } else {
            // "00" is treated as empty, so a bare prefix gets the same prompt as a blank field.
            // Otherwise 8 to 17 digits are required: "0085212345678" (13 digits) passes and
            // "+85212345678" fails on the plus sign.
            if (TextUtils.isEmpty(account) || "00".equals(account)) {
                tip = R.string.linghit_login_hint_phone;
            } else if (account.matches("^[0-9]{8,17}$")) {
                return true;
            } else {
                tip = R.string.linghit_login_hint_phone_3;
            }
        }
        toast.showToastById(context, tip);
        return false;
    }

    public static boolean checkCodeNotEmpty(Context context, String code) {
        ToastUtil toast = ToastUtil.getInstance();
        boolean isEmpty = TextUtils.isEmpty(code);
        if (isEmpty) {
            toast.showToastById(context, R.string.linghit_login_hint_password_8);
        }
        return !isEmpty;
    }

    public static boolean checkPasswordFormat(Context context, String password) {
        ToastUtil toast = ToastUtil.getInstance();
        int tip = R.string.linghit_login_hint_password_1;
        if (TextUtils.isEmpty(password)) {
            tip = R.string.linghit_login_hint_password_1;
        } else if (password.matches("^[a-zA-Z0-9]{6,18}$")) {
            return true;
        } else {
            tip = R.string.linghit_login_hint_password_9;
        }
        toast.showToastById(context, tip);
        return false;
    }

    public static boolean checkPasswordConfirm(Context context, String password, String passwordConfirm) {
        ToastUtil toast = ToastUtil.getInstance();
        int tip = R.string.linghit_login_hint_password_4;
        if (TextUtils.isEmpty(passwordConfirm)) {
            tip = R.string.linghit_login_hint_password_4;
        } else if (passwordConfirm.equals(password)) {
            return true;
        } else {
            tip = R.string.linghit_login_hint_password_10;
        }
        toast.showToastById(context, tip);
        return false;
    }

}
