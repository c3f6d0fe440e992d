/*
 * Receives one page of house records for RecordListFragment and updates that fragment's fields and
 * views directly. On start and on failure it broadcasts the edit status and sets a load state. An
 * empty page marks the end of data when rows already exist, or shows the no-records state
 * otherwise. A non-empty page is appended to the existing adapter or becomes the first adapter.
 * When the method runs to its end, it installs a SwipeDeleteListener bound to this callback.
 */
package com.velviria.fengshui.pass.ui.fragment;

import com.velviria.fengshui.lib_base.bean.FengShuiRecord;
import com.velviria.fengshui.lib_base.core.ResultCallback;
import com.velviria.fengshui.pass.adapter.RecordAdapter;

class RecordLoadCallback implements ResultCallback<FengShuiRecord> {

    int currentPage;

    final RecordListFragment fragment;
    final int page;

    RecordLoadCallback(RecordListFragment recordListFragment, int p) {
        this.fragment = recordListFragment;
        this.page = p;
    }

    @Override
    public void onStart() {
        fragment.sendRecordEditBroadcast();
        fragment.showLoadState(3);
    }

    @Override
    public void onSuccess(FengShuiRecord record) {
        // Replaces the fragment's records with this page's data only.
        fragment.records = record.getData();
        if (fragment.records == null || fragment.records.size() == 0) {
            if (fragment.adapter != null) {
                if (fragment.adapter.getItems().size() > 0) {
                    // 上拉加载后没数据
                    fragment.adapter.showNoMore();
                    fragment.adapter.setLoadingMore(false);
                    fragment.showLoadState(4);
                } else {
                    // 没有房屋数据
                    fragment.sendRecordEditBroadcast();
                    fragment.showLoadState(3);
                }
            } else {
                // 没有房屋数据
                fragment.sendRecordEditBroadcast();
                fragment.showLoadState(3);
            }
            fragment.refreshLayout.setRefreshing(false);
            return;
        }
        fragment.showLoadState(4);
        if (fragment.adapter != null && fragment.adapter.getItems() != null) {
            fragment.adapter.appendItems(fragment.records);
        }
        if (fragment.adapter == null) {
            // The adapter is created once, from the first non-empty page. Its NextPageLoader keeps
            // this callback, so later pages are computed from this callback's page.
            fragment.adapter = new RecordAdapter(fragment.getActivity(), fragment.records, new NextPageLoader(this));
            if (fragment.adapter != null) {
                fragment.recyclerView.setAdapter(fragment.adapter);
            }
        } else {
            if (fragment.records.size() == 0) {
                fragment.adapter.showNoMore();
                return;
            } else {
                // When no load-more is running, the next page is scheduled at once. For example, a
                // page 2 response posts message 3 to the handler after 2000 ms.
                if (fragment.adapter.isLoadingMore()) {
                    return;
                } else {
                    currentPage = page;
                    currentPage++;
                    fragment.adapter.setLoadingMore(true);
                    fragment.handler.sendEmptyMessageDelayed(currentPage, 2000);
                }
            }
        }
        fragment.adapter.setItemListener(new SwipeDeleteListener(this));
    }

    @Override
    public void onFinish() {
        currentPage = 0;
        fragment.sendRecordEditBroadcast();
        fragment.showLoadState(2);
    }
}
