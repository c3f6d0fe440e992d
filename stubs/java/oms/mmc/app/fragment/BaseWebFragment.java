/*
 * Stand-in for the maker's web page fragment (oms.mmc SDK, not served): a WebView in a container
 * with a progress bar and a reload view, loading the URL of its web params. Subclasses replace the
 * steps (views, URL, settings, client, bridge) through the hooks.
 */
package oms.mmc.app.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import oms.mmc.R;
import oms.mmc.web.WebIntentParams;
import oms.mmc.web.WebViewHelper;

public class BaseWebFragment extends Fragment {
    public static final String ARG_PARAMS = "com_velviria_web_intent_params";

    protected WebView webView;
    protected WebViewHelper webHelper;
    protected WebIntentParams intentParams;
    protected WebIntentParams webIntentParams;
    protected View progressBar;
    protected View reloadLayout;

    private View rootView;
    private boolean pendingLoad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        intentParams = args == null ? null : (WebIntentParams) args.getParcelable(ARG_PARAMS);
        webIntentParams = intentParams;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(R.id.web_container);
        ProgressBar bar = new ProgressBar(inflater.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        bar.setId(R.id.web_progressbar);
        frame.addView(bar, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));
        TextView reload = new TextView(inflater.getContext());
        reload.setId(R.id.web_reload_layout);
        reload.setGravity(Gravity.CENTER);
        reload.setText("\u21bb");
        frame.addView(reload, new FrameLayout.LayoutParams(-1, -1));
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        initWebView();
        if (pendingLoad) {
            loadPage();
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
        }
        rootView = null;
        super.onDestroyView();
    }

    protected void initWebView() {
        progressBar = findView(R.id.web_progressbar);
        reloadLayout = findView(R.id.web_reload_layout);
        FrameLayout container = findView(R.id.web_container);
        webView = new WebView(getActivity());
        container.addView(webView, 0, new ViewGroup.LayoutParams(-1, -1));
        reloadLayout.setVisibility(View.GONE);
        reloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        loadWebUrl();
        initWebSettings();
        initWebClient();
        initJsBridge();
        loadPage();
    }

    protected void loadWebUrl() {
        webHelper = new WebViewHelper(webView);
        webHelper.initSettings();
        webHelper.setUrl(intentParams.getUrl());
    }

    /** Shows the page's load progress in the progress bar. */
    protected void initWebSettings() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar instanceof ProgressBar) {
                    ((ProgressBar) progressBar).setProgress(newProgress);
                }
                if (progressBar != null) {
                    progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    protected void initWebClient() {
        setupWebViewClient();
    }

    protected void setupWebViewClient() {
        webHelper.setWebViewClient(new WebClient(this, getActivity()));
    }

    protected void initJsBridge() {
    }

    /** Loads the page, or once the WebView exists when it does not yet. */
    public void loadPage() {
        if (webHelper == null) {
            pendingLoad = true;
            return;
        }
        pendingLoad = false;
        if (reloadLayout != null) {
            reloadLayout.setVisibility(View.GONE);
        }
        webHelper.loadUrl();
    }

    public void startLoad() {
        loadPage();
    }

    public void reload() {
        if (webView == null) {
            return;
        }
        if (reloadLayout != null) {
            reloadLayout.setVisibility(View.GONE);
        }
        if (webView.getUrl() == null) {
            loadPage();
        } else {
            webView.reload();
        }
    }

    public void refresh() {
        reload();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        View root = rootView != null ? rootView : getView();
        return root == null ? null : (T) root.findViewById(id);
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public Application getApplication() {
        return requireActivity().getApplication();
    }

    /** Shows progress while a page loads and the reload view when it fails; other schemes open outside. */
    public static class WebClient extends WebViewClient {
        private final BaseWebFragment owner;
        private final Activity activity;

        public WebClient(BaseWebFragment owner, Activity activity) {
            this.owner = owner;
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
                return false;
            }
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                // Nothing on the device handles the scheme; the page stays as it is.
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (owner.progressBar != null) {
                owner.progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (owner.progressBar != null) {
                owner.progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (request.isForMainFrame() && owner.reloadLayout != null) {
                owner.reloadLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
