/*
 * Requests the next record page when the list reaches its end, unless a load-more is already
 * running.
 */
package com.velviria.fengshui.pass.ui.fragment;

import com.velviria.fengshui.pass.adapter.RecordAdapter;

class NextPageLoader implements RecordAdapter.OnLoadMoreListener {

    final RecordLoadCallback callback;

    NextPageLoader(RecordLoadCallback recordLoadCallback) {
        //上拉加载更多
        this.callback = recordLoadCallback;
    }

    @Override
    public void onLoadMore() {
        if (callback.fragment.adapter.isLoadingMore()) {
            return;
        }
        callback.currentPage = callback.page;
        callback.currentPage++;
        callback.fragment.adapter.setLoadingMore(true);
        // The handler takes the message's what as the page number, so when page is 1 this posts
        // message 2 and loads page 2 about 2000 ms later.
        callback.fragment.handler.sendEmptyMessageDelayed(callback.currentPage, 2000);
    }
}
