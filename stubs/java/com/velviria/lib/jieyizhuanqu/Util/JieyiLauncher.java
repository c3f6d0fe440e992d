/*
 * Stand-in for the Q&A (解疑) zone library (com.velviria.lib.jieyizhuanqu, not in the tree): the
 * zone itself is not rebuilt, so opening it shows the stand-in screen with the person and product
 * the app set.
 */
package com.velviria.lib.jieyizhuanqu.Util;

import android.app.Activity;

import com.velviria.lib.jieyizhuanqu.api.JieYiConfig;
import com.velviria.lib.jieyizhuanqu.manager.JieyiManager;

import stubmodule.StandInActivity;

public class JieyiLauncher {
    /** Throws IllegalStateException when the app has not set the zone up (JieyiManager.init). */
    public static void launch(Activity activity) {
        JieyiManager manager = JieyiManager.getInstance();
        JieYiConfig config = manager.getConfig();
        if (config == null) {
            throw new IllegalStateException("JieyiManager.init has not been called");
        }
        StandInActivity.open(activity, "the Q&A (解疑) zone",
                "product " + config.getProductId() + ", person: " + manager.getClientData());
    }
}
