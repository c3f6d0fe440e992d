/*
 * Stand-in for the maker's screen base (oms.mmc SDK, not served): it wraps each setContentView in
 * a frame with the top bar, the content, an optional bottom bar and an ad area, as the request
 * flags say, and lets subclasses set up the bar through its hooks. The ad area stays empty: no
 * ad fills here.
 */
package oms.mmc.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import oms.mmc.R;
import oms.mmc.widget.MMCTopBarView;

public class BaseMMCActionBarActivity extends BaseActionBarActivity {
    private boolean topView = true;
    private boolean bottomView = false;
    private boolean ads = true;
    private boolean adsSize = true;
    private boolean floatTopView = false;

    private MMCTopBarView topBarView;
    private FrameLayout contentContainer;
    private FrameLayout bottomContainer;
    private FrameLayout adContainer;
    private LinearLayout frame;

    public FragmentActivity getActivity() {
        return this;
    }

    public MMCTopBarView getTopBarView() {
        ensureFrame();
        return topBarView;
    }

    public void requestTopView(boolean show) {
        topView = show;
        applyFlags();
    }

    public void requestBottomView(boolean show) {
        bottomView = show;
        applyFlags();
    }

    /** Whether the screen has an ad area; it stays empty, as no ad fills. */
    public void requestAds(boolean show) {
        ads = show;
        applyFlags();
    }

    /** Whether a filled ad area keeps the banner's size; kept for the callers, as none fills. */
    public void requestAdsSize(boolean keepSize) {
        adsSize = keepSize;
    }

    /** Whether the top bar lies over the content instead of above it. */
    public void requestFloatTopView(boolean floating) {
        if (floatTopView != floating && frame != null) {
            ((ViewGroup) topBarView.getParent()).removeView(topBarView);
            if (floating) {
                contentContainer.addView(topBarView, new FrameLayout.LayoutParams(-1, -2));
            } else {
                frame.addView(topBarView, 0, new LinearLayout.LayoutParams(-1, -2));
            }
        }
        floatTopView = floating;
    }

    @Override
    public void setContentView(int layoutResID) {
        ensureFrame();
        clearContent();
        getLayoutInflater().inflate(layoutResID, contentContainer, true);
        raiseFloatingBar();
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(-1, -1));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        ensureFrame();
        clearContent();
        contentContainer.addView(view, params);
        raiseFloatingBar();
    }

    protected void setupTopBarView(MMCTopBarView topBarView) {
    }

    protected void setupTopTitle(TextView title) {
        title.setText(getTitle());
    }

    protected void setupTopLeftBottom(Button button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    protected void setupTopRightBottom(Button button) {
    }

    private void ensureFrame() {
        if (frame != null) {
            return;
        }
        frame = new LinearLayout(this);
        frame.setOrientation(LinearLayout.VERTICAL);
        topBarView = new MMCTopBarView(this);
        contentContainer = new FrameLayout(this);
        contentContainer.setId(R.id.oms_mmc_content_container);
        bottomContainer = new FrameLayout(this);
        bottomContainer.setId(R.id.oms_mmc_bottom_container);
        adContainer = new FrameLayout(this);
        adContainer.setId(R.id.oms_mmc_ad_container);
        if (floatTopView) {
            contentContainer.addView(topBarView, new FrameLayout.LayoutParams(-1, -2));
        } else {
            frame.addView(topBarView, new LinearLayout.LayoutParams(-1, -2));
        }
        frame.addView(contentContainer, new LinearLayout.LayoutParams(-1, 0, 1f));
        frame.addView(bottomContainer, new LinearLayout.LayoutParams(-1, -2));
        frame.addView(adContainer, new LinearLayout.LayoutParams(-1, -2));
        super.setContentView(frame);

        setupTopBarView(topBarView);
        setupTopTitle(topBarView.getTopTextView());
        setupTopLeftBottom(topBarView.getLeftButton());
        setupTopRightBottom(topBarView.getRightButton());
        applyFlags();
    }

    private void clearContent() {
        for (int i = contentContainer.getChildCount() - 1; i >= 0; i--) {
            if (contentContainer.getChildAt(i) != topBarView) {
                contentContainer.removeViewAt(i);
            }
        }
    }

    private void raiseFloatingBar() {
        if (floatTopView) {
            topBarView.bringToFront();
        }
    }

    private void applyFlags() {
        if (frame == null) {
            return;
        }
        topBarView.setVisibility(topView ? View.VISIBLE : View.GONE);
        bottomContainer.setVisibility(bottomView && bottomContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        // No ad fills here, so the ad area takes room only if something was put in it.
        adContainer.setVisibility(ads && adContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
