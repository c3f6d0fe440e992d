/*
 * Shows a non-cancelable dialog with a spinning image and a text label. Construction inflates the
 * layout, binds both views and builds an endless rotation animator. show() starts the rotation
 * once the window is up, and dismiss() cancels it once the window is gone.
 */
package com.velviria.fengshui.pass.ui.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.fengshui.R;

public class LoadingDialog extends Dialog {
	private ObjectAnimator rotateAnimator;
	private Context context;
	private TextView loadingText;

	public LoadingDialog(Context context) {
		this(context, R.style.fslp_Zhizhufenxi_Dialog);
		this.context = context;
	}

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		// initView inflates through the stored context, so the context must be assigned before
		// this call.
		initView();
	}

	private void bindViews(View inflate) {
		ImageView loadingImage = (ImageView) inflate.findViewById(R.id.fslp_loading);
		loadingText = (TextView) inflate.findViewById(R.id.fslp_tv_load);
		initRotation(loadingImage);
	}

	private void initRotation(ImageView loadingImage) {
		int duration = 1500;

		// The property name is resolved to the view's setRotation, turning it one full turn (0 to
		// 360 degrees) every 1500 ms.
		rotateAnimator = (ObjectAnimator) ObjectAnimator.ofFloat(loadingImage, "Rotation",
				0f, 360f).setDuration(duration);
		// The identity interpolator keeps the angular speed constant, so each turn joins the next
		// without slowing at the seam.
		rotateAnimator.setInterpolator(new Interpolator() {

			@Override
			public float getInterpolation(float input) {
				return input;
			}
		});
		// -1 is ValueAnimator.INFINITE, so the rotation runs until dismiss() cancels it.
		rotateAnimator.setRepeatCount(-1);
	}

	protected void initView() {
		LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The view is inflated with a null root, and its wrap-content layout params are passed to
		// setContentView instead.
		View inflate = LayoutInflater.from(context).inflate(R.layout.layout_yqwload, null);
		bindViews(inflate);
		this.setContentView(inflate, lay);
		this.setCancelable(false);
	}

	public void setMessage(String message) {
		// loadingText is bound during construction, so the message can be set before or after
		// show().
		this.loadingText.setText(message);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		rotateAnimator.cancel();
	}
	
	@Override
	public void show() {
		super.show();
		rotateAnimator.start();
	}

}
