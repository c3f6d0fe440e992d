/*
 * Applies the inherited WebView settings, then fixes text zoom at 100 percent and switches the
 * WebView to a hardware layer.
 */
package com.velviria.fengshui.pass.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import oms.mmc.web.WebViewHelper;

public class TextZoomWebHelper extends WebViewHelper {

    public TextZoomWebHelper(WebView wv) {
        super(wv);
    }

    @Override
    public void initSettings() {
        super.initSettings();
        webSettings.setTextZoom(100);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

}
