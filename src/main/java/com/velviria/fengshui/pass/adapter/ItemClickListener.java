package com.velviria.fengshui.pass.adapter;

import android.view.View;

import com.velviria.fengshui.pass.module.bean.CompassBean;

/**
 * Click listener that stores one row's position and bean. On a click it passes them, together with
 * the clicked view, to CompassAdapter.onItemClick, using the values fixed at construction.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final CompassAdapter handler;
    public final int position;
    public final CompassBean bean;

    public ItemClickListener(CompassAdapter handler, int position, CompassBean bean) {
        this.handler = handler;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public final void onClick(View view) {
        handler.onItemClick(this.position, this.bean, view);
    }

}
