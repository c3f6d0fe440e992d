/*
 * Static helpers shared by screens: analytics event logging through MobclickAgent, short toasts,
 * image files under a "luopan" folder, and styling for login and back buttons. The class extends
 * BaseUtils, so helpers such as dipToPx are also reachable through it.
 */
package com.velviria.fengshui.lib_base.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.velviria.fengshui.lib_base.FslpBaseApplication;
import com.velviria.fengshui.lib_base.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import oms.mmc.util.BaseUtils;

public class CommonUtils extends BaseUtils {

    /**
     * With one key only the event is logged, and with two the second key goes along as the event's
     * value. Zero keys or three or more log nothing.
     */
    public static void logEvent(Context context, String... keys) {
        if (keys.length == 1) {
            MobclickAgent.onEvent(context, keys[0]);
            String title = keys[0];
        }

        if (keys.length == 2) {
            MobclickAgent.onEvent(context, keys[0], keys[1]);
        }
    }

    /**
     * Toast 显示 resId
     */
    public static void showToastRes(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    /**
     * Toast 显示文字
     */
    public static void showToastText(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /**
     * Toast 显示ResID
     */
    public static void showShortRes(Context context, int resId) {
        // Same as showToastRes with Toast.LENGTH_SHORT.
        showToastRes(context, resId, Toast.LENGTH_SHORT);
    }

    /**
     * Toast 显示 text
     */
    public static void showShortText(Context context, String text) {
        showToastText(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * Photos go under the app-specific external folder "luopan". When the folder already exists,
     * every file in it is deleted first, so only the newest photo remains. The returned File is
     * only a path named from the current milliseconds plus ".png"; the caller must write it.
     */
    public static File createPhotoFile(Context context) {
        File savePath = new File(context.getExternalFilesDir(null), "luopan");
        if (!savePath.exists()) {
            savePath.mkdirs();
        } else { // 删除之前的拍照截图
            File[] files = savePath.listFiles();
            for (File file : files) {
                file.delete();
            }
        }
        return new File(savePath, System.currentTimeMillis() + ".png");
    }

    /**
     * Files go to public external storage when it exists and is writable, otherwise to
     * app-specific storage.
     * Unlike createPhotoFile, older files are kept.
     */
    public static File createImageFile(Context context) {
        File storageDir = Environment.getExternalStorageDirectory();
        if (!storageDir.exists() || !storageDir.canWrite()) {
            storageDir = context.getExternalFilesDir(null);
        }
        File savePath = new File(storageDir, "luopan");
        if (!savePath.exists()) {
            savePath.mkdirs();
        }
        // The file is not created here. Two calls within the same millisecond return the same
        // path.
        return new File(savePath, System.currentTimeMillis() + ".jpg");
    }

    /**
     * The view must already have layout params, such as from being attached to a parent, because
     * they are read and resized. Its size is fixed at 25 by 29 dp, converted with the application
     * instance. The click listener set here performs no action and replaces any earlier one.
     */
    public static void styleLoginButton(Context context, View loginView) {
        loginView.setBackgroundResource(R.drawable.fslp_rukou_slidmenu_login);
        ViewGroup.LayoutParams lp = loginView.getLayoutParams();
        lp.width = BaseUtils.dipToPx(FslpBaseApplication.instance, 25.0f);
        lp.height = BaseUtils.dipToPx(FslpBaseApplication.instance, 29.0f);
        loginView.setLayoutParams(lp);
        loginView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * A top bar's back button: shown, and a tap closes the screen.
     */
    public static void setupBackButton(final Activity activity, Button button) {
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the activity passed in is finished; the rest of the back stack stays.
                activity.finish();
            }
        });
    }
}
