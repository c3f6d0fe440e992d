/*
 * Stand-in for the maker's one-time prompt dialog under another name (oms.mmc SDK, not served).
 */
package oms.mmc.widget;

import android.content.Context;

public class StyledDialog extends PromptDialog {
    public StyledDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
