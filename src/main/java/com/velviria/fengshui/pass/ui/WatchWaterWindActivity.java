/*
 * Shows the water-and-wind fragment in the common container under a fixed title. It adds the
 * fragment only on first creation, tagged with its simple class name.
 */
package com.velviria.fengshui.pass.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.ui.fragment.WaterWindFragment;

public class WatchWaterWindActivity extends FslpBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_container);
        // A recreated activity keeps the fragment its saved state restores.
        if (savedInstanceState != null) {
            return;
        }
        WaterWindFragment fragment = new WaterWindFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets the add go through even after state was saved, at the cost
        // of possibly losing it.
        ft.add(R.id.Common_flContainer, fragment, WaterWindFragment.class
                .getSimpleName()).commitAllowingStateLoss();
    }

    @Override
    protected void setupTopTitle(TextView titleview) {
        super.setupTopTitle(titleview);
        titleview.setText(R.string.xuankong_fengshui_title);
    }
}
