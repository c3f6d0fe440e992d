/*
 * Draws a two-tab switcher between account login and quick login. The directLogin flag records
 * which tab is selected, setDirectLogin recolours the labels and shows only the selected tab's
 * underline, and a click on the unselected tab switches it and tells the OnWayChangeListener, with
 * true meaning quick login.
 */
package com.velviria.linghit.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.linghit.login.R;

import oms.mmc.util.DensityUtil;

public class LogintabLayout extends LinearLayout implements View.OnClickListener {
    private FrameLayout accountLayout;
    private TextView accountText;
    private View accountLine;
    private FrameLayout quickLayout;
    private TextView quickText;
    private View quickLine;
    protected OnWayChangeListener listener;
    /**
     * false selects the account tab, true the quick tab.
     */
    protected boolean directLogin = false;


    /**
     * There is no single-Context constructor, so code creating the view directly must pass an
     * AttributeSet, which may be null.
     */
    public LogintabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogintabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.linghit_login_tab, this);
        // Fixes the bar at full width and 40 dp, converted to pixels for the screen density, for
        // example 120 px at density 3.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(getContext(), 40.0F)));
        setOrientation(HORIZONTAL);
        bindViews();
    }

    private void bindViews() {
        accountLayout = (FrameLayout) findViewById(R.id.linghit_login_account_login_layout);
        accountText = (TextView) findViewById(R.id.linghit_login_account_login_tv);
        accountLine = findViewById(R.id.linghit_login_account_login_line);

        quickLayout = (FrameLayout) findViewById(R.id.linghit_login_quick_login_layout);
        quickText = (TextView) findViewById(R.id.linghit_login_quick_login_tv);
        quickLine = findViewById(R.id.linghit_login_quick_login_line);

        accountLayout.setOnClickListener(this);
        quickLayout.setOnClickListener(this);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void onClick(View view) {
        // Clicking the tab that is already selected returns early, so the listener only hears real
        // changes.
        if (view == accountLayout) {
            if (!directLogin) return;

            setDirectLogin(false);
            // The tab state still changes when no listener is set.
            if (listener == null) return;

            listener.onWayChanged(false);
        } else if (view == quickLayout) {
            if (directLogin) return;
            setDirectLogin(true);
            if (listener == null) return;

            listener.onWayChanged(true);
        }
    }

    /**
     * Updates the flag and visuals only and never notifies the listener, so callers can set the
     * initial tab silently.
     */
    public void setDirectLogin(boolean directLogin) {
        this.directLogin = directLogin;
        if (directLogin) {
            accountText.setTextColor(getContext().getResources().getColor(R.color.linghit_login_content_text));
            accountLine.setVisibility(GONE);
            quickText.setTextColor(getContext().getResources().getColor(R.color.linghit_login_accent));
            quickLine.setVisibility(VISIBLE);
        } else {
            accountText.setTextColor(getContext().getResources().getColor(R.color.linghit_login_accent));
            accountLine.setVisibility(VISIBLE);
            quickText.setTextColor(getContext().getResources().getColor(R.color.linghit_login_content_text));
            quickLine.setVisibility(GONE);
        }
    }

    public void setWayChange(OnWayChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the new state after a user switch: true for quick login, false for account login.
     */
    public interface OnWayChangeListener {
        void onWayChanged(boolean dirct);
    }
}
