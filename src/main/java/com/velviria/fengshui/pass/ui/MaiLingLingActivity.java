/*
 * Sells a year-specific fortune reading. onCreate inflates the layout, and initViews reads the
 * year and formats it into the headings. Both buy buttons call startPayment(17), and they differ
 * only in the event they log. coverView and alertWindow form an overlay that a tap on the cover or
 * the back key closes. After payment succeeds, the "mll" module opens with the year and this
 * screen finishes. buildPaymentParams puts the same year into the order as fangwei.
 */
package com.velviria.fengshui.pass.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.order.PaymentParams;
import com.velviria.fengshui.pass.module.ShareTask;
import com.velviria.fengshui.pass.module.util.ChannelUtils;
import com.velviria.fengshui.pass.navigation.PluginNavigator;

public class MaiLingLingActivity extends FslpBasePayableActivity implements View.OnClickListener {
    /**
     * Shared by the text setup, the payment params and the navigation after payment.
     */
    private int year;
    private Button buyBottomButton;
    /**
     * Together with alertWindow it forms the overlay. Its visibility decides whether back closes
     * the overlay or the screen.
     */
    private TextView coverView;
    private ConstraintLayout alertWindow;
    private TextView alertBuyView;
    private TextView titleOneView;
    private TextView subtitleOneView;
    private TextView titleTwoView;
    private TextView subtitleTwoView;
    private TextView descTwoView;
    private TextView headInfoView;

    private void initViews() {
        buyBottomButton = findViewById(R.id.fslp_mll_buy_bottom_box);
        coverView = findViewById(R.id.fslp_mll_cover);
        alertWindow = findViewById(R.id.fslp_mll_window_alert);
        alertBuyView = findViewById(R.id.fslp_mll_alert_buy);
        titleOneView = findViewById(R.id.fslp_mll_body_title_one);
        subtitleOneView = findViewById(R.id.fslp_mll_body_subtitle_one);
        titleTwoView = findViewById(R.id.fslp_mll_body_title_two);
        subtitleTwoView = findViewById(R.id.fslp_mll_body_subtitle_two);
        descTwoView = findViewById(R.id.mllDescTwo);
        headInfoView = findViewById(R.id.fslp_mll_head_info);


        // Falls back to 2021 when the launching intent carries no "year" extra.
        year = getIntent().getIntExtra("year", 2021);

        String titleOneString = getResources().getString(R.string.mll_yunshi_title_one);
        String subtitleOneString = getResources().getString(R.string.mll_yunshi_subtitle_one);
        String titleTwoString = getResources().getString(R.string.mll_yunshi_title_two);
        String subtitleTwoString = getResources().getString(R.string.mll_yunshi_subtitle_two);
        String descTwoString = getResources().getString(R.string.mll_yunshi_desc_two);
        String headInfoString = getResources().getString(R.string.mll_yunshi_desc);

        titleOneView.setText(String.format(titleOneString, year));
        subtitleOneView.setText(String.format(subtitleOneString, year));
        subtitleTwoView.setText(String.format(subtitleTwoString, year));
        titleTwoView.setText(String.format(titleTwoString, year));
        headInfoView.setText(String.format(headInfoString, year));

        // Only 2019, 2020 and 2021 set descTwoView. Any other year, such as 2022, leaves the text
        // from the layout. The label is plain concatenation: 2020 + "鼠年" gives "2020鼠年".
        switch (year) {
            case 2019:
                descTwoView.setText(String.format(descTwoString, year + "猪年"));
                break;
            case 2020:
                descTwoView.setText(String.format(descTwoString, year + "鼠年"));
                break;
            case 2021:
                descTwoView.setText(String.format(descTwoString, year + "牛年"));
                break;
        }

    }

    private void bindListeners() {
        buyBottomButton.setOnClickListener(this);
        alertBuyView.setOnClickListener(this);
        // The cover is clickable, so a tap outside the alert closes the overlay.
        coverView.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // While the overlay is visible, the first back press only closes it, and a second press
        // leaves the screen.
        if (coverView.getVisibility() == View.VISIBLE) {
            coverView.setVisibility(View.GONE);
            alertWindow.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mai_ling_ling);

        initViews();
        bindListeners();
    }

    @Override
    protected void setupTopTitle(TextView title) {
        super.setupTopTitle(title);
        title.setText("麦玲玲风水改运法");
    }

    @Override
    protected void onPaySuccess(String orderId) {
        super.onPaySuccess(orderId);
        //跳转，传递参数，finish
        PluginNavigator.getInstance().openModule(this, "mll", String.valueOf(year));
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fslp_mll_buy_bottom_box) {
            // Same call as the alert's buy button; only the event id differs.
            startPayment(17);
            logEvents("liunian_mll_bottom_buy_click");
        } else if (v.getId() == R.id.fslp_mll_cover) {
            coverView.setVisibility(View.GONE);
            alertWindow.setVisibility(View.GONE);
        } else if (v.getId() == R.id.fslp_mll_alert_buy) {
            startPayment(17);
            logEvents("liunian_mll_tanchaung_buy_click");
        }
    }

    @Override
    protected PaymentParams buildPaymentParams(PaymentParams params) {
        // Filled without calling the superclass version. Both degree fields are -1, and fangwei
        // carries the year, for example "2020".
        params.shopName = ChannelUtils.resolveString(getActivity(), "麦玲玲运势");
        params.degree = -1;
        params.preciseDegrees = -1;
        params.fangwei = String.valueOf(year);
        params.shopContent = "麦玲玲运势";
        return params;
    }

    @Override
    protected ShareTask.ShareParams buildShareParams(ShareTask.ShareParams params) {
        return null;
    }
}
