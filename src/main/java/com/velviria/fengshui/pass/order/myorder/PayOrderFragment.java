/*
 * Loads one page of paid orders for the inherited category and shows it through PayOrderAdapter,
 * with the inherited pageIndex deciding whether rows are replaced or appended.
 */
package com.velviria.fengshui.pass.order.myorder;

import com.linghit.pay.ResultCallback;
import com.linghit.pay.model.PayOrderModel;
import com.linghit.pay.model.ResultModel;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.core.FengShuiApi;
import com.velviria.fengshui.pass.adapter.PayOrderAdapter;

/**
 * 我的订单
 */
public class PayOrderFragment extends OrderListFragment {

    @Override
    protected void loadData() {
        FengShuiApi.requestPayOrders(context, category, pageIndex, new ResultCallback<ResultModel<PayOrderModel>>() {
            @Override
            public void onResult(ResultModel<PayOrderModel> model) {
                // A missing response on the first page shows load state 2; on a later page the
                // shown list stays and a network-error toast appears.
                if (model == null || model.getList() == null) {
                    finishRefresh();
                    if (pageIndex == 1) {
                        updateLoadState(2);
                    } else {
                        showToastRes(R.string.fslp_network_error);
                    }
                } else if (model.getList().isEmpty()) {
                    finishRefresh();
                    updateLoadState(3);
                } else {
                    updateLoadState(4);
                    int totalPage = model.getMeta().getPage().getTotalPage();
                    // For example, with 3 total pages, page 1 sets hasMore and moves on to page 2,
                    // and page 3 clears it.
                    if (pageIndex < totalPage) {
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }
                    // Page 1 replaces the adapter items so a refresh drops old rows; later pages
                    // append.
                    if (pageIndex == 1) {
                        adapter.setItems(model.getList());
                    } else {
                        adapter.addItems(model.getList());
                    }
                    finishRefresh();
                    pageIndex++;
                }
            }
        });
    }

    @Override
    protected void initList() {
        adapter = new PayOrderAdapter();
        super.initList();
    }
}
