/*
 * Shows the house-layout analysis for the orientation chosen on the previous screen, and lets the
 * user save the framed image as a record or buy the locked content. onCreate reads the TouchData,
 * the orientation and the flags from the intent. initViews then derives currentIndex from the
 * orientation, and initBaZhaiContent uses it to look up unlock flags before loading the detail.
 * Saving runs from the top-right button through the base class dialog to onDialogChoice, which
 * hands the work to SaveBitmapTask.
 */
package com.velviria.fengshui.pass.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.order.PaymentParams;
import com.velviria.fengshui.lib_base.purchase.PurchaseState;
import com.velviria.fengshui.pass.adapter.BaZhaiAdapter;
import com.velviria.fengshui.pass.adapter.BaZhaiBaseAdapter;
import com.velviria.fengshui.pass.direction.DirectionUtils;
import com.velviria.fengshui.pass.module.TouchData;
import com.velviria.fengshui.pass.module.util.ChannelUtils;
import com.velviria.fengshui.pass.ui.dialog.LoadingDialog;

/**
 * 八宅分析页面
 */

public class FslpHouseBaZhaiActivity extends FslpBaseDetailActivity implements View.OnClickListener {

    private TouchData touchData;
    /**
     * Replaced by the intent extra in onCreate; getStringExtra gives null if that extra is absent.
     */
    private String orientation = "north";
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            touchData = intent.getParcelableExtra("extra_tag");
            orientation = intent.getStringExtra("extra_oriente");
            imageUrl = intent.getStringExtra("extra_imgurl");
            // When started from FslpHouseAnalysisActivity only extra_tag and extra_oriente are
            // supplied, so imageUrl stays null and unlockedAll stays false.
            unlockedAll = intent.getBooleanExtra("extra_save", false);
        }
        // initViews must run before initBaZhaiContent, which reads the currentIndex that initViews
        // sets.
        initViews();
        initBaZhaiContent();
        showFirstTipDialog("spGuideHouseType");
    }

    @Override
    protected void setupTopRightBottom(Button rightButton) {
        super.setupTopRightBottom(rightButton);
        // The save button starts hidden here; UploadCallback hides it again after a successful
        // upload.
        rightButton.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = rightButton.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        rightButton.setLayoutParams(layoutParams);
        rightButton.setText(R.string.fslp_save_record);

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initBackDialog();
                // The isShowing check keeps repeated taps from showing the same dialog twice.
                if (backDialog != null && !backDialog.isShowing()) {
                    backDialog.show();
                }
                logEvents("V373_huxing_baocunjilv_click");
            }
        });
    }

    @Override
    protected void setupTopTitle(TextView titleView) {
        titleView.setText(R.string.fslp_zhaiwei_fenbu);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // currentIndex holds what DirectionUtils.directionToDegrees returns for the orientation
        // key, and is later used for the purchase lookup, the payment parameters and the record
        // upload.
        currentIndex = DirectionUtils.directionToDegrees(orientation);
    }

    /**
     * 初始化八宅内容
     */
    protected void initBaZhaiContent() {
        PurchaseState purchaseState = new PurchaseState(getApplicationContext());
        unlockFlags = purchaseState.getFlagsByDirection(DirectionUtils.getFangXiang(currentIndex));
        loadDetail(orientation);
    }

    @Override
    protected PaymentParams buildPaymentParams(PaymentParams params) {
        super.buildPaymentParams(params);
        // Both degree fields get the same currentIndex value, and the sub-direction is left empty.
        params.degree = currentIndex;
        params.preciseDegrees = currentIndex;
        params.fangwei = "";
        params.shopName = ChannelUtils.resolveString(getActivity(), orientation);
        return params;
    }

    /**
     * 创建列表适配器
     *
     * @return 返回列表适配器
     */
    @Override
    protected BaZhaiBaseAdapter createHeaderAdapter() {
        return new BaZhaiAdapter(getActivity(), 0, touchData, imageUrl);
    }

    @Override
    protected void onDialogChoice(String which) {
        LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage(getString(R.string.fslp_record_saving));
        loadingDialog.show();
        // The loading dialog is handed to the task so the upload callback can close it whether the
        // upload succeeds or fails.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new SaveBitmapTask(this, which, loadingDialog));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.luopan_wait_fail_layout) {
            // Retrying from the failure view reloads the same orientation.
            loadStateView.showLoading();
            loadDetail(orientation);
        } else if (id == R.id.fslp_jiesuo_all_btn || id == R.id.fslp_pay_once_tv) {
            // Both unlock buttons open the same purchase dialog for the current direction and
            // differ only in the event they log.
            showBuyDialog(DirectionUtils.getFangXiang(currentIndex), "布局分析", -1.0F, null);
            if (id == R.id.fslp_jiesuo_all_btn) {
                logEvents("V373_luopan_jiesuo_click");
            } else {
                logEvents("V373_luopan_chakan_click");
            }
        }
    }
}
