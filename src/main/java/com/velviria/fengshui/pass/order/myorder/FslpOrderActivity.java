/*
 * Hosts the order screen. onCreate sets the layout and places an OrderTabFragment into the base
 * container, and setupTopBarView hides the top bar. Activity results are forwarded to that
 * fragment, which is why the reference is kept in currentFragment.
 */
package com.velviria.fengshui.pass.order.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.ui.FslpBaseTitleActivity;

import oms.mmc.widget.MMCTopBarView;

/**
 * 订单主页面
 *
 */
public class FslpOrderActivity extends FslpBaseTitleActivity {

    private Fragment currentFragment;

    /**
     * commit schedules the replacement for the fragment manager instead of running it on the spot.
     */
    private void replaceFragment(int container, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(container, fragment);
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super is not called, so only currentFragment receives the result. The field is assigned
        // in onCreate, before any result can be delivered.
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pager);
        getActivity();
        // 布置内容
        currentFragment = Fragment.instantiate(this, OrderTabFragment.class.getName(), null);
        replaceFragment(R.id.base_container, currentFragment);
    }

    @Override
    protected void setupTopBarView(MMCTopBarView view) {
        view.setVisibility(View.GONE);
    }

}
