/*
 * Shared base for the app's screens. It wires the Fragmentation support delegate into the activity
 * lifecycle and into touch and back handling, caches the application object, and decides on each
 * creation whether ads are shown. onCreate stores the application and runs loadAds before the
 * parent's onCreate, then injects router arguments and initialises the delegate. It also offers
 * postDelayed2, a timer-based delay that runs work on the UI thread.
 */
package com.velviria.fengshui.pass.ui;

import android.os.Bundle;
import android.view.MotionEvent;

import com.velviria.fengshui.lib_base.router.ArouterRouter;
import com.velviria.fengshui.lib_base.ui.FslpLibBaseActivity;
import com.velviria.fengshui.pass.FslpApplication;

import java.util.Timer;
import java.util.TimerTask;

import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.SupportActivityDelegate;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import oms.mmc.helper.ActivityCallback;
import oms.mmc.order.OrderMap;
import oms.mmc.order.OrderStore;

/**
 * 风水罗盘项目BaseActivity
 */
public class FslpBaseActivity extends FslpLibBaseActivity implements ISupportActivity, ActivityCallback {

    private FslpApplication app = null;

    final SupportActivityDelegate fragmentHelper = new SupportActivityDelegate(this);

    /**
     * Starts true, and loadAds can only clear it, never set it back.
     */
    private boolean adsEnabled = true;//是否可继续展示广告

    public FragmentAnimator getFragmentAnimator() {
        return fragmentHelper.getFragmentAnimator();
    }

    public FslpApplication getApp() {
        return app;
    }

    /**
     * Reflects the application's version flag rather than stored order records.
     */
    protected boolean hasPurchased() {
        return getApp().isGmVersion();
    }

    protected void postDelayed2(final Runnable runnable, long delayMillis) {
        // Each call creates its own Timer, whose task runs on the timer's background thread;
        // runOnUiThread moves the runnable back to the main thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Checked when the delay ends, so a screen closed in the meantime drops the
                // runnable.
                if (!isFinishing()) {
                    runOnUiThread(runnable);
                }
            }
        }, delayMillis);
    }


    protected void loadAds() {

        // Any stored order flagged payable turns ads off, and the loop stops at the first one
        // found.
        for (OrderMap orderMap : OrderStore.getOrders(getApplicationContext())) {
            if (orderMap.getBoolean("OrderMap_key_order_payable", false)) {
                adsEnabled = false;
                break;
            }
        }
        //根据订单情况来控制广告的显示与否
        requestAds(adsEnabled);
        requestAdsSize(adsEnabled);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The delegate gets the event first; if it returns true, normal dispatch is skipped
        // because of the short-circuit.
        return fragmentHelper.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Back handling is left entirely to the delegate, and the parent's onBackPressed is not
        // called here.
        fragmentHelper.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set first, so getApp() is non-null for loadAds and for everything that runs later in
        // creation.
        this.app = (FslpApplication) getApplication();
        loadAds();
        super.onCreate(savedInstanceState);

        requestFloatTopView(false);

        ArouterRouter.inject(this);

        // The delegate is created last, after router injection, and is torn down in onDestroy
        // before the parent.
        fragmentHelper.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        fragmentHelper.onDestroy();
        super.onDestroy();
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        fragmentHelper.onPostCreate(savedInstanceState);
    }

    @Override
    public void onBackPressedSupport() {
        fragmentHelper.onBackPressedSupport();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return fragmentHelper.onCreateFragmentAnimator();
    }

    @Override
    public SupportActivityDelegate getSupportDelegate() {
        return fragmentHelper;
    }

}
