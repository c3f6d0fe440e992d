/*
 * Plain stand-in for the maker's pay SDK entry (com.linghit.pay, Google Play billing inside; a
 * billing service is not rebuilt here). A purchase answers unpaid; only a test's own call to
 * answerNextPurchase makes the next one paid or cancelled. The answer comes on the main thread,
 * as the billing flow's does.
 */
package com.linghit.pay.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.linghit.pay.model.PayParams;

import java.util.UUID;

public class PayManager {
    public enum Answer { UNPAID, PAID, CANCELLED }

    private static final PayManager INSTANCE = new PayManager();
    private Answer next = Answer.UNPAID;

    public static PayManager getInstance() {
        return INSTANCE;
    }

    /** For tests: how the next purchase ends; the one after it answers unpaid again. */
    public synchronized void answerNextPurchase(Answer answer) {
        next = answer;
    }

    public void startPay(Activity activity, PayParams params, PayCallback callback) {
        final Answer answer;
        synchronized (this) {
            answer = next;
            next = Answer.UNPAID;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (answer == Answer.CANCELLED) {
                callback.onCancel();
            } else if (answer == Answer.PAID) {
                String orderId = "GPA." + UUID.randomUUID();
                try {
                    callback.onSuccess(orderId, new Purchase("{\"orderId\":\"" + orderId + "\"}", ""),
                            new SkuDetails("{\"price_amount_micros\":0,\"price_currency_code\":\"USD\"}"));
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(e);
                }
            } else {
                callback.onFail(params.getProductString());
            }
        });
    }
}
