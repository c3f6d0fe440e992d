/*
 * Forwards the adapter's lock-click callback to the activity. Each click's position and bean are
 * passed unchanged to JiaJvFengshuiActivity.onLockClick, so the activity holds all the handling
 * logic.
 */
package com.velviria.fengshui.pass.ui;

import com.velviria.fengshui.pass.adapter.MultiTypeAdapter2;
import com.velviria.fengshui.pass.module.bean.JiajvLockBean;

public final class JiaJvLockListener implements MultiTypeAdapter2.OnLockClickListener {
    /**
     * Target of every forwarded click; the constructor stores it as given.
     */
    public final JiaJvFengshuiActivity activity;

    public JiaJvLockListener(JiaJvFengshuiActivity jiaJvFengshuiActivity) {
        this.activity = jiaJvFengshuiActivity;
    }

    @Override
    public final void onLockClick(int i, JiajvLockBean jiajvLockBean) {
        this.activity.onLockClick(i, jiajvLockBean);
    }
}
