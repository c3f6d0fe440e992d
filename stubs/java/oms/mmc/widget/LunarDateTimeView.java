/*
 * Stand-in for the maker's birth date picker (oms.mmc SDK, not served): year, month, day and hour
 * wheels, entered as a solar date or, when allowed, as a lunar one (cn.6tail lunar does the
 * calendar arithmetic). The result is always given as the solar date, with the type entered.
 */
package oms.mmc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.Solar;

import java.util.Calendar;
import java.util.Locale;

public class LunarDateTimeView extends LinearLayout {
    public interface OnDateSetListener {
        /** type is 0 for a solar entry and 1 for a lunar one; year, month (1-12), day and hour are solar. */
        void onDateSet(LunarDateTimeView view, int type, int year, int month, int day, int hour, String text);
    }

    public static final int TYPE_SOLAR = 0;
    public static final int TYPE_LUNAR = 1;
    private static final int MIN_YEAR = 1901;
    private static final int MAX_YEAR = 2099;

    private final RadioGroup typeGroup;
    private final RadioButton lunarButton;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;

    public LunarDateTimeView(Context context) {
        this(context, null);
    }

    public LunarDateTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        typeGroup = new RadioGroup(context);
        typeGroup.setOrientation(HORIZONTAL);
        RadioButton solarButton = new RadioButton(context);
        solarButton.setId(generateViewId());
        solarButton.setText("公历");
        lunarButton = new RadioButton(context);
        lunarButton.setId(generateViewId());
        lunarButton.setText("农历");
        typeGroup.addView(solarButton);
        typeGroup.addView(lunarButton);
        typeGroup.check(solarButton.getId());
        addView(typeGroup);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(HORIZONTAL);
        yearPicker = picker(context, wheels, MIN_YEAR, MAX_YEAR);
        monthPicker = picker(context, wheels, 1, 12);
        dayPicker = picker(context, wheels, 1, 31);
        hourPicker = picker(context, wheels, 0, 23);
        addView(wheels);

        Calendar now = Calendar.getInstance();
        yearPicker.setValue(Math.max(MIN_YEAR, Math.min(MAX_YEAR, now.get(Calendar.YEAR))));
        monthPicker.setValue(now.get(Calendar.MONTH) + 1);
        hourPicker.setValue(now.get(Calendar.HOUR_OF_DAY));
        updateDays();
        dayPicker.setValue(Math.min(now.get(Calendar.DAY_OF_MONTH), dayPicker.getMaxValue()));

        NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        yearPicker.setOnValueChangedListener(days);
        monthPicker.setOnValueChangedListener(days);
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                updateDays();
            }
        });
    }

    private static NumberPicker picker(Context context, LinearLayout parent, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** Whether a lunar date may be entered; off leaves only the solar calendar. */
    public void setLunarEnabled(boolean enabled) {
        lunarButton.setVisibility(enabled ? VISIBLE : GONE);
        if (!enabled) {
            typeGroup.check(typeGroup.getChildAt(0).getId());
        }
    }

    public int getType() {
        return typeGroup.getCheckedRadioButtonId() == lunarButton.getId() ? TYPE_LUNAR : TYPE_SOLAR;
    }

    /** Hands the picked date to the listener, turned into the solar date if it was entered as lunar. */
    public void dispatch(OnDateSetListener listener) {
        int year = yearPicker.getValue();
        int month = monthPicker.getValue();
        int day = dayPicker.getValue();
        int hour = hourPicker.getValue();
        String hourText = String.format(Locale.US, " %02d时", hour);
        if (getType() == TYPE_LUNAR) {
            Lunar lunar = Lunar.fromYmdHms(year, month, day, hour, 0, 0);
            Solar solar = lunar.getSolar();
            String text = "农历" + lunar.getYearInChinese() + "年" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese() + hourText;
            listener.onDateSet(this, TYPE_LUNAR, solar.getYear(), solar.getMonth(), solar.getDay(), hour, text);
        } else {
            String text = String.format(Locale.US, "%d年%d月%d日", year, month, day) + hourText;
            listener.onDateSet(this, TYPE_SOLAR, year, month, day, hour, text);
        }
    }

    private void updateDays() {
        int year = yearPicker.getValue();
        int month = monthPicker.getValue();
        int count;
        if (getType() == TYPE_LUNAR) {
            count = LunarMonth.fromYm(year, month).getDayCount();
        } else {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year, month - 1, 1);
            count = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        dayPicker.setMaxValue(count);
    }
}
