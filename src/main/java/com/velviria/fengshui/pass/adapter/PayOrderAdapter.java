/*
 * Binds paid orders into list rows that show a product summary, the payment time and the order id.
 * A tap on a row reports that row's order to the base adapter's item click listener. The summary
 * is built from the order's product entries and falls back to the order subject when none of them
 * yields a name.
 */
package com.velviria.fengshui.pass.adapter;

import android.text.TextUtils;
import android.view.View;

import com.linghit.pay.model.PayOrderModel;
import com.linghit.pay.model.PayPointModel;
import com.linghit.pay.model.PivotModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderAdapter extends BaseListAdapter<PayOrderModel> {

    /**
     * A product counts only if it has a pivot whose params are non-empty and parse as JSON. Its
     * year field, or an empty string when that field is absent, goes before the name, and "、"
     * follows the name. Example: product A with no year and product B with year X give "A、", then
     * "A、XB、", which is trimmed to "A、XB".
     */
    private String buildProductNames(PayOrderModel order, String subject) {
        String productNames = "";

        // 优先读取 products 的列表
        List<PayPointModel> productList = order.getProducts().getList();
        if (productList != null && productList.size() > 0) {
            for (PayPointModel productItem : productList) {
                PivotModel pivot = productItem.getPivot();
                if (pivot == null) {
                    continue;
                }

                String params = pivot.getParams();
                if (TextUtils.isEmpty(params)) {
                    continue;
                }

                try {
                    JSONObject jo = new JSONObject(params);
                    String year = jo.optString("year");
                    productNames += year + productItem.getName() + "、";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // 再读取 subject 字段
        if (TextUtils.isEmpty(productNames)) {
            productNames = subject;
        } else {
            // Drops the trailing "、" separator.
            productNames = productNames.substring(0, productNames.length() - 1);
        }

        return productNames;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        final PayOrderModel order = getItem(position);

        String subject = buildProductNames(order, order.getSubject());
        String paidAt = order.getPaidAt();
        String orderId = order.getOrderId();

        // An empty value clears its field, so a recycled holder shows nothing from an earlier
        // order.
        if (hasText(subject)) {
            holder.titleView.setText(subject);
        } else {
            holder.titleView.setText("");
        }
        if (hasText(paidAt)) {
            holder.dateView.setText(paidAt);
        } else {
            holder.dateView.setText("");
        }
        if (hasText(orderId)) {
            holder.snView.setText(orderId);
        } else {
            holder.snView.setText("");
        }

        // The handler captures this position's order. When itemClickListener is null, the tap does
        // nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(order);
                }
            }
        });
    }
}
