/*
 * Handles a tap on a push shown by the system channel rather than by this module. onCreate shrinks
 * the window to one pixel so nothing is visible, and records a click with isSystemPush true.
 * onMessage, overridden from the Umeng base class, parses the message body as JSON and reads
 * action and actioncontent from its extra object. When both are non-empty, it launches them
 * through an ActionLauncher using PushManager's handler. It finishes the activity in every case.
 */
package com.velviria.push.core.notify;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.velviria.core.action.launcher.ActionLauncher;
import com.velviria.push.core.PushManager;
import com.velviria.push.core.stats.PushEventTracker;
import com.umeng.message.UmengNotifyClickActivity;

import org.json.JSONObject;

/**
 * 手机通知栏里的内容 点击事件的Activity  （不是悬浮弹窗）
 * 需要同时记录点击的统计信息；跳转到想要的页面
 */
public class UmengNotifyFromSystemActivity extends UmengNotifyClickActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        String data = getIntent().getStringExtra("body");
        if (TextUtils.isEmpty(data)) {
        }
        // 窗口缩为左上角 1x1 像素，界面不可见
        Window window = this.getWindow();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = 1;
        lp.height = 1;
        window.setAttributes(lp);

        //统计点击量
        PushEventTracker.recordClick(this, true);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        try {
            if (!TextUtils.isEmpty(body)) {
                JSONObject jsonObject = new JSONObject(body);
                // optJSONObject returns null when the body has no extra object, so the next line
                // throws; the catch below absorbs that and nothing is launched.
                JSONObject extra = jsonObject.optJSONObject("extra");
                String action = extra.optString("action");
                String actionContent = extra.optString("actioncontent");
                // optString yields "" for a missing key, so this test needs both values present
                // and non-empty.
                if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(actionContent)) {
                    ActionLauncher actionLauncher = new ActionLauncher();
                    actionLauncher.setActionHandler(PushManager.getInstance().getActionHandler());
                    actionLauncher.setCustomNotification(false);
                    actionLauncher.launch(this, action, actionContent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Placed in finally so the invisible activity closes even when parsing fails.
            finish();
        }
    }


}
