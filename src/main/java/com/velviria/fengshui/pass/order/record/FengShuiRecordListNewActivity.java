/*
 * Hosts the record list: it hides the inherited top bar, fills base_container with an
 * OrderRecordFragment and passes activity results on to that fragment.
 */
package com.velviria.fengshui.pass.order.record;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.ui.FslpBaseTitleActivity;
import com.velviria.fengshui.pass.ui.fragment.OrderRecordFragment;

import oms.mmc.widget.MMCTopBarView;

/**
 * 记录列表-外层容器
 */
public class FengShuiRecordListNewActivity extends FslpBaseTitleActivity {
    private Fragment currentFragment;

    @Override
    protected void setupTopBarView(MMCTopBarView view) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fengshui_record_list);

        getActivity();

        // Makes a new fragment on every onCreate and keeps it in currentFragment, which is where
        // onActivityResult forwards results.
        currentFragment = Fragment.instantiate(this, OrderRecordFragment.class.getName(), null);
        showFragment(R.id.base_container, currentFragment);

    }

    private void showFragment(int id, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replace puts this fragment in place of whatever the container already holds, such as a
        // fragment restored after recreation.
        transaction.replace(id, fragment);
        transaction.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Sends results straight to the fragment held in currentFragment.
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }
}
