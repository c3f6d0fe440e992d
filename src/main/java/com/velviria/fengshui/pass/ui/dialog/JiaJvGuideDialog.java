/*
 * Two-step tutorial dialog over a three-column grid of directions. onCreateView sets up the
 * window, views, grid and a hand animation, then reads the "hasClickNext" flag from the Config
 * preferences. If the flag is unset, grid clicks stay disabled and a next button shows; tapping
 * next hides the button, clears the mask on grid child 2 and plays the animation. When the
 * animation ends, a task delayed by 300 ms saves the flag, enables grid clicks, hides the hand and
 * restores the mask. A grid tap closes the dialog and passes the chosen text and the "type"
 * argument to the listener.
 */
package com.velviria.fengshui.pass.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cesuan.linghit.com.lib.weight.GridDividerDecoration;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.DensityUtils;
import com.velviria.fengshui.pass.adapter.GuideAdapter;
import com.velviria.fengshui.pass.utils.ViewBinder;

/**
 * 家居：教学弹窗
 */
public class JiaJvGuideDialog extends DialogFragment implements View.OnClickListener, GuideAdapter.OnGuideClickListener {
    //关闭
    private ImageView closeButton;
    //下一步按钮
    private TextView nextButton;
    //九宫格
    private RecyclerView recyclerView;
    /**
     * Shared with the delayed task in initAnimator, which enables its clicks once the animation
     * ends.
     */
    private GuideAdapter adapter;
    //图标
    private ImageView handImage;
    //课程分步
    private TextView courseTitle;
    //提示文字
    private TextView tipText;
    /**
     * Moves its target up along translationY over 1000 ms. Given one value, ObjectAnimator
     * animates from the current value to that target.
     */
    private ObjectAnimator handAnim;
    //是否已点击过下一步
    private boolean hasClickedNext;
    /**
     * 初始化九宫格列表
     */
    private void initRecycler() {
        // The dialog must be created with arguments holding "fangwei"; the adapter gets that name
        // before it loads its directions.
        adapter = new GuideAdapter(getActivity());
        adapter.setOnGuideClickListener(this);
        String guide = getArguments().getString("fangwei");
        adapter.setDirectionName(guide);
        adapter.loadDirections();
        // Three spans per row, so grid child 2 is the last cell of the first row: children 0, 1, 2
        // form row one.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(manager);
        // The divider is 1 dp converted to pixels for the current density and drawn in the guide
        // line colour.
        GridDividerDecoration dec = new GridDividerDecoration(this.getContext(), DensityUtils.dip2px(getContext().getApplicationContext(), 1), R.color.jiajv_guide_line);
        recyclerView.addItemDecoration(dec);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 初始化动画
     */
    private void initAnimator() {
        handAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The tip becomes visible as soon as the hand starts moving, on both the first-run
                // path and the returning path.
                tipText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A no-argument Handler binds to the calling thread's looper; animator callbacks
                // arrive on the UI thread, so the delayed task may touch views.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After 300 ms the fragment may be detached, so getActivity() can return
                        // null, or the grid can have fewer than three children; either failure is
                        // caught and the task stops partway.
                        try {
                            SharedPreferences config = getActivity().getSharedPreferences("Config", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = config.edit();
                            // Persisting the flag makes later openings skip the next-button step
                            // and take the returning path in onCreateView.
                            editor.putBoolean("hasClickNext", true);
                            editor.apply();
                            adapter.setClickEnabled(true);
                            handImage.setVisibility(View.GONE);
                            // The mask is put back on child 2 once the hand has disappeared.
                            recyclerView.getChildAt(2).setBackgroundResource(R.drawable.jaijv_guide_item_mask_bg);
                        } catch (Exception e) {
                            String reason = "reason:" + e.getLocalizedMessage();
                        }
                    }
                }, 300);
            }
        });
    }

    /**
     * 初始化页面
     * @param view 被初始化的控件实例
     */
    private void initViews(View view) {
        closeButton =  view.findViewById(R.id.jiajvGuideClose);
        nextButton = view.findViewById(R.id.jiajvNext);
        recyclerView = view.findViewById(R.id.jiajvGuide);
        handImage = view.findViewById(R.id.jiajvGuideHand);
        courseTitle = view.findViewById(R.id.jiajvCourseTitle);
        tipText = view.findViewById(R.id.jiajvGuideTip);
        // Both buttons share this fragment's onClick, which tells them apart by identity.
        closeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }


    @Override
    public void onGuideClick(String text) {
        // The dialog is dismissed before the callback runs, and the third argument is always true
        // for this dialog.
        dismiss();
        if (listener != null) {
            //直接使用传递过来的type
            listener.onFangweiSelected(text, getArguments().getInt("type"), true);
        }
    }

    /**
     * 点击事件监听器
     */
    private FangweiSelectListener listener;
    /**
     * If no listener is set, a grid tap only closes the dialog.
     */
    public void setOnResultListener(FangweiSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            //关闭弹窗
            dismiss();
        } else if(v == nextButton) {
            /**
             * 点击蒙版下一步之后
             */
            try {
                // Hiding the button first means this branch can only run once per showing.
                nextButton.setVisibility(View.GONE);
                handImage.setVisibility(View.VISIBLE);
                //去除遮罩
                recyclerView.getChildAt(2).setBackgroundColor(Color.parseColor("#00000000"));
                //播放动画
                handAnim.start();
                courseTitle.setText("改方位第二步");
                tipText.setText(getResources().getString(R.string.jiajv_guide_desc_two));
            } catch (Exception e) {
                e.printStackTrace();
                String reason = "reason:" + e.getLocalizedMessage();
            }
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Touching outside closes the dialog, because setCancelable is not disabled here.
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_jiajv_guide, container, false);
        Window window = getDialog().getWindow();
        // Window features must be requested before the dialog's content is set, which
        // DialogFragment does only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.color.transparent);
        // 23 dp of side padding on the decor view narrows the MATCH_PARENT width by 46 dp in
        // total.
        window.getDecorView().setPadding(DensityUtils.dip2px(getContext(), 23), 0, DensityUtils.dip2px(getContext(), 23), 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        ViewBinder.getInstance().bindViews(this, view, this, getActivity());
        //初始化
        handAnim = ObjectAnimator.ofFloat(handImage, "translationY", new float[]{(float) DensityUtils.dip2px(this.getContext().getApplicationContext(), -30)});
        handAnim.setDuration(1000);
        // Order matters: initRecycler uses recyclerView found here, and initAnimator uses handAnim
        // created above.
        initViews(view);
        initRecycler();
        initAnimator();
        getArguments().getString("name");
        SharedPreferences config = getActivity().getSharedPreferences("Config", Context.MODE_PRIVATE);
        // Defaults to false, so the very first opening takes the next-button path.
        hasClickedNext = config.getBoolean("hasClickNext", false);
        if (hasClickedNext) {
            adapter.setClickEnabled(true);
            nextButton.setVisibility(View.GONE);
            courseTitle.setText("改方位第一步");
            handImage.setVisibility(View.VISIBLE);
            // Grid children may not be laid out yet while onCreateView runs, so this guard skips
            // clearing the mask when child 2 does not exist.
            if (recyclerView != null && recyclerView.getChildAt(2) != null) {
                recyclerView.getChildAt(2).setBackgroundColor(Color.parseColor("#00000000"));
            }
            // On this path the animation ends with the same delayed task, which rewrites the flag
            // and hides the hand again.
            handAnim.start();
        } else {
            // Grid taps stay ignored until the next-button step and its animation have finished.
            adapter.setClickEnabled(false);
            nextButton.setVisibility(View.VISIBLE);
        }

        return view;
    }

    public interface FangweiSelectListener {
        /**
         * 点击方位回调
         * @param fw 方位
         * @param type 弹窗参数中的 type
         * @param isGuide 是否是教學弹窗
         */
        void onFangweiSelected(String fw, int type, boolean isGuide);
    }
}
