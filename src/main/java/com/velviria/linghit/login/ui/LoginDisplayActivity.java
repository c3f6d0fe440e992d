/*
 * Hosts any login screen fragment in one generic activity. The launch helpers pass the fragment
 * class and an optional argument bundle as extras through createIntent, onCreate instantiates the
 * class reflectively and puts it into linghit_login_container, and back presses, activity results
 * and restarts are forwarded to that fragment.
 */
package com.velviria.linghit.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentTransaction;

import com.velviria.linghit.login.R;
import com.velviria.linghit.login.base.BaseLoginActivity;
import com.velviria.linghit.login.base.BaseLoginFragment;

import oms.mmc.app.fragment.BaseFragment;

/**
 * 用于显示通用登录UI 的 模版Activity
 */
public class LoginDisplayActivity extends BaseLoginActivity {
    /**
     * Set only when onCreate succeeds in instantiating the requested class.
     */
    private BaseLoginFragment fragment;

    /**
     * 启动登录界面
     */
    public static void launch(Context context, Class<?> clazz) {
        Intent intent = createIntent(context, clazz, null);
        // Starting an activity from a non-activity context such as an Application needs a new
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 启动登录界面
     *
     * @param bundle 携带的数据
     */
    public static void launchWithBundle(Context context, Class<?> clazz, Bundle bundle) {
        Intent intent = createIntent(context, clazz, bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Failures to start the activity are swallowed, so the caller gets no signal.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 启动登录界面
     *
     * @param bundle 携带的数据
     */
    public static void launchForResult(Activity context, Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = createIntent(context, clazz, bundle);
        try {
            context.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
        }
    }


    /**
     * 创建Intent
     *
     * @param context Context
     * @param clazz   目标Fragment 的Class
     * @param bundle  数据
     */
    public static Intent createIntent(Context context, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(context, LoginDisplayActivity.class);
        intent.putExtra("display_fragment_data", bundle);
        // Class is Serializable, so it travels as a serializable extra and is read back with
        // getSerializableExtra in onCreate.
        intent.putExtra("display_fragment_clazz", clazz);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance; returning true means it consumed the back press and
        // the activity stays open.
        if (fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        Bundle data = intent.getBundleExtra("display_fragment_data");

        // 是否显示登录样式
        if (data != null && data.getBoolean("display_fragment_is_login", false)) {
            setTheme(R.style.Linghit_Login_Login_Theme);
        }

        // 状态栏字体颜色
        if (getResources().getBoolean(R.bool.linghit_login_status_text)) {
            Window w = getWindow();
            // API 23 and up switch to dark status bar icons; on API 21 and 22, which lack that
            // flag, the bar is tinted grey instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                w.setStatusBarColor(0xff909090);
            }
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.linghit_login_base_act);

        Class<?> clazz = (Class<?>) intent.getSerializableExtra("display_fragment_clazz");
        // Without a class the activity stays open showing only the empty container layout.
        if (clazz == null) {
            return; // 返回
        }

        try {
            // The class needs a public no-argument constructor. A class that is not a BaseFragment
            // leaves the screen empty; a BaseFragment that is not a BaseLoginFragment makes the
            // cast throw, and the catch also leaves the screen empty.
            Object o = clazz.newInstance();
            if (o == null || !(o instanceof BaseFragment)) {
                return; // 返回
            }
            fragment = (BaseLoginFragment) o;
        } catch (Exception e) {
            return; // 返回
        }

        if (data != null) {
            fragment.setArguments(data);
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.linghit_login_container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the fragment's data each time the activity comes back from the stopped state.
        fragment.initData();// 重新加载数据
    }
}
