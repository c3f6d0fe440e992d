/*
 * Stand-in for the guide-overlay library's GuideDialog (com.kit.guide, not served). Own code
 * written from the callers: a full-window dialog that dims the screen except the current step's
 * target view, shows the step's picture below the target (above it when the target sits in the
 * lower half), and goes to the next step on a tap; after the last step it closes.
 */
package com.kit.guide.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.kit.guide.model.GuideItem;

import java.util.List;

public class GuideDialog extends DialogFragment {
    private final View decorView;
    private List<GuideItem> guideItems;
    private int step;
    private FrameLayout overlay;

    public GuideDialog(View decorView, List<GuideItem> guideItems) {
        this.decorView = decorView;
        this.guideItems = guideItems;
    }

    public void setGuideItems(List<GuideItem> guideItems) {
        this.guideItems = guideItems;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), android.R.style.Theme_Translucent_NoTitleBar);
        overlay = new FrameLayout(requireContext());
        overlay.setOnClickListener(v -> {
            step++;
            showStep();
        });
        dialog.setContentView(overlay);
        step = 0;
        showStep();
        return dialog;
    }

    private void showStep() {
        if (guideItems == null || step >= guideItems.size()) {
            dismissAllowingStateLoss();
            return;
        }
        GuideItem item = guideItems.get(step);
        Rect hole = new Rect();
        if (item.target != null) {
            int[] at = new int[2];
            int[] origin = new int[2];
            item.target.getLocationInWindow(at);
            decorView.getLocationInWindow(origin);
            hole.set(at[0] - origin[0], at[1] - origin[1], at[0] - origin[0] + item.target.getWidth(), at[1] - origin[1] + item.target.getHeight());
        }
        overlay.removeAllViews();
        overlay.addView(new DimView(overlay.getContext(), hole), new FrameLayout.LayoutParams(-1, -1));
        ImageView picture = new ImageView(overlay.getContext());
        picture.setImageResource(item.drawableRes);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER_HORIZONTAL);
        if (hole.centerY() <= decorView.getHeight() / 2) {
            lp.topMargin = hole.bottom;
        } else {
            lp.gravity |= Gravity.BOTTOM;
            lp.bottomMargin = decorView.getHeight() - hole.top;
        }
        overlay.addView(picture, lp);
    }

    /** Dims the window, leaving the target's rectangle clear. */
    private static class DimView extends View {
        private final Rect hole;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        DimView(Context context, Rect hole) {
            super(context);
            this.hole = hole;
            paint.setColor(0xB3000000);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            path.addRect(hole.left, hole.top, hole.right, hole.bottom, Path.Direction.CW);
            canvas.drawPath(path, paint);
        }
    }
}
