/*
 * Stand-in for the maker's rewarded video ad (oms.mmc SDK, not served): no ad fills, so asking to
 * show one tells the reward callback false; it stops answering once its activity is destroyed.
 */
package oms.mmc.gmad.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class GoogleVideoLifeCallback implements LifecycleObserver {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String unitId;
    private Function1<? super Boolean, Unit> rewardCallback;
    private boolean destroyed;

    public GoogleVideoLifeCallback(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void setGetRewardCallback(Function1<? super Boolean, Unit> callback) {
        this.rewardCallback = callback;
    }

    public void showRewardAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && rewardCallback != null) {
                    rewardCallback.invoke(false);
                }
            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
