/*
 * Stand-in for the fast kit's page top bar (maker's SDK, not served): a frame that the layout
 * fills.
 */
package oms.mmc.fastlist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TopBarView extends FrameLayout {
    public TopBarView(Context context) {
        super(context);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
