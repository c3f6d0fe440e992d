/*
 * Screen for choosing one of four advanced compass types, gated behind a purchase. onCreate
 * inflates the layout, looks up the views, binds clicks and then reads the purchase state; this
 * order matters because initBuyState writes to buyNowView. Tapping an image either returns the
 * chosen type to the caller or, when not bought, starts payment with code 16. The buy button
 * always starts payment. After a successful payment the button is hidden, the bought flag is set
 * and a local broadcast announces the purchase.
 */
package com.velviria.fengshui.pass.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.purchase.PurchaseState;
import com.velviria.fengshui.lib_base.order.OrderPayManager;
import com.velviria.fengshui.lib_base.order.PaymentParams;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.pass.module.util.ChannelUtils;

import oms.mmc.config.OnlineConfig;

/**
 * @ClassName: ChangeLuoPanActivity
 * 功能：高级罗盘选择页面
 */
public class ChangeLuoPanActivity extends FslpBasePayableActivity implements View.OnClickListener {

    private ImageView luoPanImageOne;
    private ImageView luoPanImageTwo;
    private ImageView luoPanImageThree;
    private ImageView luoPanImageFour;
    private TextView buyNowView;
    private PurchaseState luoPanStore;
    /**
     * False until initBuyState finds an existing purchase or onPaySuccess runs; openLuoPan relies
     * on it to choose between returning a result and paying.
     */
    private boolean bought = false;

    private void initBuyState() {
        luoPanStore = new PurchaseState(getApplicationContext());
        // A previous purchase hides the buy button, but the button text below is still set.
        bought = luoPanStore.hasPcService();
        if (bought) {
            buyNowView.setVisibility(View.GONE);
        }

        // Reads the button label from online config, falling back to the bundled string resource
        // when the key has no value.
        String buyTextValue = OnlineConfig.getInstance().getString(this, "hight_compass_value_gm",
                getResources().getString(R.string.fslp_buy_perfission_compass_btn));
        // Config text can carry a literal backslash followed by "n". This turns each such pair
        // into a real line break, so "Buy\nNow" shows on two lines.
        if (buyTextValue.contains("\\n")) {
            buyTextValue = buyTextValue.replace("\\n", "\n");
        }
        buyNowView.setText(buyTextValue);
    }

    private void bindClicks() {
        luoPanImageOne.setOnClickListener(this);
        luoPanImageTwo.setOnClickListener(this);
        luoPanImageThree.setOnClickListener(this);
        luoPanImageFour.setOnClickListener(this);
        buyNowView.setOnClickListener(this);
    }

    private void findViews() {
        luoPanImageOne = (ImageView) findViewById(R.id.fslp_luopan_img_one);
        luoPanImageTwo = (ImageView) findViewById(R.id.fslp_luopan_img_two);
        luoPanImageThree = (ImageView) findViewById(R.id.fslp_luopan_img_three);
        luoPanImageFour = (ImageView) findViewById(R.id.fslp_luopan_img_four);
        buyNowView = (TextView) findViewById(R.id.fslp_buy_now);
    }

    /**
     * 打开高级罗盘页面根据type type ：0,1,2,3 高级罗盘类型
     */
    public void openLuoPan(int type) {
        // The type is 0 to 3 as passed by onClick for the four images in order.
        if (bought) {
            Intent intent = new Intent();
            intent.putExtra("type", type);
            // Hands the choice back with result code 1001 and a "type" extra, then closes so the
            // caller receives it.
            setResult(1001, intent);
            finish();
        } else {
            startPayment(16);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == luoPanImageOne) {
            openLuoPan(0);
        } else if (v == luoPanImageTwo) {
            openLuoPan(1);
        } else if (v == luoPanImageThree) {
            openLuoPan(2);
        } else if (v == luoPanImageFour) {
            openLuoPan(3);
        } else if (v == buyNowView) {
            // Logs an analytics event before starting the same payment that an unbought image tap
            // starts.
            CommonUtils.logEvent(getApplicationContext(), "gaojiluopangoumai");
            startPayment(16);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_luo_pan);
        findViews();
        bindClicks();
        initBuyState();
    }

    @Override
    protected void setupTopTitle(TextView tt) {
        super.setupTopTitle(tt);
        tt.setText(getActivity().getResources().getString(R.string.fslp_persission_compass_title));
    }

    @Override
    protected void onPaySuccess(String orderId) {
        super.onPaySuccess(orderId);
        // Rebuilds the purchase-state object after payment; the bought flag is set directly rather
        // than re-read from it.
        luoPanStore = new PurchaseState(getApplicationContext());
        buyNowView.setVisibility(View.GONE);
        bought = true;

        // Local broadcast with this action, so other components in the same process can react to
        // the purchase.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.fslp.compass.buyhight"));

    }

    @Override
    protected PaymentParams buildPaymentParams(PaymentParams params) {
        // Fills the shared payment parameters for this item: both degree fields are set to -1 and
        // the remaining labels use the same literal text.
        params.shopName = ChannelUtils.resolveString(this, "高级罗盘");
        params.degree = -1;
        params.preciseDegrees = -1;
        params.fangwei = "高级罗盘";
        params.shopContent = "高级罗盘";
        return params;
    }

}
