/*
 * Stand-in for the maker's fragment base with a top bar (oms.mmc.app.fragment): the members the
 * app's fragments call and the hook they override.
 */
package oms.mmc.app.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

public class BaseTopBarFragment extends BaseFragment {
    public Activity getHostActivity() {
        return getActivity();
    }

    public View findViewById(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }

    /** The stand-in draws no bar of its own, so there is nothing to hide. */
    protected void requestTopView(boolean show) {
    }

    /** Called when the bar's right button is set up. */
    protected void setupTopRightButton(Button button) {
    }
}
