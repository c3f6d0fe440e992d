package com.velviria.huangli.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.velviria.fengshui.lib_base.order.PaymentParams;
import com.velviria.fengshui.lib_base.utils.OrderUtils;
import com.velviria.fengshui.pass.ui.FslpBasePayableActivity;
import com.velviria.huangli.R;
import com.velviria.huangli.util.HuangliPayUtils;

/**
 * The purchase page of date selection; once paid, date selection opens.
 */
public class HuangliBuyActivity extends FslpBasePayableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huangli_buy);
        ((TextView) findViewById(R.id.huangli_buy_desc)).setText(R.string.huangli_buy_zeri_desc);
        findViewById(R.id.huangli_buy_btn).setOnClickListener(v -> startPayment(HuangliPayUtils.ZERI_PAY_ITEM));
    }

    @Override
    protected void setupTopTitle(TextView title) {
        super.setupTopTitle(title);
        title.setText(R.string.huangli_buy_zeri);
    }

    @Override
    protected PaymentParams buildPaymentParams(PaymentParams params) {
        params.shopName = OrderUtils.getConfig(this, "黄历择日");
        params.degree = -1;
        params.preciseDegrees = -1;
        params.fangwei = "黄历择日";
        params.shopContent = "黄历择日";
        return params;
    }

    @Override
    protected void onPaySuccess(String payResult) {
        startActivity(new Intent(this, ZeRiMainActivity.class));
        finish();
    }
}
