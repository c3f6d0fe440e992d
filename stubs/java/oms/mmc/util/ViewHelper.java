/*
 * Stand-in for the maker's view lookup under another name (oms.mmc SDK, not served).
 */
package oms.mmc.util;

import android.app.Activity;
import android.view.View;

public class ViewHelper {
    public static View findView(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static void setClickListener(Activity activity, int id, View.OnClickListener listener) {
        ViewFinder.setOnClickListener(activity, id, listener);
    }
}
