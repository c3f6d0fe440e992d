/*
 * Shows a two-step guide dialog whose single button first switches to a second page and then
 * closes it. onCreateView writes an opened flag to the "Config" preferences, sizes the window,
 * fills the one-entry guide lists, binds the views and wires the button, in that order. The click
 * handler has no page counter: it tells the pages apart only by comparing the button's current
 * label with the confirm string. Pressing the button on the last page writes a second flag to the
 * same preferences.
 */
package com.velviria.fengshui.pass.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.DensityUtils;
import com.velviria.fengshui.pass.view.ResizableImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 实景引导对话框
 */
public class ShijingGuideDialog extends DialogFragment {

    private Button nextButton; // 下一步按钮
    private ResizableImageView guideImage;
    private TextView guideSubtitle;
    private SharedPreferences prefs;
    /**
     * Parallel lists, where index i holds the image and subtitle of one guide page. initGuideData
     * fills index 0 only, and that is the page the button switches to.
     */
    private List<Integer> guideImageIds = new ArrayList<>();
    private List<String> guideTexts = new ArrayList<>();

    /**
     * The fragment must be attached, because this reads resources. Each call appends another
     * entry, so a second call adds a duplicate page instead of replacing the first.
     */
    private void initGuideData() {
        guideImageIds.add(R.drawable.shijing_guide_two);
        guideTexts.add(getResources().getString(R.string.shijing_guide_tip_2));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The flag is saved as soon as the view is built, before the user presses anything. It
        // therefore stays set even when the dialog is closed by an outside tap.
        SharedPreferences.Editor edit = getActivity().getSharedPreferences("Config", Context.MODE_PRIVATE).edit();
        edit.putBoolean("hasOpenShijingGuide", true);
        edit.apply();


        getDialog().setCanceledOnTouchOutside(true);

        View view = inflater.inflate(R.layout.dialog_shijing_guide, container, false);
        // 设置窗口全局效果
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.color.transparent);
        // The decor view gets 48 dp of padding on each side, and the window is centred with
        // wrap-content width and a fixed height of 340 dp.
        int padding = DensityUtils.dp2px(getContext(), 48);
        window.getDecorView().setPadding(padding, 0, padding, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = DensityUtils.dp2px(getContext(), 340);
        window.setAttributes(lp);

        prefs = getActivity().getSharedPreferences("Config", Context.MODE_PRIVATE);

        initGuideData();
        // 控件绑定
        findViews(view);

        // 按钮绑定
        bindNextButton();

        return view;
    }

    private void findViews(View v) {
        nextButton = (Button) v.findViewById(R.id.next);
        guideImage = (ResizableImageView) v.findViewById(R.id.guideImg);
        guideSubtitle = (TextView) v.findViewById(R.id.guideSubtitle);
    }

    private void bindNextButton() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label serves as the page state. The first press shows page 0 and changes the
                // label to the confirm text, so the second press takes this branch.
                if (nextButton.getText().toString().equals(getResources().getString(R.string.shijing_guide_confirm))) {
                    // 关闭
                    dismiss();

                    // This runs after dismiss(). The prefs field was already set in onCreateView,
                    // before the listener could fire.
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putBoolean("openShiJingGuide", true);
                    edit.apply();

                } else {
                    Glide.with(getContext()).load(guideImageIds.get(0)).into(guideImage);
                    guideSubtitle.setText(guideTexts.get(0));
                    nextButton.setText(R.string.shijing_guide_confirm);
                }
            }
        });
    }
}
