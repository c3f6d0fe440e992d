/*
 * Shows a purchase screen with a single styled buy button, and tapping it starts the base class's
 * payment flow with 18. buildPaymentParams fills the shop name, direction and content fields of
 * the params object it receives. onCreate registers a broadcast receiver for the sync-order
 * action, and onDestroy unregisters it. When that action arrives, the receiver opens
 * WatchWaterWindActivity and finishes this screen.
 */
package com.velviria.fengshui.pass.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.order.PaymentParams;
import com.velviria.fengshui.pass.module.util.ChannelUtils;

public class XuankongXinaoActivity extends FslpBasePayableActivity implements View.OnClickListener {
    private Button buyButton;
    /**
     * Kept in a field so onDestroy unregisters the same instance that onCreate registered.
     */
    private SyncOrderReceiver syncReceiver;

    /**
     * Listens only for the one sync-order action string; any broadcast carrying it triggers
     * SyncOrderReceiver.onReceive.
     */
    private void registerSyncReceiver() {
        syncReceiver = new SyncOrderReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.velviria.fengshui.pass.receiver.syncorder");
        registerReceiver(syncReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        if (v == buyButton) {
            startPayment(18);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuankong_xinao);
        buyButton = findViewById(R.id.xuankong_buy);
        // One colour, a 14 dp size (the true flag makes the size density-independent) and bold are
        // each spanned over every character of the label.
        SpannableString style = new SpannableString(this.getString(R.string.luopan_pay_xuankong_txt));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFE9CC"));
        style.setSpan(colorSpan, 0, style.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);
        StyleSpan spanB = new StyleSpan(Typeface.BOLD);
        style.setSpan(sizeSpan, 0, style.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(spanB, 0, style.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The builder wraps the already-styled string, so the button text keeps all three spans.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(style);
        buyButton.setText(builder);
        buyButton.setOnClickListener(this);
        // Registered last, after the button is wired, so a sync broadcast can only arrive once the
        // screen is fully set up.
        registerSyncReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException if this receiver is not registered;
        // catching it lets destruction finish normally.
        try {
            unregisterReceiver(syncReceiver);
        } catch (Exception e) {
            if (e.getLocalizedMessage() != null) {
                String reason = "reason:" + e.getLocalizedMessage();
            }
        }
    }

    @Override
    protected PaymentParams buildPaymentParams(PaymentParams paymentParams) {
        this.getActivity();
        // Only the shop name goes through ChannelUtils.resolveString; fangwei and shopContent take
        // the literal text directly.
        paymentParams.shopName = ChannelUtils.resolveString(this, "玄空风水");
        // Both degree fields get -1 instead of a measured value.
        paymentParams.degree = -1;
        paymentParams.preciseDegrees = -1;
        paymentParams.fangwei = "玄空风水";
        paymentParams.shopContent = "玄空风水";

        // The same object passed in is mutated and returned.
        return paymentParams;
    }

    @Override
    protected void setupTopTitle(TextView txt) {
        super.setupTopTitle(txt);
        // Runs after the base setup, so this title replaces whatever text the base class set.
        txt.setText(this.getResources().getString(R.string.xuankong_fengshui_title));
    }

    private class SyncOrderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            XuankongXinaoActivity activity = XuankongXinaoActivity.this;
            activity.getActivity();
            Intent changeIntent = new Intent(activity, WatchWaterWindActivity.class);
            // SINGLE_TOP reuses an existing WatchWaterWindActivity if it is already at the top of
            // the task instead of stacking a new copy.
            changeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(changeIntent);
            // Finishing removes this screen, so going back does not return to it.
            finish();
        }
    }
}
