/*
 * A lazily created singleton that keeps one Toast and reuses it. Each call replaces the toast's
 * text and shows it again, so a new message takes over the same toast instead of queuing another
 * one.
 */
package com.velviria.linghit.login.base;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private static ToastUtil instance;

    private Toast toast;

    private ToastUtil() {
    }

    public static ToastUtil getInstance() {
        if (null == instance) {
            instance = new ToastUtil();
        }
        return instance;
    }

    public void showToastById(Context mContext, int textId) {
        // The toast is built with the Context from the first call. Contexts passed in later calls
        // are not used.
        if (null == toast) {
            toast = Toast.makeText(mContext, textId, Toast.LENGTH_SHORT);
        }
        toast.setText(textId);
        toast.show();
    }

    public void showToast(Context mContext, String message) {
        if (null == toast) {
            toast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
        }
        toast.setText(message);
        toast.show();
    }
}
