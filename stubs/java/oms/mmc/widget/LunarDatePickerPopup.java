/*
 * Stand-in for the maker's date picker popup (oms.mmc SDK, not served): a popup with a plain
 * solar DatePicker that reports each picked date (type 0, month from 1, hour 0).
 */
package oms.mmc.widget;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;

public class LunarDatePickerPopup extends PopupWindow {
    public LunarDatePickerPopup(Activity activity, LunarDateTimeView.OnDateSetListener listener) {
        super(activity);
        DatePicker picker = new DatePicker(activity);
        picker.setOnDateChangedListener((v, y, m, d) ->
                listener.onDateSet(null, 0, y, m + 1, d, 0, y + "-" + (m + 1) + "-" + d));
        setContentView(picker);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
    }
}
