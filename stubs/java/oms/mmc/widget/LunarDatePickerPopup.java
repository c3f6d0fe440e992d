/*
 * Stand-in for the maker's birth date popup (oms.mmc SDK, not served): the date picker with
 * cancel and confirm buttons; confirm hands the date to the listener and closes it.
 */
package oms.mmc.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import oms.mmc.R;

public class LunarDatePickerPopup extends PopupWindow {
    private final LunarDateTimeView dateView;

    public LunarDatePickerPopup(Activity activity, final LunarDateTimeView.OnDateSetListener listener) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setBackgroundColor(0xFFFFFFFF);
        LinearLayout buttons = new LinearLayout(activity);
        Button cancel = new Button(activity);
        cancel.setText(R.string.oms_mmc_cancel);
        Button confirm = new Button(activity);
        confirm.setText(R.string.oms_mmc_confirm);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1f));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, -2, 1f));
        body.addView(buttons);
        dateView = new LunarDateTimeView(activity);
        body.addView(dateView);
        setContentView(body);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                dateView.dispatch(listener);
            }
        });
    }

    public void setLunarEnabled(boolean enabled) {
        dateView.setLunarEnabled(enabled);
    }
}
