/*
 * Stand-in for the maker's plain dialog under another name (oms.mmc SDK, not served).
 */
package oms.mmc.widget;

import android.content.Context;

public class ContentDialog extends CommonDialog {
    public ContentDialog(Context context) {
        super(context);
    }
}
