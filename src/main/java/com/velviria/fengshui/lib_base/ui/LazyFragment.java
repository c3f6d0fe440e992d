/*
 * Delays a fragment's data loading until its view exists and it is visible to the user, calling
 * initData once per created view. Visibility comes from either setUserVisibleHint, used by pagers,
 * or onHiddenChanged, used for show and hide. View state comes from createContentView and
 * onDestroyView, and both paths meet in tryLoadData.
 */
package com.velviria.fengshui.lib_base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LazyFragment extends FslpLibBaseFragment {


    private View rootView;

    private boolean viewCreated;

    private boolean visibleToUser;
    private boolean firstLoad = true;
    private boolean loaded = false;

    public boolean isUserVisible() {
        return visibleToUser;
    }

    public boolean isViewCreated() {
        return viewCreated;
    }

    protected void tryLoadData() {
        if (isViewCreated() && isUserVisible()) {
            // Both flags are cleared before initData, so later visibility changes do not reload
            // until createContentView sets firstLoad again.
            if (loaded || isFirstLoad()) {
                loaded = false;
                firstLoad = false;
                initData();
            }
        }
    }

    public void onArgumentsParsed(Bundle args) {

    }

    protected void onUserInvisible() {
        visibleToUser = false;
    }

    protected void onUserVisible() {
        visibleToUser = true;
        tryLoadData();
    }

    protected abstract View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    // Reuses the inflated view and only builds it on the first call
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A kept view may still be attached to its previous container, so it is removed first to
        // avoid adding a child that already has a parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflateView(inflater, container, savedInstanceState);
            onContentViewCreated(rootView);
        }

        // Reset on every view creation so the next visible moment loads once. If visibility
        // arrived earlier, the tryLoadData below performs that load.
        firstLoad = true;

        viewCreated = true;
        tryLoadData();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestTopView(false);
        Bundle args = getArguments();
        // Subclasses receive arguments here only when the bundle has at least one entry, and
        // before any view is created.
        if (args != null && args.size() > 0) {
            onArgumentsParsed(args);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onUserVisible();
        } else {
            onUserInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            onUserVisible();
        } else {
            onUserInvisible();
        }
    }

    public boolean isFirstLoad() {
        return this.firstLoad;
    }
}
