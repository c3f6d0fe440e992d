/*
 * Stand-in for the maker's wheel text adapter (oms.mmc SDK, not served): the items of a wheel as
 * text, and the text size in sp.
 */
package oms.mmc.widget.wheel;

import android.content.Context;

public abstract class AbstractWheelTextAdapter {
    protected final Context context;
    private int textSize = 18;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);

    public void setTextSize(int sp) {
        textSize = sp;
    }

    public int getTextSize() {
        return textSize;
    }
}
