package com.velviria.fengshui.pass.order.myorder;

import com.lzy.okgo.callback.JsonCallback;
import com.velviria.fengshui.lib_base.bean.FslpOrderBean;
import com.velviria.fengshui.lib_base.core.FengShuiApi;
import com.velviria.fengshui.pass.adapter.OrderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class OrderListFragment2 extends OrderListFragment {
    private final List<FslpOrderBean.ListBean> orderList = new ArrayList<>();

    @Override
    protected void loadData() {
        // Page 1 rebuilds the list; each later page is added to it.
        if (pageIndex == 1) {
            orderList.clear();
        }
        FengShuiApi.fetchFengShuiList(pageIndex, new JsonCallback<FslpOrderBean>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<FslpOrderBean> response) {
                super.onError(response);
                // A failed first page shows load state 3, the same state as an empty result; a
                // failed later page keeps the list shown.
                finishRefresh();
                if (pageIndex == 1) {
                    updateLoadState(3);
                }
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<FslpOrderBean> response) {
                FslpOrderBean body = response.body();
                // Empty or missing lists finish the refresh and show state 3.
                if (body != null && body.getList() != null && body.getList().size() > 0) {
                    orderList.addAll(body.getList());
                    adapter.setItems(orderList);
                    // More pages load while this one is below the server's page count.
                    hasMore = body.getPager() != null && pageIndex < body.getPager().getTotal_page();

                    finishRefresh();
                    updateLoadState(4);
                    pageIndex++;
                } else {
                    finishRefresh();
                    updateLoadState(3);
                }
            }
        });
    }

    @Override
    protected void initList() {
        adapter = new OrderAdapter();
        super.initList();
    }
}
