/*
 * Non-cancelable guide dialog that pages through two images with captions, then offers a toggle
 * row for the "openGuide" preference in Config. Each tap on the next button shows the entry at
 * page and advances. After the second entry, the button turns into a confirm button, the row
 * appears, the dialog is marked finished and "openGuide" is set to false if it was true. Once
 * finished, the button only dismisses. Each tap on the row flips its icon and writes "openGuide".
 */
package com.velviria.fengshui.pass.ui.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.DensityUtils;
import com.velviria.fengshui.pass.view.ResizableImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 拿方位：提示弹窗（第二第三步）
 */
public class TakeFengshuiGuideDialog extends DialogFragment {
    //下一步按钮
    private Button nextButton;
    //内容图
    private ResizableImageView guideImage;
    /**
     * Parallel to guideTexts: index i of each list is shown together. initData fills both with two
     * entries.
     */
    private List<Integer> guideImages = new ArrayList<>();
    //提示文字
    private TextView subtitle;
    private List<String> guideTexts = new ArrayList<>();
    //页面标记
    private int page;
    //是否完成
    private boolean finished;
    /**
     * Opened in onCreateView before bindListeners, because the row's click listener writes through
     * it.
     */
    private SharedPreferences prefs;
    //下面区域
    private LinearLayout chooseParent;
    private ImageView chooseImg;
    //下面区域点击次数
    private int clickCount = 0;

    private void initData() {

        guideImages.add(R.drawable.take_fengshui_guide_two);
        guideImages.add(R.drawable.take_fengshui_guide_three);

        guideTexts.add(getString(R.string.fslp_takefangwei_guide2));
        guideTexts.add(getString(R.string.fslp_takefangwei_guide3));

    }

    private void bindListeners() {
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finished) {
                    dismiss();
                }else {
                    // Trace: the first tap shows entry 0 and page becomes 1; the second tap shows
                    // entry 1 and page becomes 2, which ends the paging below.
                    Glide.with(TakeFengshuiGuideDialog.this.getContext()).load(guideImages.get(page)).into(guideImage);
                    subtitle.setText(guideTexts.get(page));
                    page ++;
                    /**
                     * 已显示到最后一页
                     */
                    if (page == 2) {
                        page = 0;
                        // Relabels the same button; the finished flag changes its behaviour to
                        // dismiss.
                        nextButton.setText(getString(R.string.ysf_button_sure_default));
                        chooseParent.setVisibility(View.VISIBLE);
                        finished = true;
                        SharedPreferences config = TakeFengshuiGuideDialog.this.getActivity().getSharedPreferences("Config", Context.MODE_PRIVATE);
                        // A missing key reads as true, so the first completion always writes
                        // false.
                        boolean open = config.getBoolean("openGuide", true);
                        if (open) {
                            SharedPreferences.Editor editor = config.edit();
                            editor.putBoolean("openGuide", false);
                            editor.apply();
                        }
                    }
                }
            }
        });
        chooseParent.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                boolean hasClick = true;
                SharedPreferences.Editor editor = prefs.edit();
                //偶数次点击时勾选并关闭引导，奇数次点击时取消勾选并开启引导
                if (clickCount % 2 == 0){
                    chooseImg.setImageResource(R.drawable.choose);
                    hasClick = false;
                }else{
                    chooseImg.setImageResource(R.drawable.unchoose);
                }
                editor.putBoolean("openGuide", hasClick);
                editor.apply();
                // Incremented after the write so the next tap takes the other branch.
                clickCount ++;
            }
        });

    }

    private void initViews(View view) {
        nextButton = view.findViewById(R.id.next);
        guideImage =  view.findViewById(R.id.guideImg);
        subtitle = view.findViewById(R.id.guideSubtitle);
        chooseParent =  view.findViewById(R.id.chooseParent);
        int i = R.id.chooseParent;
        chooseParent =  view.findViewById(i);
        chooseImg = view.findViewById(R.id.chooseImg);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_fenshui_guide, container, false);
        Window window = getDialog().getWindow();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.color.transparent);
        // 48 dp of side padding on the decor view narrows the WRAP_CONTENT window further.
        window.getDecorView().setPadding(DensityUtils.dip2px(getContext(), 48), 0, DensityUtils.dip2px(getContext(), 48), 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // The height is fixed at 350dp converted to pixels.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = DensityUtils.dip2px(getContext(), 350);
        window.setAttributes(params);
        prefs = getActivity().getSharedPreferences("Config", Context.MODE_PRIVATE);
        // initData must run before any tap reads the lists, and initViews must run before
        // bindListeners uses the views.
        initData();
        initViews(view);
        bindListeners();
        // Non-cancelable also blocks outside-touch cancelling, which overrides the earlier
        // setCanceledOnTouchOutside(true); only the button can close the dialog once finished.
        setCancelable(false);
        return view;
    }
}
