/*
 * Base fragment for the library's top-bar screens. It caches a context, runs ArouterRouter.inject
 * in onCreate and restyles the top-right button. It also gives subclasses helpers for event
 * logging and toasts, plus two empty hooks.
 */
package com.velviria.fengshui.lib_base.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velviria.fengshui.lib_base.R;
import com.velviria.fengshui.lib_base.router.ArouterRouter;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.lib_base.utils.DensityUtils;

import oms.mmc.app.fragment.BaseTopBarFragment;

public abstract class FslpLibBaseFragment extends BaseTopBarFragment {

    protected Context context;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Falls back to getContext only when onAttach left the field null.
        if (context == null &&  getContext() != null) {
            context = getContext();
        }
        ArouterRouter.inject(this);
    }

    protected void logEvents(String... eventIds) {
        CommonUtils.logEvent(getHostActivity(), eventIds);
    }

    public void showToastRes(int resId) {
        CommonUtils.showToastRes(getHostActivity(),resId,Toast.LENGTH_SHORT);
    }

    @Override
    protected void setupTopRightButton(Button view) {
        super.setupTopRightButton(view);

        // The casts assume the button sits in a LinearLayout and its wrapper in a RelativeLayout.
        // Any other parent type throws ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(lp);

        LinearLayout ll = (LinearLayout) findViewById(R.id.oms_mmc_top_right_layout);
        RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) ll.getLayoutParams();
        // 15 dp is converted to pixels, so at density 2.0 the margin is 30 px.
        llp.rightMargin = DensityUtils.dipToPx(getContext().getApplicationContext(), 15.0F);
        ll.setLayoutParams(llp);
    }

    /**
     * Empty hooks. LazyFragment calls onContentViewCreated once after inflating its view, and
     * initData when data should load.
     */
    protected void onContentViewCreated(View contentView) {

    }

    protected void initData() {

    }
}
