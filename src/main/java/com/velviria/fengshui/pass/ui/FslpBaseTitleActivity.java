/*
 * Base screen with a top bar. It clears the bar's button text, sets a back icon and text colours,
 * and routes clicks on the left button or layout and on the right button to overridable hooks. The
 * back key goes through the same left hook, which finishes by default.
 */
package com.velviria.fengshui.pass.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.velviria.fengshui.R;

import oms.mmc.widget.MMCTopBarView;

public class FslpBaseTitleActivity extends FslpBaseActivity {

	/***
	 * 左上角点击事件
	 */
	protected void onTopLeftClick(View v) {
		finish();
	}

	/***
	 * 右上角点击事件
	 */
	protected void onTopRightClick(View v) {
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Dispatch is by view id, so a parent view wired in setupTopLeftBottom or
			// setupTopRightBottom reaches a hook only if its id is one of these.
			if (v.getId() == R.id.oms_mmc_top_left_btn || v.getId() == R.id.oms_mmc_top_left_layout) {
				onTopLeftClick(v);
			} else if (v.getId() == R.id.oms_mmc_top_right_btn) {
				onTopRightClick(v);
			}
		}
	};

	@Override
	public void onBackPressed() {
		// Passes null as the view, so onTopLeftClick overrides must not depend on it.
		onTopLeftClick(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestTopView(true);
		requestBottomView(false);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setupTopBarView(MMCTopBarView topBarView) {
		super.setupTopBarView(topBarView);

		topBarView.getLeftButton().setBackgroundResource(R.drawable.fslp_top_back2);
		topBarView.getLeftButton().setText("");
		topBarView.getRightButton().setText("");

		topBarView.getTopTextView().setTextColor(getResources().getColor(R.color.fslp_top_button_text));
		topBarView.getRightButton().setTextColor(getResources().getColor(R.color.fslp_top_button_text));
	}

	protected void setupTopLeftBottom(Button b) {
		b.setOnClickListener(clickListener);
		((View) b.getParent()).setOnClickListener(clickListener);
	}

	protected void setupTopRightBottom(Button b) {
		b.setOnClickListener(clickListener);
		((View) b.getParent()).setOnClickListener(clickListener);
	}
}
