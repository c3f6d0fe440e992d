package com.velviria.huangli.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.velviria.fengshui.lib_base.order.PaymentParams;
import com.velviria.fengshui.pass.ui.FslpBasePayableActivity;
import com.velviria.huangli.R;

/**
 * The purchase page of the wealth-position compass (pay item 21); once paid, the compass opens.
 */
public class BuyLuoPanActivity extends FslpBasePayableActivity {

    private static final int CAIWEI_LUOPAN_PAY_ITEM = 21;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huangli_buy);
        ((TextView) findViewById(R.id.huangli_buy_desc)).setText(R.string.huangli_buy_luopan_desc);
        findViewById(R.id.huangli_buy_btn).setOnClickListener(v -> startPayment(CAIWEI_LUOPAN_PAY_ITEM));
    }

    @Override
    protected void setupTopTitle(TextView title) {
        super.setupTopTitle(title);
        title.setText(R.string.huangli_caiwei_luopan);
    }

    @Override
    protected PaymentParams buildPaymentParams(PaymentParams params) {
        params.shopName = "财位罗盘";
        params.degree = -1;
        params.preciseDegrees = -1;
        params.fangwei = "财位罗盘";
        params.shopContent = "财位罗盘";
        return params;
    }

    @Override
    protected void onPaySuccess(String payResult) {
        startActivity(new Intent(this, LuoFeiActivity.class));
        finish();
    }
}
