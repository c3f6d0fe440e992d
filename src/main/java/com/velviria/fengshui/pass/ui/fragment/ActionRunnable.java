package com.velviria.fengshui.pass.ui.fragment;

/**
 * Wraps GongweiDetailFragment.refreshCompassView as a Runnable so that it can be posted.
 */
public final class ActionRunnable implements java.lang.Runnable {
    public final com.velviria.fengshui.pass.ui.fragment.GongweiDetailFragment target;
    
    public ActionRunnable(com.velviria.fengshui.pass.ui.fragment.GongweiDetailFragment target) {
        this.target = target;
    }
    
    @java.lang.Override()
    public final void run() {
        target.refreshCompassView();
    }
}
