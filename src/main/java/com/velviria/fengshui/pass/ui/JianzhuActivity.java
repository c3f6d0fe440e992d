/*
 * Shows the analysis page for one compass reading. onCreate reads the degree, a direction string
 * and an unlock flag from the launching intent, and turns the degree into a direction name and
 * index. loadData then uses them to load purchase flags, fetch the detail content and orient the
 * header. The unlock buttons open a buy dialog, and buildPaymentParams fills the order from the
 * same index, degree and direction. The top-right button offers to save the reading, and
 * onDialogChoice posts it through FengShuiApi and reports the result with a toast.
 */
package com.velviria.fengshui.pass.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.core.FengShuiApi;
import com.velviria.fengshui.lib_base.purchase.PurchaseState;
import com.velviria.fengshui.lib_base.order.PaymentParams;
import com.velviria.fengshui.pass.adapter.BaZhaiBaseAdapter;
import com.velviria.fengshui.pass.adapter.BaZhaiTopAdapter;
import com.velviria.fengshui.pass.direction.DirectionUtils;
import com.velviria.fengshui.pass.module.ShareTask;
import com.velviria.fengshui.pass.module.util.ChannelUtils;
import com.velviria.fengshui.pass.ui.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import oms.mmc.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JianzhuActivity extends FslpBaseDetailActivity implements View.OnClickListener {
    /**
     * Raw compass degree from the "extra_data" extra, default 0. loadData uses it for flags,
     * direction name and header rotation, and it also goes into payment params and the save
     * request.
     */
    private float luopanDegree = 0f;

    /**
     * Set from "extra_data_2" in onCreate. getStringExtra returns null when the extra is absent,
     * which replaces this empty default. The value becomes fangwei and the key for the shop name.
     */
    private String direction2 = "";

    /**
     * When true, a back press logs an extra event before the regular back event.
     */
    private boolean guideReturn = false;

    @Override
    protected BaZhaiBaseAdapter createHeaderAdapter() {
        // Supplies headerAdapter, which loadData later orients and rotates to match the reading.
        return new BaZhaiTopAdapter(getActivity(), 0);
    }

    @Override
    protected ShareTask.ShareParams buildShareParams(ShareTask.ShareParams params) {
        return null;
    }


    @Override
    protected PaymentParams buildPaymentParams(PaymentParams params) {
        // The superclass fills the common fields first, and the lines below then overwrite the
        // reading-specific ones. Math.floor rounds toward negative infinity: 123.7 becomes 123,
        // but -0.5 becomes -1 where a plain cast would give 0.
        super.buildPaymentParams(params);
        params.degree = currentIndex;
        params.preciseDegrees = (int) Math.floor(luopanDegree);
        params.fangwei = direction2;
        params.shopName = ChannelUtils.resolveString(getActivity(), direction2);
        return params;
    }

    private void logPageEvent(String eventId) {
        MobclickAgent.onEvent(getActivity(), "看风水页", eventId);
    }

    @Override
    public void onBackPressed() {
        // Both events go under the same page key, so a guided return records two events.
        if (guideReturn) {
            logPageEvent("引导返回");
        }
        logPageEvent("返回");
        super.onBackPressed();
    }

    @Override
    protected void onTopLeftClick(View v) {
        // Routed through onBackPressed so the top-left button logs the same back events as the
        // system back key.
        onBackPressed();
    }

    @Override
    protected void setupTopTitle(TextView title) {
        super.setupTopTitle(title);
        title.setText(R.string.fslp_bazhai_fenbu);
    }

    @Override
    protected void setupTopRightBottom(Button btnRight) {
        super.setupTopRightBottom(btnRight);
        // The button is hidden while it is resized to wrap its content and given its text, then
        // shown again. getLayoutParams must return non-null, so the button has to be attached to a
        // parent already.
        btnRight.setVisibility(View.GONE);
        ViewGroup.LayoutParams lp = btnRight.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        btnRight.setLayoutParams(lp);
        btnRight.setText(R.string.fslp_save_record);
        btnRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onTopRightClick(View v) {
        initBackDialog();
        // The dialog is only shown if initBackDialog produced one that is not already on screen,
        // which prevents a second show call.
        if (backDialog != null && !backDialog.isShowing()) {
            backDialog.show();
        }
        logEvents("V381kanfengshui_baocunjilu");
        Logger.log("统计", "看风水保存记录");
    }

    @Override
    protected void onDialogChoice(final String mark) {
        // Captured once so the async callback can show its success toast on this activity.
        final Activity activity = getActivity();

        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage(getString(R.string.fslp_record_saving));
        loadingDialog.show();

        // The reading is sent as the direction index, the unrounded degree and the chosen mark.
        // The callback runs later, and every shown path dismisses the loading dialog.
        FengShuiApi.addHouseTypeRecord(currentIndex, luopanDegree, mark, 0, null, new com.lzy.okgo.callback.StringCallback() {

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);

                // paidFlags[0] is set both here and on success, so it only means the request
                // finished.
                paidFlags[0] = true;
                loadingDialog.dismiss();
                Toast.makeText(getApplicationContext(), R.string.fslp_shijing_toast_text2, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                paidFlags[0] = true;
                String result = response.body();
                try {
                    JSONObject json = new JSONObject(result);
                    String status = json.optString("status");
                    // Success requires status to be exactly "ok". optString returns an empty
                    // string for a missing key, so that case shows the failure toast.
                    if ("ok".equals(status)) {
                        Toast.makeText(activity, R.string.fslp_shijing_toast_text1, Toast.LENGTH_LONG).show();
                        // Hiding the save button after success keeps the same record from being
                        // saved again from this screen.
                        getTopBarView().getRightButton().setVisibility(View.GONE);
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.fslp_shijing_toast_text2, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), R.string.fslp_shijing_toast_text2, Toast.LENGTH_LONG).show();
                }
                // Reached after the ok, not-ok and unparsable-JSON branches alike.
                loadingDialog.dismiss();
            }
        });
        // Logged as soon as the request is queued, before its outcome is known.
        logEvents("V373_luopan_baocun_click");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onCreate does not run again for a reused instance, so fields read there keep their old
        // values. setIntent only makes later getIntent calls see the new intent.
        setIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            luopanDegree = getIntent().getFloatExtra("extra_data", 0);//角度
            direction2 = getIntent().getStringExtra("extra_data_2");
            unlockedAll = getIntent().getBooleanExtra("extra_save", false);
        }
        // 由角度换算出方位索引
        String direction = DirectionUtils.getDirectionName(luopanDegree);
        // currentIndex comes from the direction name rather than directly from the degree. All
        // degrees that map to the same name give the same index.
        currentIndex = DirectionUtils.directionToDegrees(direction);
        // loadData writes into headerAdapter, so the views and adapter must exist before it runs.
        initViews();
        loadData();
        showFirstTipDialog("spGuideJianZhu");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPaySuccess(String orderId) {
        super.onPaySuccess(orderId);
    }

    protected void loadData() {
        unlockFlags = new PurchaseState(getApplicationContext())
                .getFlagsByDirection(DirectionUtils.getFangXiang(luopanDegree));
        String direction = DirectionUtils.getDirectionName(luopanDegree);
        loadDetail(direction);

        headerAdapter.setOrientation(direction);
        headerAdapter.setRotation(luopanDegree);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.luopan_wait_fail_layout) {
            // Tapping the failure layout acts as a retry: it shows the loading state and repeats
            // the whole load.
            loadStateView.showLoading();
            loadData();
        } else if (id == R.id.fslp_jiesuo_all_btn || id == R.id.fslp_pay_once_tv) {
            showBuyDialog(DirectionUtils.getFangXiang(currentIndex), "布局分析", -1f, null);
            // The outer condition allows only these two ids, so one branch always sets event
            // before logEvents runs.
            String event = null;
            String event1 = "";
            if (id == R.id.fslp_jiesuo_all_btn) {
                event = "V373_luopan_jiesuo_click";
                event1 = "看风水一键解锁";
            } else if (id == R.id.fslp_pay_once_tv) {
                event = "V373_luopan_chakan_click";
                event1 = "看风水马上查看";
            }
            logEvents(event);
            // This event is logged for both buttons in addition to the button-specific one.
            logEvents("V381kanfengshui_yijianjiesuo");
            Logger.log("统计", event1);
        }
    }
}
