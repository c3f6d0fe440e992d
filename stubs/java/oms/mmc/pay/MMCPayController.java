/*
 * Plain stand-in for the maker's legacy pay SDK (oms.mmc.pay; billing is a service that is not
 * rebuilt here): what a legacy order bought, kept with GmPayParams, and the controller a pay page
 * hands its orders to. A payment answers unpaid, on the main thread.
 */
package oms.mmc.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.Serializable;

public class MMCPayController {
    /** Which pay flow the controllers of the process take. */
    public static MMCPayFlow payFlow;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnOrderResult callback;

    public MMCPayController(Activity activity, OnOrderResult callback) {
        this.callback = callback;
    }

    public void goPay(Activity activity, PayIntentParams params) {
        final String serverId = params.serverId;
        handler.post(() -> {
            if (callback != null) callback.onPayFailed(serverId);
        });
    }

    /** No pay screen of the SDK is stood in for, so no result comes back from one. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
        callback = null;
        handler.removeCallbacksAndMessages(null);
    }

    public enum MMCPayFlow {
        GMPAY
    }

    /** What a payment tells the page that started it. */
    public interface OnOrderResult {
        void onPayFailed(String serverId);
    }

    public static class ServiceContent implements Serializable {
    }
}
