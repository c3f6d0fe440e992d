/*
 * Stand-in for the maker's plain dialog (oms.mmc SDK, not served): a dialog without a title bar
 * that the caller fills with a layout.
 */
package oms.mmc.widget;

import android.content.Context;

public class CommonDialog extends BaseDialog {
    public CommonDialog(Context context) {
        super(context);
    }
}
