/*
 * Shows a description and a buy button, and starts a payment for payItem when the button is
 * tapped. The product name goes into the payment parameters. On success it opens paidScreen and
 * closes itself. Subclasses such as BuyLuoPanActivity change only the four fields below, in an
 * instance initializer.
 */
package com.velviria.huangli.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.velviria.fengshui.lib_base.order.PaymentParams;
import com.velviria.fengshui.pass.ui.FslpBasePayableActivity;
import com.velviria.huangli.R;
import com.velviria.huangli.util.HuangliPayUtils;

/**
 * The purchase page of date selection; once paid, date selection opens.
 */
public class HuangliBuyActivity extends FslpBasePayableActivity {

    /** The OrderPayManager pay item sold here, its name, the page's text and the screen it unlocks. */
    protected int payItem = HuangliPayUtils.ZERI_PAY_ITEM;
    /**
     * A subclass's instance initializer runs in its constructor after these field initializers, so
     * its values replace these before onCreate reads them.
     */
    protected String product = "黄历择日";
    protected int description = R.string.huangli_buy_zeri_desc;
    protected Class<?> paidScreen = ZeRiMainActivity.class;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huangli_buy);
        ((TextView) findViewById(R.id.huangli_buy_desc)).setText(description);
        // payItem is read at tap time, not when the listener is set.
        findViewById(R.id.huangli_buy_btn).setOnClickListener(v -> startPayment(payItem));
    }

    @Override
    protected void setupTopTitle(TextView title) {
        super.setupTopTitle(title);
        title.setText(product);
    }

    @Override
    protected PaymentParams buildPaymentParams(PaymentParams params) {
        // The shop name, content and fangwei all carry the product name, for example 黄历择日 here or
        // 财位罗盘 in BuyLuoPanActivity.
        params.shopName = product;
        params.shopContent = product;
        params.fangwei = product;
        params.degree = -1;
        params.preciseDegrees = -1;
        return params;
    }

    @Override
    protected void onPaySuccess(String payResult) {
        startActivity(new Intent(this, paidScreen));
        // Finishing means Back from the unlocked screen does not return to the purchase page.
        finish();
    }
}
