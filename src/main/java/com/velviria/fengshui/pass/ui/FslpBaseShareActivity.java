/*
 * Adds sharing to the title screen. The top-right button makes fresh share parameters and lets the
 * subclass fill or veto them. It shares at once, or, with no network, only after the user picks
 * option 1 in a network dialog.
 */
package com.velviria.fengshui.pass.ui;

import android.view.View;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.module.ShareTask;
import com.velviria.fengshui.pass.ui.dialog.NetworkSwitchDialog;

import oms.mmc.util.NetworkUtils;

public abstract class FslpBaseShareActivity extends FslpBaseTitleActivity {

	/**
	 * 方法用途: 分享时的参数设置类<br>
	 * 操作步骤: 将参数塞入params中<br>
	 *
	 * @param params 参数类对象,可根据情况进行处理
	 */
	protected abstract ShareTask.ShareParams buildShareParams(ShareTask.ShareParams params);

	@Override
	protected void onTopRightClick(View v) {
		// Shares before running the parent's top-right handling.
		share(new ShareTask.ShareParams());
		super.onTopRightClick(v);
	}

	/**
	 * 分享操作，包含以下步骤：分享内容传入 -> 配置分享信息 -> 网络状态检测 -> 分享
	 */
	protected void share(ShareTask.ShareParams params) {
		// The result replaces the argument; a subclass returning null gives nothing to share.
		params = buildShareParams(params);
		if (params == null) {
			return;
		}
		final ShareTask shareTask = new ShareTask(this, params);
		if (!NetworkUtils.isNetworkAvailable(getActivity(), false)) {
			final NetworkSwitchDialog networkSwitchDialog = new NetworkSwitchDialog(getActivity(), R.style.OMSMMCDialog, new NetworkSwitchDialog.NetworkSwitchListener() {
				@Override
				public void onResult(int position) {
					// Only choice 1 shares; any other position drops the task.
					if (position == 1) {
						shareTask.share();
					}
				}
			});
			networkSwitchDialog.show();
		} else {
			shareTask.share();
		}
	}
}
