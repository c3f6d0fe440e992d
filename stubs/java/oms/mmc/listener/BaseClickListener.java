/*
 * Stand-in for the maker's click listener (oms.mmc SDK, not served): passes a click on, ignoring a
 * second one within half a second.
 */
package oms.mmc.listener;

import android.os.SystemClock;
import android.view.View;

public abstract class BaseClickListener implements View.OnClickListener {
    private long last;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (last != 0 && now - last < 500) return;
        last = now;
        onViewClick(v);
    }

    protected abstract void onViewClick(View v);
}
