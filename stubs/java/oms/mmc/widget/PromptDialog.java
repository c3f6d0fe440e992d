/*
 * Stand-in for the maker's one-time prompt dialog (oms.mmc SDK, not served): the prompt itself is
 * the SDK's and not rebuilt, so it says what it stands for; once shown, the flag that PrefsUtils
 * reads is set, so it does not show again.
 */
package oms.mmc.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import oms.mmc.R;
import oms.mmc.helper.PrefsUtils;

public class PromptDialog extends BaseDialog {
    public PromptDialog(Context context, int themeResId) {
        super(context, themeResId);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setBackgroundColor(0xFFFFFFFF);
        body.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(context);
        text.setTextColor(0xFF333333);
        text.setText("Stand-in for the SDK's one-time prompt.");
        body.addView(text);
        Button ok = new Button(context);
        ok.setText(R.string.oms_mmc_confirm);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        lp.gravity = Gravity.END;
        body.addView(ok, lp);
        setContentView(body);
    }

    @Override
    public void show() {
        super.show();
        PrefsUtils.setFlag(getContext(), true);
    }
}
