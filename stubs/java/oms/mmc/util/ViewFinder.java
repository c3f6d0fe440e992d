/*
 * Stand-in for the maker's typed view lookup (oms.mmc SDK, not served): finds a view as the type
 * the caller assigns it to, and sets click listeners by id.
 */
package oms.mmc.util;

import android.app.Activity;
import android.view.View;

public class ViewFinder {
    @SuppressWarnings("unchecked")
    public static <T extends View> T getView(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T getView(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    public static void setOnClickListener(Activity activity, int id, View.OnClickListener listener) {
        activity.findViewById(id).setOnClickListener(listener);
    }
}
