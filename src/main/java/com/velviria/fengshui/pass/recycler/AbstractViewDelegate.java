/*
 * Base for ViewDelegate implementations: it keeps the view type and host Activity given to the
 * constructor and returns that type from getViewType.
 */
package com.velviria.fengshui.pass.recycler;

import android.app.Activity;

public abstract class AbstractViewDelegate<T> implements ViewDelegate<T> {


    protected int viewType;

    protected Activity activity;

    public AbstractViewDelegate(Activity activity, int type) {
        this.viewType = type;
        this.activity = activity;
    }

    @Override
    public int getViewType() {
        return viewType;
    }


}
