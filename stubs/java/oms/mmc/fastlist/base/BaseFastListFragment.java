/*
 * Stand-in for the fast kit's list page (maker's SDK, not served): a multitype list in a
 * pull-to-refresh layout, filled page by page by its view model. The page layout from the settings,
 * if any, is shown; its RecyclerView is the list (in its SmartRefreshLayout, if it sits in one), or,
 * when it has none, the list is added below its views.
 */
package oms.mmc.fastlist.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fast.multitype.MultiTypeAdapter;
import oms.mmc.fastlist.config.FastListConfig;
import oms.mmc.fastlist.viewmodel.IFastListViewModel;

/**
 * Builds the list page in onCreateView from the subclass's config, then in onViewCreated sets the
 * adapter, gets the view model and asks it for page 1. Refresh asks for page 1 again and load-more
 * for the last loaded page plus one. The view model answers through onLoaded, which clears the
 * items when the page is 1 or less, appends the rest and turns load-more off once the items reach
 * the total, or through onFailed, which only stops the spinners. The listener is dropped when the
 * view goes.
 */
public abstract class BaseFastListFragment extends Fragment implements IFastListViewModel.LoadListener {
    protected FragmentActivity _mActivity;
    private FastListConfig config;
    private IFastListViewModel viewModel;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    private final List<Object> items = new ArrayList<>();
    private int page = 1;

    /** The view model that loads the pages. */
    protected abstract IFastListViewModel createViewModel();

    protected void setupPageConfig(FastListConfig.Builder builder) {
    }

    /** Registers the item binders on the list's adapter. */
    protected void onItemRegister(MultiTypeAdapter adapter) {
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** Sets up the list: its adapter, with the binders the subclass registers, and its layout. */
    protected void setData() {
        adapter = new MultiTypeAdapter();
        onItemRegister(adapter);
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FastListConfig.Builder builder = new FastListConfig.Builder();
        setupPageConfig(builder);
        config = builder.build();
        View root = config.layoutId != 0 ? inflater.inflate(config.layoutId, container, false) : null;
        recyclerView = root == null ? null : findList(root);
        if (recyclerView == null) {
            recyclerView = new RecyclerView(inflater.getContext());
            refreshLayout = new SmartRefreshLayout(inflater.getContext());
            refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(-1, -1));
            if (root instanceof LinearLayout) {
                ((LinearLayout) root).addView(refreshLayout, new LinearLayout.LayoutParams(-1, 0, 1f));
            } else if (root instanceof ViewGroup) {
                ((ViewGroup) root).addView(refreshLayout, new ViewGroup.LayoutParams(-1, -1));
            } else {
                root = refreshLayout;
            }
        } else if (recyclerView.getParent() instanceof SmartRefreshLayout) {
            refreshLayout = (SmartRefreshLayout) recyclerView.getParent();
        } else {
            // A list outside a refresh layout is not pulled; the page still loads through it.
            refreshLayout = new SmartRefreshLayout(inflater.getContext());
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setData();
        viewModel = createViewModel();
        viewModel.setLoadListener(this);
        refreshLayout.setEnableLoadMore(config.enableLoadMore);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                viewModel.loadPage(layout, 1);
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                viewModel.loadPage(layout, page + 1);
            }
        });
        viewModel.loadPage(refreshLayout, 1);
    }

    @Override
    public void onDestroyView() {
        if (viewModel != null) {
            viewModel.setLoadListener(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onLoaded(List<?> pageItems, int total, int loadedPage) {
        if (loadedPage <= 1) {
            items.clear();
        }
        items.addAll(pageItems);
        page = loadedPage;
        MultiTypeAdapter.setData(adapter, items);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(config.enableLoadMore && items.size() < total);
    }

    @Override
    public void onFailed(int failedPage) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
