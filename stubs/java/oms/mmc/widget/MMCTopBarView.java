/*
 * Stand-in for the maker's top bar (oms.mmc.widget): the title bar the maker's activity base puts
 * above each screen.
 */
package oms.mmc.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MMCTopBarView extends LinearLayout {
    private final TextView title;

    public MMCTopBarView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        title = new TextView(context);
        title.setTextSize(18);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getTopTextView() {
        return title;
    }
}
