/*
 * Opens the order-record list by putting OrderRecordFragment.newInstance(true) into the
 * base_container of the record-list layout, under the fslp_my_cesuan title.
 */
package com.velviria.fengshui.pass.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.ui.fragment.OrderRecordFragment;

public class JieYiOrderActivity extends FslpBaseTitleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fengshui_record_list);
        OrderRecordFragment recordFragment = OrderRecordFragment.newInstance(true);
        replaceFragment(R.id.base_container, recordFragment);
    }

    private void replaceFragment(int id, Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment the container already holds. After the activity is
        // recreated, the restored copy is therefore swapped for a fresh one.
        fragmentTransaction.replace(id, fragment);
        fragmentTransaction.commit();
    }
    @Override
    protected void setupTopTitle(TextView title) {
        super.setupTopTitle(title);
        title.setText(R.string.fslp_my_cesuan);
    }
}
