/*
 * Stand-in for the maker's activity base (oms.mmc.app): puts its top bar above the content the
 * screen sets. Its ad area stays empty (an ad never fills), so the ad requests only say whether
 * there would be one.
 */
package oms.mmc.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import oms.mmc.widget.MMCTopBarView;

public class BaseMMCActionBarActivity extends AppCompatActivity {
    private boolean showTopView = true;
    private MMCTopBarView topBarView;

    protected void requestAds(boolean show) {
    }

    protected void requestAdsSize(boolean large) {
    }

    protected void requestFloatTopView(boolean floating) {
    }

    protected void requestTopView(boolean show) {
        showTopView = show;
        if (topBarView != null) topBarView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public MMCTopBarView getTopBarView() {
        return topBarView;
    }

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        topBarView = new MMCTopBarView(this);
        root.addView(topBarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        requestTopView(showTopView);
        getLayoutInflater().inflate(layoutResID, root, true);
        super.setContentView(root);
    }
}
