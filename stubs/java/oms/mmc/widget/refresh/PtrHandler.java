/*
 * Stand-in for the maker's pull-to-refresh handler (oms.mmc SDK, not served).
 */
package oms.mmc.widget.refresh;

import android.view.View;

public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
