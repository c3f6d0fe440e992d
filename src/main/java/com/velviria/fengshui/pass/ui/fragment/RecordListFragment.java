/*
 * Shows house records page by page in a RecyclerView with pull-to-refresh, edit mode and swipe
 * delete. Setup waits until the view exists and the fragment is visible to the user, then syncs
 * orders and loads page 1 through loadPage. Each request gets a RecordLoadCallback, which fills
 * the package-visible records, adapter, recyclerView, refreshLayout and handler fields directly.
 * Later pages arrive through the handler. An EventBus edit event toggles the adapter's edit mode,
 * and a sync-order broadcast gives the adapter a fresh purchase state.
 */
package com.velviria.fengshui.pass.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.bean.FengShuiRecord;
import com.velviria.fengshui.lib_base.core.FengShuiApi;
import com.velviria.fengshui.lib_base.impl.OrderResultListener;
import com.velviria.fengshui.lib_base.purchase.PurchaseState;
import com.velviria.fengshui.lib_base.utils.OrderSyncHelper;
import com.velviria.fengshui.pass.adapter.LoadMoreListener;
import com.velviria.fengshui.pass.adapter.RecordAdapter;
import com.velviria.fengshui.pass.config.FslpRecordEidtType;
import com.velviria.fengshui.pass.config.MMCEventBus;
import com.velviria.fengshui.pass.order.LoadStateView;
import com.velviria.fengshui.pass.order.model.FslpCategoryModel;
import com.velviria.fengshui.pass.view.EditRecyclerView;

import java.util.List;

import oms.mmc.app.fragment.BaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordListFragment extends BaseFragment {
    private View rootView;
    /**
     * Holds only the latest page's records, since RecordLoadCallback replaces it on each
     * successful response.
     */
    List<FengShuiRecord.Record> records;
    public RecordAdapter adapter;

    /**
     * Together with dataLoaded this gates the one-time setup, which needs both a created view and
     * user visibility.
     */
    private boolean viewCreated = false;
    /**
     * Set in findViews, so setUserVisibleHint runs setup at most once after the view exists;
     * onViewCreated does not check it.
     */
    private boolean dataLoaded = false;
    EditRecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    private LoadStateView loadStateView;
    private SyncRecordReceiver syncReceiver;
    /**
     * Kept from onAttach so that sendRecordEditBroadcast can send without looking up the activity.
     */
    private Context context;
    // the message's what is the page to load
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Messages are posted with a 2000 ms delay by NextPageLoader and RecordLoadCallback.
            loadPage(message.what);
        }
    };

    private void readArguments() {
        if (getArguments() != null) {
            FslpCategoryModel categoryModel = (FslpCategoryModel) getArguments().getSerializable("ext_data");
        }
    }

    private void refreshData() {
        loadPage(1);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // On first attach the adapter is still null, so a sticky edit event delivered at
        // registration changes nothing.
        MMCEventBus.getDefault().register(this);
        syncReceiver = new SyncRecordReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.velviria.fengshui.pass.receiver.syncorder");
        // This registration on the activity is paired with the unregister in onDetach.
        getActivity().registerReceiver(syncReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_record_sub, container, false);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MMCEventBus.getDefault().unregister(this);
        if (syncReceiver != null) {
            getActivity().unregisterReceiver(syncReceiver);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // If the fragment is already visible when its view is created, setup runs here; otherwise
        // setUserVisibleHint runs it later.
        if (getUserVisibleHint()) {
            readArguments();
            findViews();
            initRecyclerView();
            checkLoginThenLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Setup runs only once the view exists and has not been set up yet, so switching back to
        // this page does not reload it.
        if (isVisibleToUser && viewCreated && !dataLoaded) {
            readArguments();
            findViews();
            initRecyclerView();
            checkLoginThenLoad();
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(new LoadMoreListener(recyclerView));
        androidx.recyclerview.widget.DividerItemDecoration divider = new androidx.recyclerview.widget.DividerItemDecoration(getActivity(), RecyclerView.VERTICAL);
        divider.setDrawable(new ColorDrawable(Color.parseColor("#dddddd")));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(divider);
        refreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.fslp_color_11),
                getResources().getColor(R.color.fslp_color_12),
                getResources().getColor(R.color.fslp_color_13),
                getResources().getColor(R.color.fslp_color_14));
        /*
          在刷新的时候禁止手势的滑动,但仍然支持swipeRefresh的下拉刷新动作
         */
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, which blocks both scrolling and taps during a
                // refresh; false lets the RecyclerView handle it normally.
                return refreshLayout != null && refreshLayout.isRefreshing();
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新的时候清空所有数据
                //下拉刷新的时候编辑模式自动取消
                if (adapter != null) {
                    adapter.setEditMode(false);
                    adapter.clearItems();
                }
                // records is set only by a load response, so it may still be null before any data
                // has arrived.
                if (records != null) {
                    records.clear();
                }
                if (adapter != null) {
                    adapter.showLoading();
                }
                // Reloads from page 1 without re-syncing orders.
                refreshData();
            }
        });
    }

    private void findViews() {
        // Every setup path calls this, so setting dataLoaded here stops setUserVisibleHint from
        // repeating setup.
        dataLoaded = true;
        refreshLayout = rootView.findViewById(R.id.record_refresh_layout);
        recyclerView = rootView.findViewById(R.id.record_recyclerView);
        loadStateView = rootView.findViewById(R.id.fslp_record_load_lay);
    }

    private void checkLoginThenLoad() {
        // Page 1 loads whether the order sync fails or succeeds; after a success it waits one
        // second first.
        OrderSyncHelper.syncOrders(getActivity(), new OrderResultListener() {
            @Override
            public void onFailure() {
                refreshData();
            }

            @Override
            public void onSuccess() {
                // The new Handler binds to the calling thread's Looper, which must exist for
                // postDelayed to work.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                }, 1000);
            }
        });
    }

    /**
     * 分页加载房屋记录
     */

    private void loadPage(int page) {
        // Only a load of page 1 or lower shows state 1 and the refresh spinner; later pages load
        // without them.
        if (page <= 1) {
            showLoadState(1);
            refreshLayout.setRefreshing(true);
        }
        // The callback carries the requested page so it can schedule page+1, and it keeps this
        // fragment so it can update the fragment's views.
        FengShuiApi.fetchHouseTypeRecords(page, new RecordLoadCallback(this, page));
        refreshLayout.setRefreshing(false);
    }

    final void sendRecordEditBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.velviria.fengshui.pass.receiver.record_edit");
        // Listeners of record_edit receive status 2 in the extra fslp_top_record_edit_status.
        // RecordLoadCallback sends it on load start, on failure and on empty results.
        intent.putExtra("fslp_top_record_edit_status", 2);
        context.sendBroadcast(intent);
    }

    final void showLoadState(int state) {
        // The retry listener reloads page 1 and skips the order sync that initial setup performs.
        LoadStateView.updateStateWithListener(refreshLayout, loadStateView, state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
    }

    /**
     * Sticky delivery hands over the last posted edit event on registration, and MAIN runs the
     * handler on the UI thread where the adapter is changed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FslpRecordEidtType eidtType) {
        //编辑删除记录
        if (adapter != null) {
            adapter.setEditMode(eidtType.isEidt);
        }
    }

    private class SyncRecordReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null) {
                // Replaces the adapter's pay checker with a new PurchaseState, then rebinds every
                // row against it.
                adapter.setPayChecker(new PurchaseState(getActivity()));
                adapter.notifyDataSetChanged();
            }
        }
    }
}
