/*
 * Fragment that shows a web page in a WebView created in code, inside a layout that has none.
 * initWebView does the setup in a fixed order. loadWebUrl builds the helper and URL, then come
 * settings, the web client and the JS bridge. The page loads unless shouldDeferLoad says
 * otherwise, and the title bar is set up last. The boolean hooks all return false here; a subclass
 * can override them to show a title bar, edit title or back button, or to defer loading.
 * needsInitialLoad lets setUserVisibleHint call loadPage the first time the fragment becomes
 * visible.
 */
package com.velviria.fengshui.pass.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.FslpBaseApplication;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.pass.FslpWebBridge;
import com.velviria.fengshui.pass.ui.GmWebPayActivity;

import oms.mmc.app.fragment.WebBaseFragment;
import oms.mmc.util.DeviceUtils;
import oms.mmc.util.WebUrlUtils;
import oms.mmc.web.MMCJsCallJava;
import oms.mmc.web.MMCJsCallJavaV2;
import oms.mmc.web.PayActivityProvider;
import oms.mmc.web.WebIntentParams;

/**
 * 功能：显示网页的Fragment.
 * 说明：这个Fragment中包含WebView
 */

public class WebBrowserFragment extends WebBaseFragment {
    /**
     * Stays true until the first visible hint calls loadPage. Public so a host can clear it to
     * skip that load.
     */
    public boolean needsInitialLoad = true;

    /**
     * 获得该Fragment的一个实例
     */
    public static WebBrowserFragment newInstance(WebIntentParams params) {
        // Arguments are set only for non-null params, so a null call yields a fragment with no
        // arguments bundle.
        WebBrowserFragment f = new WebBrowserFragment();
        Bundle b = new Bundle();
        if (params != null) {
            b.putParcelable("com_velviria_web_intent_params", params);
            f.setArguments(b);
        }
        return f;

    }

    /**
     * 初始化TitleBar
     */
    private void initTitleBar() {
        //是否显示自定义头部
        if (showTitleBar()) {
            // These views are looked up only when showTitleBar is true; otherwise the whole bar is
            // hidden.
            Button leftBtn = findView(R.id.fslp_record_top_back);
            TextView tvTitle = findView(R.id.fslp_record_edit_title);
            TextView tvTopTitle = findView(R.id.fslp_top_title_tv);

            if (!showEditTitle()) {
                tvTitle.setVisibility(View.GONE);
            } else {

                tvTitle.setText(getEditTitle());

                tvTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the edit title steps back in page history. On the first page it
                        // shows a toast instead.
                        if (webView != null && webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            CommonUtils.showShortRes(getHostActivity(), R.string.fslp_web_back_page_top);
                        }
                    }
                });
            }

            // A null or empty title becomes "", so the top title always receives a non-null
            // string.
            if (TextUtils.isEmpty(intentParams.getTitle())) {
                intentParams.setTitle("");
            }
            tvTopTitle.setText(intentParams.getTitle());
            //后退按钮是否显示
            if (showBackButton()) {
                CommonUtils.setupBackButton(getActivity(), leftBtn);
            } else {
                leftBtn.setVisibility(View.GONE);
            }
        } else {
            findView(R.id.record_title_bar).setVisibility(View.GONE);
        }
    }


    /**
     * WebView 是否可以后退
     */
    public boolean canWebGoBack() {
        // Dereferences webView directly, so call it only after initWebView has created it.
        return webView.canGoBack();
    }

    /**
     * 延迟加载Web资源，默认false
     */
    protected boolean shouldDeferLoad() {
        return false;
    }

    protected boolean showTitleBar() {
        return false;
    }

    /**
     * 是否显示编辑标题
     */
    protected boolean showEditTitle() {
        return false;
    }

    /**
     * 获得编辑标题
     */
    protected String getEditTitle() {
        return FslpBaseApplication.instance.getString(R.string.fslp_web_back_page);
    }

    /**
     * 是否显示返回按钮
     */
    protected boolean showBackButton() {
        return false;
    }

    /**
     * 后退按钮操作
     */
    public void goBackPage() {

        if (webView != null) {
            webView.goBack();
        }

    }

    @Override
    protected void initJsBridge() {

        // Pay screen defaults to GmWebPayActivity unless the host activity supplies its own
        // through PayActivityProvider.
        Class payActClass = GmWebPayActivity.class;
        if (getActivity() instanceof PayActivityProvider) {
            payActClass = ((PayActivityProvider) getActivity()).getPayActClass();

        }
        FslpWebBridge bridge = new FslpWebBridge(getActivity(), payActClass, webView, intentParams);
        // 初始化JS交互
        MMCJsCallJava jsCallJava = new MMCJsCallJava(bridge);
        // The same bridge is exposed to page scripts under two names, lingjiWebApp and
        // MMCWKEventClient.
        webHelper.addJavascriptInterface(jsCallJava, "lingjiWebApp");
        MMCJsCallJavaV2 jsCallJavaV2 = new MMCJsCallJavaV2(bridge);
        webHelper.addJavascriptInterface(jsCallJavaV2, "MMCWKEventClient");
    }

    @Override
    protected void initWebView() {
        progressBar = findView(oms.mmc.R.id.web_progressbar);
        reloadLayout = findView(oms.mmc.R.id.web_reload_layout);
        FrameLayout container = findView(oms.mmc.R.id.web_container);
        // Built with the activity context and inserted at index 0, so it draws below the
        // container's other children.
        webView = new WebView(getActivity());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(webView, 0, layoutParams);
        reloadLayout.setVisibility(View.GONE);
        reloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the reload layout retries the current page.
                webView.reload();
            }
        });
        // Must run first: it creates webHelper, which initJsBridge uses to add the interfaces.
        loadWebUrl();
        initWebSettings();

        initWebClient();
        //初始化js交互
        initJsBridge();

        //设置加载页面
        if (!shouldDeferLoad()) {
            loadPage();
        }

        //初始化头部
        initTitleBar();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fslp_webbrowser_no_webview, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void loadWebUrl() {
        // Each call replaces webHelper with a fresh helper, applying the fixed text zoom and
        // hardware layer.
        webHelper = new TextZoomWebHelper(webView);
        webHelper.initSettings();

        String userId = intentParams.getUserId();
        // Without a login token the user id is dropped, so the URL is built without one.
        if (TextUtils.isEmpty(intentParams.getLoginToken())) {
            userId = null;
        }

        String deviceId = DeviceUtils.getDeviceId(getActivity());
        String url = WebUrlUtils.buildUrl(getActivity(), intentParams.getAppId(), intentParams.getUrl(), userId, deviceId, intentParams.getChannel());
        webHelper.setUrl(url);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first visible hint loads the page; clearing the flag stops later hints from
        // reloading.
        if (isVisibleToUser && needsInitialLoad) {
            loadPage();
            needsInitialLoad = false;  // 防止重复加载
        }
    }

    @Override
    public void refresh() {
        super.refresh();
    }
}
