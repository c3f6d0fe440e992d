/*
 * Hosts a single BaseFragment chosen by the caller. launch packs a title, the fragment class and
 * an argument bundle into the intent. onCreate instantiates that class, places it in the container
 * and later forwards activity results to it.
 */
package com.velviria.fengshui.lib_base.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import com.velviria.fengshui.lib_base.R;

import oms.mmc.app.fragment.BaseFragment;

public class BaseDisPlayActivity extends FslpLibBaseActivity {

    public static void launch(Activity activity, String title, Class<?> fragmentClass, Bundle data) {
        Intent intents = new Intent(activity, BaseDisPlayActivity.class);
        intents.putExtra("extraTitle", title);
        // The Class object travels as a Serializable extra, which onCreate reads back with
        // getSerializableExtra.
        intents.putExtra("extraClass", fragmentClass);
        intents.putExtra("extraData", data);
        activity.startActivity(intents);
    }

    private BaseFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestAds(false);
        requestAdsSize(false);
        setContentView(R.layout.activity_contain);


        Intent intents = getIntent();
        if (intents == null) {
            finish();
            return;
        }
        Class<?> fcls = (Class<?>) intents.getSerializableExtra("extraClass");
        Bundle data = intents.getBundleExtra("extraData");

        if (fcls == null) {
            finish();
            return;
        }
        // newInstance needs an accessible no-argument constructor. If it fails, or the class is
        // not a BaseFragment, the activity closes.
        try {
            Object object = fcls.newInstance();
            if (object != null && (object instanceof BaseFragment)) {
                fragment = (BaseFragment) object;
                if (data != null) {
                    fragment.setArguments(data);
                }
            } else {
                finish();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }

        String title = intents.getStringExtra("extraTitle");
        // A missing or empty title hides the top bar rather than showing a blank one.
        if (!TextUtils.isEmpty(title)) {
            getTopBarView().getTopTextView().setText(title);
        } else {
            requestTopView(false);
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fslp_contain_ft, fragment);
        ft.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the hosted fragment. The fragment is null only when onCreate
        // returned early.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
