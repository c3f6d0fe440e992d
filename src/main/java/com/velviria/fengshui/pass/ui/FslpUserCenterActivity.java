/*
 * Shows the user-center screen by giving BaseCommonActivity MeFragment as the fragment class to
 * host.
 */
package com.velviria.fengshui.pass.ui;

import com.velviria.fengshui.pass.ui.fragment.MeFragment;

import oms.mmc.fast.base.BaseCommonActivity;

public final class FslpUserCenterActivity extends BaseCommonActivity
{
    @Override
    public Class<?> getFragmentClass()
    {
        return MeFragment.class;
    }
}
