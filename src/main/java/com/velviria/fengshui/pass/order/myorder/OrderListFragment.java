/*
 * Base list page for a single order category, taken from the "ext_data" argument and defaulting to
 * "ziwei". Once the lazy content view exists, initList wires up the RecyclerView, click routing by
 * category and order subject, pull-to-refresh and load-more, and a retry click, then shows the
 * loading state. Fetching is left to loadData, which is empty here. adapter, pageIndex and hasMore
 * are fields that initList, requestData and finishRefresh read, so whatever fills them must do so
 * before those methods run.
 */
package com.velviria.fengshui.pass.order.myorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.bean.FslpOrderBean;
import com.velviria.fengshui.lib_base.config.YearManager;
import com.velviria.fengshui.lib_base.router.ArouterRouter;
import com.velviria.fengshui.lib_base.ui.LazyFragment;
import com.velviria.fengshui.pass.UrlConfig;
import com.velviria.fengshui.pass.adapter.BaseListAdapter;
import com.velviria.fengshui.pass.navigation.PluginNavigator;
import com.velviria.fengshui.pass.order.LoadStateView;
import com.velviria.fengshui.pass.order.model.FslpCategoryModel;
import com.velviria.fengshui.pass.order.record.FengShuiRecordListNewActivity;
import com.velviria.fengshui.pass.ui.OfficeFengshuiActivity;
import com.velviria.fengshui.pass.ui.TakeFangweiActivity;
import com.velviria.fengshui.pass.utils.ActivityNavigator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * 订单列表页
 *
 */
public class OrderListFragment extends LazyFragment {

    /**
     * Category id that selects the click route. onCreate replaces it when arguments are present.
     */
    protected String category = "ziwei";
    protected SmartRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected LoadStateView loadStateView;

    /**
     * 1-based page number. finishRefresh treats page 1 as a pull-to-refresh and any other page as
     * a load-more.
     */
    protected int pageIndex = 1;
    /**
     * Whether more pages exist. finishRefresh turns load-more on or off from this value.
     */
    protected boolean hasMore;

    /**
     * Set by requestData and cleared by finishRefresh. While it is true, the touch listener
     * swallows list touches.
     */
    protected boolean refreshing;

    protected BaseListAdapter adapter;

    /**
     * Picks a year from an order's subject by checking 2019, 2020 and 2021 in that order; the
     * first one found wins. A subject containing both 2019 and 2021 gives 2019. A subject with
     * none of them, or an item that is not a ListBean, falls back to YearManager's current year.
     */
    private int parseYear(Object data) {
        int year;
        if (data instanceof FslpOrderBean.ListBean) {
            FslpOrderBean.ListBean item = (FslpOrderBean.ListBean) data;
            String subject = item.getSubject();
            if (subject.contains("2019")) {
                year = 2019;
            } else if (subject.contains("2020")) {
                year = 2020;
            }else if (subject.contains("2021")) {
                year = 2021;
            } else {
                year = YearManager.getInstance().getCurrentYear();
            }
        } else {
            year = YearManager.getInstance().getCurrentYear();
        }
        return year;
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_sub, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the view is built, so category is final by the time initList registers the
        // click routing.
        readCategoryArgument();
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        refreshLayout = contentView.findViewById(R.id.smartRefreshLayout);
        loadStateView = contentView.findViewById(R.id.order_loadview);
        recyclerView = contentView.findViewById(R.id.order_recyclerView);
        initList();
    }

    @Override
    protected void initData() {
        loadData();
    }

    private void readCategoryArgument() {
        if (getArguments() != null) {
            // The argument is cast to FslpCategoryModel, and only its category id is kept.
            FslpCategoryModel categoryModel = (FslpCategoryModel) getArguments().getSerializable("ext_data");
            category = categoryModel.getCategoryId();
        }
    }

    /**
     * Does nothing here. Both requestData and the retry click call it, so an override performs the
     * actual fetch.
     */
    protected void loadData() {
    }

    /**
     * Needs the views found in onContentViewCreated. adapter must already be non-null, because a
     * click listener is registered on it.
     */
    protected void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data) {
                // bazi and ziwei open fixed pages whatever item was tapped. fengshui chooses a
                // route from the item's subject. online opens the web page at UrlConfig.touchUrl.
                // Any other category does nothing.
                if (category.equals("bazi")) {
                    ActivityNavigator.openBaziPage(getContext());
                } else if (category.equals("ziwei")) {
                    ActivityNavigator.openZiweiPage(getContext());
                } else if (category.equals("fengshui")) {
                    if (data instanceof FslpOrderBean.ListBean) {
                        FslpOrderBean.ListBean item = (FslpOrderBean.ListBean) data;
                        Intent intent;
                        // Subjects are tested from top to bottom and the first match wins. Most
                        // tests are substring checks; the quanfangwei resource string and "办公桌风水"
                        // need an exact match. A fengshui subject that matches nothing opens the
                        // record list.
                        if (item.getSubject().contains("高级罗盘")) {
                            intent = new Intent(getContext(), TakeFangweiActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            // Also finishes the host activity, so going back does not return to
                            // the order list.
                            getActivity().finish();
                        } else if (item.getSubject().contains("麦玲玲")) {
                            // The parsed year is passed to the routed page under "extra_data".
                            int year = parseYear(data);
                            Bundle bundle = new Bundle();
                            bundle.putInt("extra_data", year);
                            ArouterRouter.navigateWithBundle("/fortune/mll_fortune", bundle);
                        } else if(item.getSubject().equals(getContext().getResources().getString(R.string.fslp_quanfangwei))){
                            // 全方位订单不跳转
                        }else if (item.getSubject().equals("办公桌风水")) {
                            intent = new Intent(getContext(), OfficeFengshuiActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        } else if (item.getSubject().contains("旺桃花")) {// mll;2020
                            // Passes a fixed year of 2020 to the "mll" module rather than calling
                            // parseYear.
                            PluginNavigator.getInstance().openModule(getActivity(), "mll", String.valueOf(2020));
                        } else if (item.getSubject().contains("择日")) {
                            PluginNavigator.getInstance().openModule(getActivity(), "zeri", "");
                        } else if (item.getSubject().contains("财位罗盘")) {
                            PluginNavigator.getInstance().openModule(getContext(), "caiweiLuopan", "");
                        }else if (item.getSubject().contains("玄空风水")) {
                            PluginNavigator.getInstance().openModule(getContext(), "xuankong", "");
                        } else if (item.getSubject().contains("家居风水")) {
                            PluginNavigator.getInstance().openModule(getContext(), "jiajiv_fenghsui", "");
                        } else {
                            intent = new Intent();
                            intent.setClassName(getContext(), FengShuiRecordListNewActivity.class.getName());
                            startActivity(intent);
                        }
                    }
                } else if (category.equals("online")) {
                    // 跳转在线咨询界面,跳转URL
                    String url = UrlConfig.touchUrl;
                    ActivityNavigator.openWebPage(getContext(), url);
                }
            }
        });

        // 刷新中屏蔽列表触摸
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so items cannot be tapped during a refresh.
                // Otherwise the list handles touches normally.
                return refreshing;
            }
        });
        // These are static setters on SmartRefreshLayout. They affect other SmartRefreshLayout
        // instances too, not only refreshLayout, and are set again on every initList call.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //全局设置主题颜色
                layout.setPrimaryColorsId(new int[]{R.color.ysf_white, R.color.fslp_color_10});
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context);
            }
        });
        // A refresh resets to page 1. A load-more leaves pageIndex unchanged, so it loads whatever
        // page the field currently holds.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData(true);
            }
        });
        loadStateView.setFailClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry goes back to the first page but does not set refreshing, unlike
                // requestData.
                pageIndex = 1;
                loadData();
            }
        });
        // Code 1 takes the default branch: the loading panel is shown and the refresh layout is
        // hidden.
        updateLoadState(1);
    }

    protected void requestData(boolean refresh) {
        refreshing = true;
        if (refresh) {
            pageIndex = 1;
        }
        loadData();
    }

    /**
     * pageIndex must still name the requested page when this runs, or the wrong gesture is ended.
     * After that, refreshing is cleared and load-more is enabled only when hasMore is true.
     */
    protected void finishRefresh() {
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        refreshing = false;
        refreshLayout.setEnableLoadMore(hasMore);
    }

    protected void updateLoadState(int loadState) {
        // Codes follow LoadStateView: 4 shows content, 2 failure, 3 empty, and anything else
        // loading. refreshLayout acts as the content view.
        LoadStateView.updateState(refreshLayout, loadStateView, loadState);
    }
}
