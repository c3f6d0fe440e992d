package com.velviria.fengshui.pass.utils;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 连按两次退出程序辅助类
 */
public class DoubleBackExitHelper {

    private Activity activity;
    /**
     * 是否已经按过一次back
     */
    private Boolean backPressed = false;
    /**
     * 第一次提示的计时是否已经到期
     */
    private Boolean promptExpired = false;
    /**
     * 再次按返回键时的回调
     */
    private UnhandledKeyListener keyListener = null;

    public DoubleBackExitHelper(Activity activity, UnhandledKeyListener keyListener) {
        this.activity = activity;
        this.keyListener = keyListener;
    }

    /**
     * Uses the default prompt and a 2000 ms window.
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        return handleBackKeyWithPrompt(keyCode, event, "再按一次退出程序", 2000);
    }

    /**
     * 两次返回键退出程序辅助方法
     *
     * @param backPressedTips        提示
     * @param backPressedExpiredTime 设置生效时间
     */
    public boolean handleBackKeyWithPrompt(int keyCode, KeyEvent event, String backPressedTips, int backPressedExpiredTime) {
        // Always returns false, so the caller still handles the key itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //判断是否点击过一次
            if (!backPressed) {
                backPressed = true;
                promptExpired = false;
                Toast.makeText(activity, backPressedTips, Toast.LENGTH_SHORT).show();
                //第一次使用，等待两秒过了以后就把 backPressed 改回去
                if (!promptExpired) {
                    // The timer is scheduled on every first press of a cycle; when it fires,
                    // backPressed is reset so a later single press only shows the prompt again.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Runs on the timer thread, not the UI thread.
                            backPressed = false;
                            promptExpired = true;
                        }
                    }, backPressedExpiredTime);
                }
            } else {
                if (keyListener != null) {
                    keyListener.onKeyUnhandled(keyCode, event);
                }
            }

        }
        return false;
    }

    public interface UnhandledKeyListener {
        void onKeyUnhandled(int keyCode, KeyEvent event);
    }
}
