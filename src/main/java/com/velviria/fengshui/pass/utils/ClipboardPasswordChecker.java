/*
 * Reads the first clipboard item and looks for a code of twelve letters or digits wrapped in
 * dollar signs. A found code is sent with OkGo as the "code" parameter of a GET request. If the
 * JSON reply has code 0 and a non-empty image, action and action content, the image is loaded with
 * ImageLoader2 and handed to PasswordImageCallback, which shows it in a dialog and clears the
 * clipboard. The network callback and the image callback each check that the activity has not
 * finished before they act.
 */
package com.velviria.fengshui.pass.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mmc.image.ImageLoader2;
import oms.mmc.util.ActivityUtils;

import org.json.JSONObject;

public class ClipboardPasswordChecker {

    public static void checkClipboard(Activity activity) {

        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String clipboardText = null;
        try {
            // Any failure in this chain lands in the catch and leaves clipboardText null, so no
            // request is made: no primary clip, no item, or a non-text item whose getText gives
            // null.
            clipboardText = cmb.getPrimaryClip().getItemAt(0).getText().toString();
        } catch (Exception e) {
            // 剪贴板为空或不是文本
        }

        if (clipboardText != null) {
            // Matches a dollar sign, exactly twelve ASCII letters or digits, and a closing dollar
            // sign; "copy $Ab12Cd34Ef56$ now" yields "$Ab12Cd34Ef56$", with the dollars included
            // in what is sent.
            String regex = "\\$[A-Za-z0-9]{12}\\$";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(clipboardText);
            String password = "";
            // Only the first match is used; any later codes in the same text are ignored.
            if (matcher.find()) {
                password = matcher.group();
                requestPasswordInfo(activity, password);
            }
        }
    }

    private static void requestPasswordInfo(Activity activity, String password) {
        OkGo.<String>get("https://sandbox-activity.example/password/analysis")
                .params("code", password)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The reply can arrive after the user has left the screen, and a finished
                        // activity must not go on to load and show the image.
                        if (ActivityUtils.isActivityFinished(activity)) {
                            return;
                        }
                        try {
                            JSONObject resp = new JSONObject(response.body());
                            // data, password and action each hold JSON encoded as a string, so
                            // each one is read with getString and parsed again; a missing key or
                            // non-JSON value throws and is only printed.
                            if (resp.getInt("code") == 0) {
                                String data = resp.getString("data");
                                JSONObject dataJson = new JSONObject(data);
                                JSONObject passwordJson = new JSONObject(dataJson.getString("password"));
                                JSONObject actionJson = new JSONObject(dataJson.getString("action"));
                                String img = passwordJson.getString("image");
                                String action = actionJson.getString("action");
                                String actionContent = actionJson.getString("actioncontent");
                                if (!TextUtils.isEmpty(img)
                                        && !TextUtils.isEmpty(action)
                                        && !TextUtils.isEmpty(actionContent)) {
                                    showPasswordImage(activity, img, action, actionContent);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private static void showPasswordImage(Activity activity, String img, String action, String actionContent) {
        ImageLoader2.getInstance().loadBitmap(activity, img, new PasswordImageCallback(activity, action, actionContent));
    }
}
