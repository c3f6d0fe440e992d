package com.velviria.fengshui.pass.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import oms.mmc.app.fragment.BaseFragment;

/**
 * 我的优惠券, shown in BaseDisPlayActivity for a logged-in user. Nothing in the app hands out
 * coupons, so the page says there are none.
 */
public class CouponFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView empty = new TextView(inflater.getContext());
        empty.setGravity(Gravity.CENTER);
        empty.setText("暂无可用的优惠券");
        return empty;
    }
}
