/*
 * Forwards activity lifecycle events to the Adjust SDK: a resumed activity calls Adjust.onResume
 * and a paused one calls Adjust.onPause, while the other callbacks do nothing. It only takes
 * effect once registered with the Application.
 */
package com.velviria.fengshui.pass.manager

import android.app.Activity
import android.app.Application.ActivityLifecycleCallbacks
import android.os.Bundle
import com.adjust.sdk.Adjust

/**
 * Activity生命周期跟踪类，用于Adjust SDK跟踪
 */
class ActivityLifecycleTracker : ActivityLifecycleCallbacks {
    
    override fun onActivityResumed(activity: Activity) {
        // 通知 Adjust 进入前台
        Adjust.onResume()
    }
    
    /**
     * Moving between activities pauses the old one before resuming the next, so Adjust sees a
     * short pause and resume pair each time.
     */
    override fun onActivityPaused(activity: Activity) {
        // 通知 Adjust 进入后台
        Adjust.onPause()
    }
    
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // 不需要实现
    }

    override fun onActivityStarted(activity: Activity) {
        // 不需要实现
    }
    
    override fun onActivityStopped(activity: Activity) {
        // 不需要实现
    }
    
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // 不需要实现
    }
    
    override fun onActivityDestroyed(activity: Activity) {
        // 不需要实现
    }
}
