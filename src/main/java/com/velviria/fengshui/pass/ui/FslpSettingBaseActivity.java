/*
 * Settings screen that stores two reminder switches in the default SharedPreferences, shows them
 * as checkbox images, logs each user action as an analytics event under one page label, and offers
 * rating and sharing. onCreate sets the layout and then must obtain prefs before initViews and
 * refreshSwitchStates run, because both the refresh and the click handler read and write through
 * prefs. In debug builds initViews reveals the push registration id, a test-link opener and the
 * logged-in user's ids and tokens; in other builds those views are hidden. Subclasses can add work
 * in onViewsReady, which runs once the views are wired.
 */
package com.velviria.fengshui.pass.ui;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.fengshui.pass.module.ShareTask;
import com.velviria.fengshui.pass.utils.ActivityNavigator;
import com.velviria.fengshui.pass.utils.CacheDirUtils;
import com.velviria.linghit.login.core.UserSession;
import com.velviria.push.core.stats.PushUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import oms.mmc.util.DebugConfig;
import oms.mmc.util.MarketUtils;

public class FslpSettingBaseActivity extends FslpBaseTitleActivity implements View.OnClickListener
{
    private SharedPreferences prefs;
    /**
     * In-memory copy of the stored flag. It is package-private and is overwritten from prefs on
     * every refresh, so its initial value only matters before the first refresh.
     */
    boolean fengshuiReminderOn = true;
    private boolean holidayReminderOn = false;
    private android.widget.ImageView fengshuiSwitchView;
    private android.widget.ImageView holidaySwitchView;

    private void initPrefs()
    {
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    }

    /**
     * Every event goes under the same settings-page category, and the argument distinguishes the
     * action.
     */
    private void trackEvent(String event)
    {
        MobclickAgent.onEvent(this, "应用设置页", event);
    }

    /**
     * Reads both keys with a default of true, so on a fresh install both switches show as on. The
     * null checks skip any image the layout did not provide.
     */
    public void refreshSwitchStates()
    {
        fengshuiReminderOn = prefs.getBoolean("fengshui_tixing", true);
        if (fengshuiSwitchView != null)
        {
            fengshuiSwitchView.setImageResource(fengshuiReminderOn ? com.velviria.fengshui.R.drawable.fslp_setting_check_true : com.velviria.fengshui.R.drawable.fslp_setting_check_false);
        }

        // The field starts false, but this read replaces it, so after onCreate it holds the stored
        // value or true.
        holidayReminderOn = prefs.getBoolean("notify_tixing", true);
        if (holidaySwitchView != null)
        {
            holidaySwitchView.setImageResource(holidayReminderOn ? com.velviria.fengshui.R.drawable.fslp_setting_check_true : com.velviria.fengshui.R.drawable.fslp_setting_check_false);
        }
    }

    /**
     * Binds the switch images and row click listeners, then shows or hides the debug-only widgets
     * depending on DebugConfig.isDebug.
     */
    protected void initViews()
    {
        fengshuiSwitchView = findViewById(com.velviria.fengshui.R.id.fslp_setting_notify_fengshui_switch);
        holidaySwitchView = findViewById(com.velviria.fengshui.R.id.fslp_setting_notify_holiday_switch);
        findViewById(com.velviria.fengshui.R.id.fslp_setting_notify_fengshui).setOnClickListener(this);
        findViewById(com.velviria.fengshui.R.id.fslp_setting_notify_holiday).setOnClickListener(this);

        // 用于调试
        LinearLayout tokenLayout = findViewById(com.velviria.fengshui.R.id.fslp_setting_token);
        View linkView = findViewById(com.velviria.fengshui.R.id.testLinkView);
        if (DebugConfig.isDebug)
        {
            tokenLayout.setVisibility(View.VISIBLE);
            ((TextView) findViewById(com.velviria.fengshui.R.id.fslp_setting_token_text)).setText(PushUtils.getRegistrationId(getApplicationContext()));
            linkView.setVisibility(View.VISIBLE);
            final EditText linkEditText = findViewById(com.velviria.fengshui.R.id.testLink);
            findViewById(com.velviria.fengshui.R.id.testLinkButton).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The typed link is trimmed before it is opened, so stray spaces around a
                    // pasted address do not reach the web page.
                    ActivityNavigator.openWebPage(getActivity(), linkEditText.getText().toString().trim());
                }
            });

            EditText tokenView = findViewById(com.velviria.fengshui.R.id.testToken);
            // The token box is filled only for a logged-in user, with user id, access token and
            // refresh token on separate lines. Otherwise it stays as laid out.
            if (UserSession.getInstance().isLoggedIn())
            {
                String userId = UserSession.getInstance().getUserId();
                String accessToken = UserSession.getInstance().getAccessToken();
                String refreshToken = UserSession.getInstance().getToken().getRefreshToken();

                tokenView.setText(userId + "\n" + accessToken + "\n" + refreshToken);
            }

        } else
        {
            tokenLayout.setVisibility(View.GONE);
            linkView.setVisibility(View.GONE);
            findViewById(com.velviria.fengshui.R.id.testToken).setVisibility(View.GONE);
        }
        // Runs last so that an override sees every view already found and wired.
        onViewsReady();
    }

    protected void onViewsReady()
    {
    }

    @Override
    public void onBackPressed()
    {
        trackEvent("返回");
        super.onBackPressed();
    }

    @Override
    public void onClick(View v)
    {
        // Toggles the flag and writes it with apply, which updates the in-memory preferences at
        // once and saves to disk later. The refreshSwitchStates call below therefore reads back
        // the new value and redraws the image.
        int vid = v.getId();
        if (vid == com.velviria.fengshui.R.id.fslp_setting_notify_fengshui)
        {
            trackEvent("每日风水提醒");
            fengshuiReminderOn = !fengshuiReminderOn;
            prefs.edit().putBoolean("fengshui_tixing", fengshuiReminderOn).apply();
        } else if (vid == com.velviria.fengshui.R.id.fslp_setting_notify_holiday)
        {
        }
        refreshSwitchStates();
    }

    public void onClickEvaluation(View view)
    {
        trackEvent("应用评分");
        // The app-level flag chooses between opening the store listing for this package and
        // opening the rating page.
        if (getApp().isStoreRatingEnabled())
        {
            MarketUtils.openStorePage(this, getPackageName());
        } else
        {
            MarketUtils.openRatingPage(this);
        }
    }

    public void onClickShare(View view)
    {
        trackEvent("应用分享");
        ShareTask.ShareParams shareParams = new ShareTask.ShareParams();
        // Builds the path from the cache directory plus "MainActivity.shot".
        // BitmapFactory.decodeFile returns null if that file is missing or cannot be decoded, so
        // the share may carry no image.
        File file = new File(CacheDirUtils.getCacheDirectory(this) + File.separator + MainActivity.class.getSimpleName() + ".shot");
        shareParams.bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        shareParams.shareUrl = getString(com.velviria.fengshui.R.string.app_label);
        shareParams.shareText = " ";
        ShareTask.ShareParams.From from = ShareTask.ShareParams.From.FENGSHUI;
        ShareTask shareTask = new ShareTask(getActivity(), shareParams);
        shareTask.share();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(com.velviria.fengshui.R.layout.activity_setting);

        // prefs must exist before initViews and refreshSwitchStates, since both paths dereference
        // it.
        initPrefs();
        initViews();
        refreshSwitchStates();
    }

    @Override
    protected void setupTopTitle(TextView topTitleTextView)
    {
        super.setupTopTitle(topTitleTextView);
        topTitleTextView.setText(com.velviria.fengshui.R.string.fslp_setting_title);
    }
}
