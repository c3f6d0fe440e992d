/*
 * Returns the process-wide greenrobot EventBus. On first use it builds that bus with subscriber
 * method verification skipped for four base activity and fragment classes.
 */
package com.velviria.fengshui.pass.config;

import oms.mmc.app.BaseActionBarActivity;
import oms.mmc.app.BaseActivity;
import oms.mmc.app.fragment.BaseFragmentActivity;
import oms.mmc.app.fragment.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;

public class MMCEventBus {

    private MMCEventBus() {

        try {
            // The builder has to be configured before installDefaultEventBus() installs it. Once the default bus
            // exists, later settings have no effect.
            EventBusBuilder builder = EventBus.builder();
            builder.skipMethodVerificationFor(BaseFragment.class);
            builder.skipMethodVerificationFor(BaseActionBarActivity.class);
            builder.skipMethodVerificationFor(BaseActivity.class);
            builder.skipMethodVerificationFor(BaseFragmentActivity.class);
            builder.installDefaultEventBus();
        } catch (Exception ignored) {
            // Reached when installDefaultEventBus finds that a default bus already exists.
            // getDefault then returns that bus, which was built without these settings.
            ignored.printStackTrace();
        }
    }

    /**
     * Declared volatile so the double-checked lock in getDefault sees a fully built instance. The
     * instance is kept only to record that setup has run once.
     */
    private static volatile MMCEventBus defaultInstance;

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (MMCEventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MMCEventBus();
                }
            }
        }
        return EventBus.getDefault();
    }
}
