package com.velviria.huangli.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velviria.fengshui.pass.ui.fragment.HuangliFragment;

/**
 * The almanac of one day: today, or the day whose time is in the "ext_data" extra (HuangliFragment
 * then hides its date-selection entry).
 */
public class HuangliActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the old fragment, and adding another
        // would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new HuangliFragment()).commit();
        }
    }
}
