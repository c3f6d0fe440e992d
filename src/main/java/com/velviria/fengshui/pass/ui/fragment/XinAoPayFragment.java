/*
 * Buy screen for a paid feature. It inflates its layout, sets the buy button's label and routes
 * clicks through ViewClickAdapter. A click builds PaymentParams with fixed names and both degree
 * fields at -1. It then asks the host FslpToolListActivity to start the payment.
 */
package com.velviria.fengshui.pass.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.order.PaymentParams;
import com.velviria.fengshui.lib_base.ui.FslpLibBaseFragment;
import com.velviria.fengshui.pass.module.util.ChannelUtils;
import com.velviria.fengshui.pass.ui.FslpToolListActivity;

public class XinAoPayFragment extends FslpLibBaseFragment {

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(container.getContext()).inflate(R.layout.activity_xuankong_xinao, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeKeyCheckEnabled(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button button = findView(R.id.xuankong_buy);
        button.setText(R.string.luopan_pay_xuankong_txt);
        button.setOnClickListener(new ViewClickAdapter(this));
    }

    private void startPayment(View clickButton) {
        PaymentParams params = new PaymentParams();
        // Shop name passes through ChannelUtils.resolveString, while fangwei and shopContent keep
        // the literal text.
        params.shopName = ChannelUtils.resolveString(getActivity(), "玄空风水");
        params.degree = -1;
        params.preciseDegrees = -1;
        params.fangwei = "玄空风水";
        params.shopContent = "玄空风水";

        FragmentActivity activity = getActivity();
        // Payment starts only in a FslpToolListActivity host; in any other activity the click does
        // nothing.
        if (activity instanceof FslpToolListActivity) {
            ((FslpToolListActivity) activity).startPaymentWithParams(18, params);
        }
    }

    /**
     * Static entry point that forwards a click to the given instance's private startPayment.
     */
    public static void onBuyClick(XinAoPayFragment instance, View clickButton) {
        instance.startPayment(clickButton);
    }
}
