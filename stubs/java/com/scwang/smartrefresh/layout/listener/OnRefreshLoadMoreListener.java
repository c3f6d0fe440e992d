/*
 * Stand-in for SmartRefreshLayout 1.1's OnRefreshLoadMoreListener (not served): called when a pull
 * down (refresh) or a pull up at the end of the content (load more) is released past the header's
 * or footer's height.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {
    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}
