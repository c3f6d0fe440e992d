/*
 * Shows a one-tap login screen backed by the ShanYanLogin singleton. initViews sets the header
 * icon and texts, wires the privacy links and buttons, and starts a login attempt at once. The
 * login button asks for READ_PHONE_STATE through a shared PermissionsHelper, and
 * onRequestPermissionsResult forwards the answer back to it. startLogin only proceeds while the
 * agreement checkbox is ticked. The "other" button hands off to the launcher's login screen, and
 * the close button finishes the activity.
 */
package com.velviria.linghit.login.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.velviria.linghit.login.R;
import com.velviria.linghit.login.base.BaseLoginFragment;
import com.velviria.linghit.login.core.UserSession;

import oms.mmc.config.OnlineConfig;
import oms.mmc.listener.BaseClickListener;
import oms.mmc.permissionshelper.PermissionsCallback;
import oms.mmc.permissionshelper.PermissionsHelper;
import oms.mmc.shanyan.ShanYanLogin;
import oms.mmc.util.EventTracker;

import org.json.JSONObject;

public class QuickLoginFragment2 extends BaseLoginFragment {

    /**
     * Assigned in initViews and read by startLogin. It must be set before startLogin runs.
     */
    private CheckBox checkBox;
    /**
     * One helper instance is reused across clicks, so the permission result forwarded below
     * reaches the callback set by the most recent click.
     */
    private PermissionsHelper permissionsHelper = new PermissionsHelper();

    /**
     * 开始一键登录
     */
    private void startLogin() {
        // Without the agreement tick the user only gets a long toast, and no dialog or login call
        // happens.
        if (!checkBox.isChecked()) {
            Toast.makeText(getActivity(), getString(R.string.lingji_login_fragment_tip), Toast.LENGTH_LONG).show();
        } else {
            // The dialog is cancelable, so the user can dismiss it with back. Every login callback
            // below also dismisses it.
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setCancelable(true);
            dialog.show();
            ShanYanLogin.getInstance().setOtherLoginClickListener(new ShanYanCustomInterface() {
                @Override
                public void onClick(Context context, View view) {

                }
            });
            // Each callback, whether click, success or failure, only closes the dialog here.
            ShanYanLogin.getInstance().login(getActivity(), new ShanYanLogin.OnLoginCallback() {
                @Override
                public void onLoginClick(Context context, String phone, String accessToken) {
                    dialog.dismiss();
                }

                @Override
                public void onLoginSuccess(String result) {
                    dialog.dismiss();
                }

                @Override
                public void onLoginFailed(String code, String msg) {
                    dialog.dismiss();
                }
            });
        }
    }

    private void initViews(View view) {
        titleBar.setVisibility(View.GONE);
        ImageView quickIconIv = view.findViewById(R.id.linghit_quick_icon_iv);
        PackageManager packageManager = getActivity().getPackageManager();
        // If no package manager is available the method returns here, so the header texts,
        // checkbox, privacy links and all button listeners below are left unset.
        if (null == packageManager) {
            quickIconIv.setVisibility(View.GONE);
            return;
        } else {
            try {
                quickIconIv.setImageDrawable(packageManager.getApplicationIcon(getActivity().getPackageName()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TextView quickTitleTv = (TextView) view.findViewById(R.id.linghit_quick_title_tv);
        TextView quickDesTv = (TextView) view.findViewById(R.id.linghit_quick_des_tv);

        // Optional JSON with "title" and "des" overriding the header texts
        String quickTip = OnlineConfig.getInstance().getValue(getActivity(), "linghit_login_quick_tip", "");
        if (!TextUtils.isEmpty(quickTip)) {
            try {
                // optString returns "" for a missing key, so JSON such as {"title":"Hi"} sets the
                // title and blanks the description. Malformed JSON throws and leaves both layout
                // texts unchanged.
                JSONObject jsonObject = new JSONObject(quickTip);
                quickTitleTv.setText(jsonObject.optString("title"));
                quickDesTv.setText(jsonObject.optString("des"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        checkBox = (CheckBox) view.findViewById(R.id.linghit_quick_checkbox);
        TextView quickPrivacyTextView1 = (TextView) view.findViewById(R.id.linghit_quick_privacy_text1);
        TextView quickPrivacyTextView2 = (TextView) view.findViewById(R.id.linghit_quick_privacy_text2);
        quickPrivacyTextView1.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onViewClick(View v) {
                // The request codes 1 and 2 tell the result handler which of the two privacy texts
                // was tapped.
                UserSession.getInstance().getLauncher().openPrivacyForResult(getActivity(), 1);
            }
        });
        quickPrivacyTextView2.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onViewClick(View v) {
                UserSession.getInstance().getLauncher().openPrivacyForResult(getActivity(), 2);
            }
        });
        // Runs right after the checkbox is found. It is a first attempt that does not request the
        // phone-state permission; the button below retries after asking for it.
        startLogin();
        view.findViewById(R.id.linghit_quick_login_btn).setOnClickListener(new BaseClickListener() {
            @Override
            protected void onViewClick(View v) {
                PermissionsHelper helper = permissionsHelper;
                // The callback is replaced on every click. The login start and its tracking event
                // happen only in onGranted, and a denial does nothing.
                helper.setCallback(new PermissionsCallback() {
                    @Override
                    public void onGranted() {
                        startLogin();
                        EventTracker.onEvent(getActivity(), "plug_login_btn", "一键登录");
                    }

                    @Override
                    public void onDenied(String[] strings) {
                    }
                });
                helper.setActivity(getActivity());
                // Request code 100. A grant starts the login through the callback above.
                helper.requestPermissions(getActivity(), 100, new String[]{Manifest.permission.READ_PHONE_STATE});
            }
        });
        view.findViewById(R.id.linghit_quick_other_btn).setOnClickListener(new BaseClickListener() {
            @Override
            protected void onViewClick(View v) {
                // The event is logged before the activity finishes, and the launcher's login
                // screen replaces this one.
                EventTracker.onEvent(getActivity(), "plug_login_btn", "点击其他方式登录");
                UserSession.getInstance().getLauncher().openLogin(getActivity());
                getActivity().finish();
            }
        });
        view.findViewById(R.id.linghit_quick_close_iv).setOnClickListener(new BaseClickListener() {
            @Override
            protected void onViewClick(View v) {
                getActivity().finish();
                EventTracker.onEvent(getActivity(), "plug_login_btn", "关闭");

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding the helper never learns the result, and onGranted would not fire
        // for request code 100.
        permissionsHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        EventTracker.onEvent(getActivity(), "plug_enter_one_login");
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.linghit_login_quick_frag, container, false);
    }
}
