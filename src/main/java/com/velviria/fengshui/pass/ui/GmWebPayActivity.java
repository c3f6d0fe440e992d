/*
 * Hosts the payment flow in a PayFragment built from the launching intent, and routes every back
 * action, from hardware or the top-bar button, through onBackPressed. Until payFinished is true,
 * going back shows a confirm dialog instead of leaving. Confirming logs the choice to both
 * analytics services, sets payFinished, sets an OK result carrying pay_status, and calls
 * onBackPressed again, which then finishes. Activity results and restarts are passed on to the
 * fragment, and no instance state is saved.
 */
package com.velviria.fengshui.pass.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.linghit.pay.PayAnalytics;
import com.linghit.pay.PayConfirmDialog;
import com.linghit.pay.R;

import oms.mmc.app.fragment.BaseFragmentActivity;
import oms.mmc.pay.PayFragment;
import oms.mmc.stats.EventUtils;
import oms.mmc.widget.MMCTopBarView;

public class GmWebPayActivity extends BaseFragmentActivity
{
    protected MMCTopBarView topBar;
    protected PayFragment payFragment;
    /**
     * Starts false, so the first back press always asks for confirmation.
     */
    protected boolean payFinished = false;

    // 询问用户是否放弃支付
    private void showCancelPayDialog()
    {
        final PayConfirmDialog cancelDialog = new PayConfirmDialog(getActivity());
        cancelDialog.setTipText(R.string.pay_user_cancel_tip);
        cancelDialog.setConfirmClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                reportGoBackChoice(true);
                // Must be set before the onBackPressed call below, or that call would open the
                // dialog again instead of finishing.
                payFinished = true;
                cancelDialog.dismiss();
                Intent resultIntent = new Intent();
                resultIntent.putExtra("pay_status", 4);
                // The result is set before leaving, so the caller receives it when the activity
                // finishes.
                getActivity().setResult(Activity.RESULT_OK, resultIntent);
                onBackPressed();
            }
        });
        cancelDialog.setCancelClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                reportGoBackChoice(false);
                payFinished = false;
                cancelDialog.dismiss();
            }
        });
        cancelDialog.show();
    }

    /**
     * Sends the same event name and the confirm or cancel label to both analytics services.
     */
    private void reportGoBackChoice(boolean sure)
    {
        String sureString = sure ? "确定" : "取消";
        EventUtils.onEvent(getActivity(), "V3_Pay_GoBack", sureString);
        PayAnalytics.onEvent("V3_Pay_GoBack", sureString);
    }

    private void setupTopBar()
    {
        topBar.getLeftButton().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        topBar.getTopTextView().setText(R.string.pay_activity_title);
        topBar.getRightButton().setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // payFragment is created in onCreate, so results that arrive later are always passed on to
        // it.
        payFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed()
    {
        //当支付页面不需要返回对话框显示时，直接finish
        if (payFinished)
        {
            super.onBackPressed();
        } else
        {
            showCancelPayDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_main_activity);

        topBar = findViewById(R.id.pay_top_bar);
        PayAnalytics.onPageOpen(getActivity());
        setupTopBar();
        Bundle bundle = getIntent().getExtras();
        payFragment = PayFragment.newInstance(getIntent());
        // The fragment is attached to the pay_container view in the layout that was just set.
        replaceFragmentNo(R.id.pay_container, payFragment);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        payFragment.onHostRestart();
    }

    /**
     * Since super is skipped, the outgoing Bundle carries no fragment state, and a recreated
     * activity gets a fresh PayFragment from onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        //重写此方法，写空逻辑，所谓取消Activity 保存Framgent没必要
    }
}
