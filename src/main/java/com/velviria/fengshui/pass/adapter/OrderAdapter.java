/*
 * Binds FslpOrderBean.ListBean rows into the inherited row layout: subject to the title, pay time
 * to the date and order id to the serial-number view. A tap passes the row bean to the listener
 * held by BaseListAdapter.
 */
package com.velviria.fengshui.pass.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.velviria.fengshui.lib_base.bean.FslpOrderBean;

public class OrderAdapter extends BaseListAdapter<FslpOrderBean.ListBean> {

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Views are recycled, so fields with empty text are cleared below instead of keeping
        // whatever the previous row set.
        final FslpOrderBean.ListBean bean = getItem(position);

        String title = bean.getSubject();
        String date = bean.getPay_time();
        String sn = bean.getOrder_id();

        if (hasText(title)) {
            holder.titleView.setText(title);
        } else {
            holder.titleView.setText("");
        }

        if (hasText(date)) {
            holder.dateView.setText(date);
        } else {
            holder.dateView.setText("");
        }

        if (hasText(sn)) {
            holder.snView.setText(sn);
        } else {
            holder.snView.setText("");
        }
        // A new listener is set on each bind so it captures this row's bean. itemClickListener is
        // read at click time, so a listener registered after binding still receives the tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(bean);
                }
            }
        });
    }
}
