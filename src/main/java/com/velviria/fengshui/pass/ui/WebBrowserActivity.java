/*
 * Extends the library web browser screen. goBrowser opens this activity with the given
 * WebIntentParams, or opens the URL through WebUtils if the start fails. registerLoginReceiver
 * listens for login broadcasts meant for this package and binds the account for login types 1 and
 * 3; onDestroy unregisters it if it was registered. initEvent places a WebBrowserFragment in the
 * frame container, and activity results are forwarded to it. The top bar's layout and title come
 * from intent extras, and its right button is always hidden.
 */
package com.velviria.fengshui.pass.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.ui.fragment.WebBrowserFragment;
import com.velviria.fengshui.pass.utils.ChineseTextChecker;
import com.velviria.linghit.login.core.UserSession;

import oms.mmc.util.LogUtils;
import oms.mmc.util.WebUtils;
import oms.mmc.web.WebIntentParams;
import oms.mmc.widget.MMCTopBarView;

public class WebBrowserActivity extends oms.mmc.app.WebBrowserActivity {

    private BroadcastReceiver loginReceiver;

    /**
     * 启动浏览器
     *
     */
    public static void goBrowser(Context context,WebIntentParams params) {
        // An empty URL starts nothing.
        if (!TextUtils.isEmpty(params.getUrl())) {
            Intent intent = new Intent(context, WebBrowserActivity.class);
            if (!(context instanceof Activity)) {
                // Starting an activity from a non-Activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("com_velviria_web_intent_params", params);
            // Any failure to start, such as the activity not being declared, falls back to opening
            // the URL through WebUtils.
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                LogUtils.error("是否忘记在manifest里声明 <activity name=\"WebBrowserActivity\" />",e);
                WebUtils.openUrl(context, params.getUrl());
            }
        }
    }


    public void registerLoginReceiver(){
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent == null){
                    return;
                }
                //广播是发给自己的
                String packageName = intent.getStringExtra("linghit_login_pkg");
                // Broadcasts that name another package, or none, are ignored.
                if(TextUtils.isEmpty(packageName) || !packageName.equals(context.getPackageName())){
                    return;
                }
                int type = intent.getIntExtra("linghit_login_type",0);
                UserSession userSession= UserSession.getInstance();
                // Login types other than 1 and 3 are ignored.
                if (type == 1  || type == 3) {
                    //绑定账号
                    ChineseTextChecker.bindAccountIfLoggedIn(context,userSession);
                }
            }
        };
        IntentFilter loginFilter = new IntentFilter("mmc.linghit.login.action");
        registerReceiver(loginReceiver, loginFilter);
    }

    protected void initEvent(WebIntentParams params) {
        webFragment = WebBrowserFragment.newInstance(params);
        replaceFragmentNo(R.id.com_velviria_frame_container, webFragment);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null until initEvent runs, so results that arrive earlier are not forwarded.
        if(webFragment != null){
            webFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ads stay off unless the "isshowad" extra is true.
        boolean isshowad = getIntent().getBooleanExtra("isshowad",false);
        requestAds(isshowad);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered would throw, so this runs only after
        // registerLoginReceiver.
        if(loginReceiver != null){
            //解注册登录广播
            unregisterReceiver(loginReceiver);
        }
    }

    /**
     * 导航栏左上角选项选择事件
     *
     * @param item 选中的选项项目对象
     * @return 若要处理完事件后立即返回，则返回true；若允许路由到其他菜单对象处理，则返回false。
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setupTopBarView(MMCTopBarView topBarView) {
        int layout = getIntent().getIntExtra("topbarview_layout", -1);
        // -1 means no layout extra, and the top bar keeps its default layout.
        if (layout != -1) {
            topBarView.setLayout(layout);
        }
    }

    protected void setupTopTitle(TextView titleTv) {
        // An empty title leaves the view's existing text.
        if (!TextUtils.isEmpty(mTitle)) {
            titleTv.setText(mTitle);
        }
    }

    protected void setupTopRightBottom(Button btn) {
        // The right button is hidden for every page.
        btn.setVisibility(View.GONE);
    }
}
