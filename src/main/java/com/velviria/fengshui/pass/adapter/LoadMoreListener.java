/*
 * A scroll listener that asks an EditableListAdapter for the next page once the last item is
 * visible in a linear layout. The list must have a layout manager and an EditableListAdapter,
 * otherwise the scroll callback throws.
 */
package com.velviria.fengshui.pass.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreListener extends RecyclerView.OnScrollListener {

    public LoadMoreListener(RecyclerView rv) {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        com.velviria.fengshui.pass.adapter.EditableListAdapter adapter =
                (com.velviria.fengshui.pass.adapter.EditableListAdapter) recyclerView.getAdapter();
        if (layoutManager == null) {
            throw new RuntimeException("you should call setLayoutManager() first!!");
        }
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
            // Paging only happens when more data exists and the list already holds more than one
            // page. With a page size of 20, a 15-item list never loads more. With 40 items and
            // last visible position 39, loadMore runs unless a load is already in progress.
            if (adapter.hasMore && adapter.getItemCount() > adapter.getPageSize()) {
                if (adapter.getItemCount() - 1 == lastVisiblePosition && !adapter.isLoadingMore()) {
                    adapter.loadMore();
                }
            }
        }

    }

}
