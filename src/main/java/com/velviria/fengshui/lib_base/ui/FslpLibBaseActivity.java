/*
 * Base activity for the library's screens. It turns off ads and the floating top view and lets
 * subclasses log events through CommonUtils.
 */
package com.velviria.fengshui.lib_base.ui;

import android.os.Bundle;

import com.velviria.fengshui.lib_base.utils.CommonUtils;

import oms.mmc.app.BaseMMCActionBarActivity;

public class FslpLibBaseActivity extends BaseMMCActionBarActivity {

    protected void logEvents(String... eventIds) {
        CommonUtils.logEvent(this, eventIds);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestAds(false);
        requestAdsSize(false);
        super.onCreate(savedInstanceState);

        requestFloatTopView(false);


    }
}
