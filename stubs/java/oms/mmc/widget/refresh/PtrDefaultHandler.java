/*
 * Stand-in for the maker's default pull-to-refresh rule (oms.mmc SDK, not served): the content can
 * be pulled down when it is scrolled to its top.
 */
package oms.mmc.widget.refresh;

import android.view.View;

public abstract class PtrDefaultHandler implements PtrHandler {
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return content != null && !content.canScrollVertically(-1);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }
}
