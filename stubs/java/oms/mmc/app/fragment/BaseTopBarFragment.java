/*
 * Stand-in for the maker's fragment with a top bar (oms.mmc SDK, not served): its view is the
 * top bar above the content that the subclass creates, and subclasses set up the bar through the
 * hooks.
 */
package oms.mmc.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import oms.mmc.widget.MMCTopBarView;

public abstract class BaseTopBarFragment extends BaseFragment {
    private boolean topView = true;
    private boolean showTitle = true;
    private boolean homeKeyCheck = true;
    private MMCTopBarView topBarView;
    private View rootView;

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        topBarView = new MMCTopBarView(inflater.getContext());
        root.addView(topBarView, new LinearLayout.LayoutParams(-1, -2));
        FrameLayout content = new FrameLayout(inflater.getContext());
        root.addView(content, new LinearLayout.LayoutParams(-1, 0, 1f));
        View contentView = createContentView(inflater, content, savedInstanceState);
        if (contentView != null) {
            content.addView(contentView);
        }
        rootView = root;
        setupTitleView(topBarView.getTopTextView());
        setupTopButton(topBarView.getLeftButton());
        setupTopRightButton(topBarView.getRightButton());
        applyFlags();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        topBarView = null;
    }

    /** The title; the host activity's title by default. */
    protected void setupTitleView(TextView view) {
        Activity activity = getActivity();
        if (activity != null) {
            view.setText(activity.getTitle());
        }
    }

    /** The left button; it closes the host screen by default. */
    protected void setupTopButton(Button button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }

    /** The right button; it has no action by default. */
    protected void setupTopRightButton(Button button) {
    }

    public void requestTopView(boolean show) {
        topView = show;
        applyFlags();
    }

    public void setTopBarEnabled(boolean enabled) {
        requestTopView(enabled);
    }

    public void setShowTitle(boolean show) {
        showTitle = show;
        applyFlags();
    }

    /** Whether leaving by the home key is watched for this page; nothing watches it here. */
    public void setHomeKeyCheckEnabled(boolean enabled) {
        homeKeyCheck = enabled;
    }

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    private void applyFlags() {
        if (topBarView == null) {
            return;
        }
        topBarView.setVisibility(topView ? View.VISIBLE : View.GONE);
        topBarView.getTopTextView().setVisibility(showTitle ? View.VISIBLE : View.INVISIBLE);
    }
}
