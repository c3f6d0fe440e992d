/*
 * Stand-in for the maker's JavaScript bridge object (oms.mmc SDK, not served): the methods a page
 * calls on it run on the main thread through the app's callback.
 */
package oms.mmc.web;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

public class MMCJsCallJava {
    private final WebJsCallback callback;
    private final Handler main = new Handler(Looper.getMainLooper());

    public MMCJsCallJava(WebJsCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void MMCLogin(final String data) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.MMCLogin(data);
            }
        });
    }

    @JavascriptInterface
    public void MMCPay(final String data) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.MMCPay(data);
            }
        });
    }
}
