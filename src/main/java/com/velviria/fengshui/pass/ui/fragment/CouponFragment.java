/*
 * Shows the user's coupons, built in code as a list with a hidden empty text over it. Each time
 * the view is created, the coupons are fetched from the pay backend for the logged-in user's id,
 * and each coupon becomes one text row once the response arrives. Until then, and if the body does
 * not parse, the screen stays blank.
 */
package com.velviria.fengshui.pass.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.linghit.pay.http.PayHttpHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.linghit.login.core.UserSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.app.fragment.BaseFragment;

/**
 * 我的优惠券, shown in BaseDisPlayActivity for a logged-in user: the user's coupons as the pay
 * backend lists them, one row each, or "暂无可用的优惠券" when there are none.
 */
public class CouponFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        final ListView list = new ListView(inflater.getContext());
        final TextView empty = new TextView(inflater.getContext());
        empty.setGravity(Gravity.CENTER);
        empty.setText("暂无可用的优惠券");
        // Hidden until the list takes it as its empty view, so it does not show while the request
        // is still running.
        empty.setVisibility(View.GONE);
        root.addView(list);
        root.addView(empty);
        OkGo.<String>get(PayHttpHelper.HOST + "/pay/coupons")
                .params("user_id", UserSession.getInstance().getUserInfo().getUserId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        List<String> rows = new ArrayList<>();
                        try {
                            // The body must be an object whose "list" array holds objects with
                            // string keys name, amount and expire; a missing key throws
                            // JSONException.
                            JSONArray coupons = new JSONObject(response.body()).getJSONArray("list");
                            for (int i = 0; i < coupons.length(); i++) {
                                JSONObject coupon = coupons.getJSONObject(i);
                                // For example, name 新人券, amount 5 and expire X give the row "新人券
                                // ¥5" with "有效期至 X" on a second line.
                                rows.add(coupon.getString("name") + "  ¥" + coupon.getString("amount")
                                        + "\n有效期至 " + coupon.getString("expire"));
                            }
                        } catch (JSONException e) {
                            // An unparsable body sets neither the adapter nor the empty view, so
                            // not even the empty text shows, and rows parsed before the failure
                            // are dropped.
                            return;
                        }
                        // With no rows the list gives way to the empty text.
                        list.setEmptyView(empty);
                        list.setAdapter(new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_1, rows));
                    }
                });
        // The root returns at once; the rows fill in when the request calls back.
        return root;
    }
}
