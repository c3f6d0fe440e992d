/*
 * Shows the user's fengshui records as a ListView of orientation items, and a tapped item opens
 * ActivityNavigator.openJianzhu with that item's degrees. Loading goes initData, then
 * checkPermissionThenLoad. That step loads at once when the prefs upload flag is set; otherwise it
 * first resets and syncs orders. loadData then fetches the records, and showRecords builds a fresh
 * adapter from them. The records field is shared with SyncOrderReceiver: once a load has filled
 * it, each sync-order broadcast refetches and rebuilds the list without touching the load state.
 * Load states are drawn by LoadStateView, and its retry click restarts the whole prefs check.
 */
package com.velviria.fengshui.pass.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.FslpBaseApplication;
import com.velviria.fengshui.lib_base.bean.FengShuiRecordModel;
import com.velviria.fengshui.lib_base.core.FengShuiApi;
import com.velviria.fengshui.lib_base.core.ResultCallback;
import com.velviria.fengshui.lib_base.order.OrderRecords;
import com.velviria.fengshui.lib_base.ui.FslpLibBaseFragment;
import com.velviria.fengshui.lib_base.utils.OrderSyncHelper;
import com.velviria.fengshui.lib_base.utils.PrefsUtils;
import com.velviria.fengshui.pass.module.OrientationItem;
import com.velviria.fengshui.pass.order.LoadStateView;
import com.velviria.fengshui.pass.utils.ActivityNavigator;

import java.util.List;

import oms.mmc.app.adapter.ItemViewBinder;
import oms.mmc.app.adapter.ListViewAdapter;
import oms.mmc.pay.PayHelper;

public class OrderHistoryFragment extends FslpLibBaseFragment implements AdapterView.OnItemClickListener {
    private List<FengShuiRecordModel> records;
    private ListView listView;
    private ListViewAdapter<OrientationItem> historyAdapter;
    private LoadStateView loadStateView;
    private SyncOrderReceiver syncReceiver;

    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_zhaizhu_list, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowTitle(false);
        // The receiver is registered on the host activity here and unregistered from it in
        // onDetach.
        syncReceiver = new SyncOrderReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.velviria.fengshui.pass.receiver.syncorder");
        getActivity().registerReceiver(syncReceiver, intentFilter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onContentViewCreated(view);
        initData();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (syncReceiver != null) {
            getActivity().unregisterReceiver(syncReceiver);
        }
        // Cancels any OkGo requests still pending under the tag upOrder when the fragment
        // detaches.
        OkGo.getInstance().cancelTag("upOrder");
    }

    @Override
    protected void onContentViewCreated(View view) {
        loadStateView = view.findViewById(R.id.fslp_zhaizhu_load_lay);
        listView = view.findViewById(R.id.fslp_zhaizhu_listview);
        view.findViewById(R.id.fslp_zhaizhu_add).setVisibility(View.GONE);
        view.findViewById(R.id.fslp_zhaizhu_dinzhuoxiang).setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        checkPermissionThenLoad();
    }

    private void checkPermissionThenLoad() {
        // When the prefs flag is set the records load directly; otherwise orders are resynced
        // first and loading waits for that result.
        if (PrefsUtils.isLuopanUploadRecord(getActivity())) {
            loadData();
        } else {
            OrderSyncHelper.resetMd5AndSync(getActivity().getApplicationContext(), new PayHelper.OnResultCallback<Boolean>() {
                @Override
                public void onResult(final Boolean success) {
                    // The sync result may arrive off the main thread, so the UI work is posted to
                    // it; nothing is posted if the fragment has already detached.
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!success) {
                                showLoadState(2);
                            } else {
                                loadData();
                            }
                        }
                    });
                }
            });
        }
    }

    private void loadData() {
        // Shows state 1 before the request goes out; onStart then switches to state 3, and a
        // result moves it to 4, or back to 3 when the list is empty.
        showLoadState(1);
        loadRecordsFromServer();
    }

    private void loadRecordsFromServer() {
        // FengShuiApi calls onFinish only when the request fails, so a failed request ends in
        // state 2.
        FengShuiApi.fetchFengShuiRecords(new ResultCallback<List<FengShuiRecordModel>>() {
            @Override
            public void onStart() {
                showLoadState(3);
            }

            @Override
            public void onSuccess(List<FengShuiRecordModel> result) {
                if (getActivity() == null) {
                    return;
                }
                // A null or empty list shows state 3 and leaves records unchanged, so the sync
                // receiver stays idle until some load has stored a list.
                if (result != null && result.size() > 0) {
                    records = result;
                    showLoadState(4);
                    showRecords(result);
                    OrderRecords.uploadOrders(getActivity().getApplicationContext(), result);
                } else {
                    showLoadState(3);
                }
            }

            @Override
            public void onFinish() {
                showLoadState(2);
            }
        });
    }

    private void showRecords(List<FengShuiRecordModel> result) {
        new com.google.gson.Gson();
        listView.setOnItemClickListener(this);
        // A new adapter is built on every call, so each load replaces the whole list rather than
        // merging into it. Item views are inflated from the application instance, not the
        // activity.
        historyAdapter = new ListViewAdapter<OrientationItem>(LayoutInflater.from(FslpBaseApplication.instance), new HistoryItemAdapter());
        // Rows are OrientationItems built from the raw records using the application context.
        historyAdapter.setItems(OrientationItem.buildOrientationItems(getActivity().getApplicationContext(), result));
        listView.setAdapter(historyAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the tag that bindItemView set on the row, not from the position
        // argument.
        OrientationItem item = (OrientationItem) view.getTag();
        ActivityNavigator.openJianzhu(getActivity(), item.getDegrees());
    }

    private class HistoryItemAdapter extends ItemViewBinder<OrientationItem> {

        @Override
        public View createItemView(LayoutInflater inflater, int position, OrientationItem item) {
            // Inflating with a null parent drops the layout params of the row's XML root, so the
            // ListView applies its own.
            return inflater.inflate(R.layout.layout_user_history_items, null);
        }

        @Override
        public void bindItemView(View view, int position, OrientationItem item) {
            view.setTag(item);
            TextView titleTv = view.findViewById(R.id.fslp_order_title_tv);
            TextView contentTv = view.findViewById(R.id.fslp_order_content_tv);
            String title = item.getTitle();
            String content = item.getAnalysis();
            // An empty title or analysis skips setText, leaving whatever text the row view already
            // holds.
            if (!TextUtils.isEmpty(title)) {
                titleTv.setText(title);
            }
            if (!TextUtils.isEmpty(content)) {
                contentTv.setText(content);
            }
        }
    }

    /**
     * Each call installs a retry listener that reruns checkPermissionThenLoad, so a retry also
     * repeats the prefs check and the order sync.
     */
    private void showLoadState(int state) {
        LoadStateView.updateStateWithListener(listView, loadStateView, state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionThenLoad();
            }
        });
    }

    private class SyncOrderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Refetches only after a load has stored records; before that a broadcast does
            // nothing. The refetch ignores start and failure and shows no load state.
            if (records != null) {
                FengShuiApi.fetchFengShuiRecords(new ResultCallback<List<FengShuiRecordModel>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(List<FengShuiRecordModel> result) {
                        if (getActivity() == null) {
                            return;
                        }
                        records = result;
                        showRecords(result);
                    }

                    @Override
                    public void onFinish() {

                    }

                });
            }
        }
    }
}
