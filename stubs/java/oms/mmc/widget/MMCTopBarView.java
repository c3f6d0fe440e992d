/*
 * Stand-in for the maker's top bar (oms.mmc SDK, not served): a bar with a back button on the
 * left, a title in the middle and a button on the right, from the stand-in layout.
 */
package oms.mmc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import oms.mmc.R;

public class MMCTopBarView extends LinearLayout {
    private Button leftButton;
    private Button rightButton;
    private TextView titleView;

    public MMCTopBarView(Context context) {
        this(context, null);
    }

    public MMCTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayout(R.layout.oms_mmc_top_bar_view);
    }

    /** Replaces the bar's content with another layout that holds the same three ids. */
    public void setLayout(int layoutRes) {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, this, true);
        leftButton = findViewById(R.id.oms_mmc_top_left_btn);
        rightButton = findViewById(R.id.oms_mmc_top_right_btn);
        titleView = findViewById(R.id.oms_mmc_top_title);
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public Button getRightButton() {
        return rightButton;
    }

    public TextView getTopTextView() {
        return titleView;
    }
}
