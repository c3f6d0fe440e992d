/*
 * Hosts the compass fragment for taking a facing direction and hides ads and the top view. On
 * create it shows a guide dialog while the "openGuide" flag in the "Config" preferences is true,
 * which is the default. Activity results are passed on to the compass fragment.
 */
package com.velviria.fengshui.pass.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.ui.dialog.TakeFengshuiGuideDialog;
import com.velviria.fengshui.pass.ui.fragment.NormalCompassFragment;

public class TakeFangweiActivity extends FslpBaseTitleActivity {
    /**
     * Assigned in initData during onCreate, so onActivityResult can forward to it.
     */
    private NormalCompassFragment compassFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        compassFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestAds(false);
        setContentView(R.layout.fslp_takefangwei_activity);
        requestTopView(false);
        initData();
    }

    private void initData() {
        compassFragment = new NormalCompassFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Replace rather than add, so a recreated activity does not stack a second compass.
        fragmentTransaction.replace(R.id.fslp_takefangwei, compassFragment);
        fragmentTransaction.commit();

        getActivity();
        SharedPreferences preferences = getSharedPreferences(
                "Config", MODE_PRIVATE);
        // Nothing here clears the flag, so the guide appears on each create until other code
        // stores false.
        boolean openGuide = preferences.getBoolean("openGuide", true);
        if (openGuide) {
            showGuideDialog();
        }
    }

    private void showGuideDialog() {
        TakeFengshuiGuideDialog fragment = new TakeFengshuiGuideDialog();
        DialogFragment transaction = fragment;
        // The tag is this activity's class name.
        transaction.show(getSupportFragmentManager(), this.getClass().getName());
    }
}
