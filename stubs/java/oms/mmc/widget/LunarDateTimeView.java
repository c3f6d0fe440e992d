/*
 * Stand-in for the maker's lunar date view (oms.mmc SDK, not served): its date-set listener.
 */
package oms.mmc.widget;

public class LunarDateTimeView {
    public interface OnDateSetListener {
        void onDateSet(LunarDateTimeView view, int type, int year, int month, int day, int hour, String text);
    }
}
