/*
 * Compass tool screen with three tabs in a pager that cannot be swiped, linked to a sliding tab
 * strip, which opens on the tab named by the "data" intent extra. The third tab is a payment page
 * unless the luopan service has been bought or a payment has just succeeded. onPaySuccess sets
 * preferGuideFragment and rebuilds the views so that the tab becomes the water-wind fragment, then
 * opens the water-wind activity. The calibration icon either opens the calibration activity
 * directly or shows a preloaded full-screen ad, and that ad's close or still-loading callback
 * opens calibration instead. The ad view is destroyed in onDestroy.
 */
package com.velviria.fengshui.pass.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velviria.fengshui.lib_base.gm.GmAdManager;
import com.velviria.fengshui.lib_base.purchase.PurchaseState;
import com.velviria.fengshui.lib_base.ui.FslpLibBaseFragment;
import com.velviria.fengshui.lib_base.utils.PrefsUtils;
import com.velviria.fengshui.pass.adapter.TabPagerAdapter;
import com.velviria.fengshui.pass.callback.AdTrackingListener;
import com.velviria.fengshui.pass.ui.dialog.check.DialogChecker;
import com.velviria.fengshui.pass.ui.fragment.CompassFragment2;
import com.velviria.fengshui.pass.ui.fragment.NormalCompassFragment;
import com.velviria.fengshui.pass.ui.fragment.WaterWindFragment;
import com.velviria.fengshui.pass.ui.fragment.XinAoPayFragment;
import com.velviria.fengshui.pass.view.SlidingViewPager;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.gmad.adview.fullscreen.FullScreenAdView;

public class FslpToolListActivity extends FslpBasePayableActivity implements View.OnClickListener
{

    /**
     * Read from the "data" extra. When it is null or not one of the three known keys, the pager
     * stays on its first page.
     */
    private String initialTab;
    /**
     * A one-shot flag that setupViewPager consumes and resets to false, so only the rebuild right
     * after a payment sees it true.
     */
    private boolean preferGuideFragment = false;
    private SlidingViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private FullScreenAdView fullScreenAdView;

    private void openLuoPanCorrect()
    {
        startActivity(new Intent(getActivity(), MakeLuoPanCorrectActivity.class));
    }

    private void openWatchWind()
    {
        Intent in = new Intent(getActivity(), WatchWaterWindActivity.class);
        // SINGLE_TOP makes Android reuse the water-wind activity if it is already on top instead
        // of stacking another copy.
        in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(in);
    }

    private void loadFullScreenAd()
    {
        // When the ad manager refuses this unit, no view is created, and taps on the calibration
        // icon then go straight to calibration.
        if (!shouldShowAd())
        {
            return;
        }
        fullScreenAdView = new FullScreenAdView(this);

        fullScreenAdView.setUpSettings("YOUR_ADMOB_FULLSCREEN_AD_UNIT_ID", "YOUR_FACEBOOK_FULLSCREEN_PLACEMENT_ID");

        fullScreenAdView.setOnAdViewListener(new AdTrackingListener()
        {
            @Override
            public void onCloseAd()
            {
                super.onCloseAd();
                // 关闭全屏广告后进入罗盘校正页面
                openLuoPanCorrect();
                // After the user closes the ad, a new ad view is requested and assigned to the
                // field, so the next tap has an ad to show.
                loadFullScreenAd();
            }

            @Override
            public void onFullScreenAdViewStillLoading()
            {
                super.onFullScreenAdViewStillLoading();
                // If the ad is not ready when shown, the user is still taken to calibration rather
                // than left waiting.
                openLuoPanCorrect();
            }
        });

        // 开始请求广告
        fullScreenAdView.start();
    }

    private void setupViewPager()
    {
        List<Fragment> baseFragments = new ArrayList<>();
        baseFragments.add(new NormalCompassFragment());

        baseFragments.add(new CompassFragment2());

        FslpLibBaseFragment fragment3;
        // Example: not purchased and no recent payment gives XinAoPayFragment. Either a purchase
        // or preferGuideFragment set by onPaySuccess gives WaterWindFragment.
        if (!new PurchaseState(this).hasLuopanService() && !preferGuideFragment)
        {
            fragment3 = new XinAoPayFragment();
        } else
        {
            fragment3 = new WaterWindFragment();
        }
        preferGuideFragment = false;
        baseFragments.add(fragment3);

        String[] mTitles = getResources().getStringArray(com.velviria.fengshui.R.array.luopan_toolist_title);
        // With three fragments the limit is 2, so every page stays alive when another tab is
        // selected.
        viewPager.setOffscreenPageLimit(baseFragments.size() - 1);
        TabPagerAdapter mTabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), mTitles, baseFragments);
        viewPager.setAdapter(mTabPagerAdapter);
        // Swiping is off, so a tab tap routed through onTabSelect is the only way to change pages.
        viewPager.setEnableScrollable(false);
        tabLayout.setViewPager(viewPager, mTitles);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener()
        {
            @Override
            public void onTabReselect(int position)
            {

            }

            @Override
            public void onTabSelect(int position)
            {
                viewPager.setCurrentItem(position, true);
            }
        });
    }

    private void initViews()
    {
        findViewById(com.velviria.fengshui.R.id.fslp_toolist_back_btn).setOnClickListener(this);
        tabLayout = findViewById(com.velviria.fengshui.R.id.toollistTab);
        findViewById(com.velviria.fengshui.R.id.fslp_location_test_img).setOnClickListener(this);
        viewPager = findViewById(com.velviria.fengshui.R.id.fslp_toollist_vp);
        setupViewPager();
        // Maps "shiyong" to page 0, "shijing" to page 1 and "xuankongfengshui" to page 2.
        if (initialTab != null)
        {
            if ("shiyong".equals(initialTab))
            {
                viewPager.setCurrentItem(0, true);
            } else if ("shijing".equals(initialTab))
            {
                viewPager.setCurrentItem(1, true);
            } else if ("xuankongfengshui".equals(initialTab))
            {
                viewPager.setCurrentItem(2, true);
            }
        }
    }

    private boolean shouldShowAd()
    {
        // Uses the same ad unit key as loadFullScreenAd, so both checks agree on eligibility.
        return GmAdManager.Companion.getInstanceLazy().shouldShowAd("YOUR_ADMOB_FULLSCREEN_AD_UNIT_ID");
    }

    private void showPermissionDialogIfNeeded()
    {
        // The dialog appears only on the first visit after install, because the done flag is
        // stored right after it is shown.
        if (PrefsUtils.isFirstInstallGoCompass(this))
        {
            DialogChecker.instance.showDialog(this);
            PrefsUtils.setFirstInstallGoCompassDone(this);
        }
    }

    private void showFullScreenAd()
    {
        // When no ad view was created, the call does nothing.
        if (fullScreenAdView != null)
        {
            fullScreenAdView.show();
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == com.velviria.fengshui.R.id.fslp_toolist_back_btn)
        {
            finish();
        } else if (v.getId() == com.velviria.fengshui.R.id.fslp_location_test_img)
        {
            // If ads are not allowed, calibration opens directly. If they are, the preloaded ad
            // shows, and its listener opens calibration afterwards.
            if (!shouldShowAd())
            {
                openLuoPanCorrect();
            } else
            {
                showFullScreenAd();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestTopView(false);
        setContentView(com.velviria.fengshui.R.layout.activity_fslp_toollist);

        // The tab key must be read before initViews, which uses it to pick the starting page.
        initialTab = getIntent().getStringExtra("data");

        initViews();

        showPermissionDialogIfNeeded();
        loadFullScreenAd();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (fullScreenAdView != null)
        {
            fullScreenAdView.destroy();
        }
    }

    @Override
    protected void onPaySuccess(String productId)
    {
        super.onPaySuccess(productId);
        // The flag must be set before initViews so that setupViewPager builds the pager with
        // WaterWindFragment in place of the payment tab.
        preferGuideFragment = true;
        initViews();
        openWatchWind();
    }

}
