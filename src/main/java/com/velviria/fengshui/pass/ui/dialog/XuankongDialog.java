/*
 * Shows a centred dialog that describes one direction, taken from the fragment's arguments. The
 * "fanwei" argument supplies the title and the lookup key, and "xuanKongMsg" supplies an optional
 * HTML message. onCreateView sizes the window and binds the views, then looks the key up in the
 * fangwei_desc string array to fill the content text. The dialog closes through its close button
 * or a touch outside.
 */
package com.velviria.fengshui.pass.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.DensityUtils;

public class XuankongDialog extends DialogFragment implements OnClickListener {

    private ImageButton closeButton; // 关闭按钮
    /**
     * Starts as the "fanwei" argument and is replaced by the full array entry once a match is
     * found.
     */
    private String direction;
    private TextView fanweiTitle;
    private TextView fanweiContent;
    private TextView messageView; // 方位描述

    private void bindListeners() {
        closeButton.setOnClickListener(this);
    }

    private void findViews(View view) {
        closeButton = (ImageButton) view.findViewById(R.id.xuankong_dialog_close);
        messageView = (TextView) view.findViewById(R.id.xuankong_msg);
        fanweiTitle = view.findViewById(R.id.xuankong_fanwei_title);
        fanweiContent = view.findViewById(R.id.xuankong_fanwei_content);

        fanweiTitle.setText(getArguments().getString("fanwei"));
        String xuanKongMsg = getArguments().getString("xuanKongMsg");
        // When there is no message, the message view keeps whatever text the layout gives it.
        if (xuanKongMsg == null) {
            return;
        }

        messageView.setText(Html.fromHtml(xuanKongMsg));
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_xuankong, container, false);
        // 设置窗口全局效果
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The decor view gets 23 dp of padding on each side, and the window is full width, centred
        // and 450 dp tall.
        int padding = DensityUtils.dp2px(getContext(), 23);
        window.getDecorView().setPadding(padding, 0, padding, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = DensityUtils.dp2px(getContext(), 450);
        window.setAttributes(lp);

        // 控件绑定
        findViews(view);

        // Listener绑定
        bindListeners();

        String[] array = getResources().getStringArray(R.array.fangwei_desc);
        direction = getArguments().getString("fanwei");
        // The "fanwei" argument must be present, because a null value throws at equals. This
        // special key skips the search and always uses the last entry of the array.
        boolean b = direction.equals("宅主卦");
        if (b) {
            fanweiTitle.setText(direction);
            fanweiContent.setText(array[array.length - 1]);
            return view;
        }
        // The first entry that begins with the key wins. For example, a key "X" selects the first
        // entry starting with "X". If nothing matches, the content keeps its layout text. A match
        // is indented with four non-breaking spaces.
        for (int i = 0; i < array.length; i++) {
            if (array[i].startsWith(direction)) {
                direction = array[i];
                fanweiContent.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;" + direction));
                break;
            }
        }
        return view;
    }
}
