/*
 * Stand-in for the maker's pull-to-refresh frame with the classic header (oms.mmc SDK, not
 * served): the same frame; the header's look is not rebuilt.
 */
package oms.mmc.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicFrameLayout extends PtrFrameLayout {
    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
