/*
 * Stand-in for the maker's WebView helper (oms.mmc SDK, not served): settings, bridge objects,
 * client and the URL to load for one WebView.
 */
package oms.mmc.web;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewHelper {
    protected WebView webView;
    protected WebSettings webSettings;
    private String url;

    public WebViewHelper(WebView webView) {
        this.webView = webView;
        this.webSettings = webView.getSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initSettings() {
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object bridge, String name) {
        webView.addJavascriptInterface(bridge, name);
    }

    public void setWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** Loads the URL that was set; nothing happens without one. */
    public void loadUrl() {
        if (url != null && url.length() > 0) {
            webView.loadUrl(url);
        }
    }
}
