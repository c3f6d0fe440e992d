/*
 * Offers Wi-Fi and mobile-data toggles to get a device back online. onCreate sizes the view to 80%
 * of the screen width and wires three buttons. The Wi-Fi toggle enables Wi-Fi and queues message 1
 * after 6 s. The mobile-data toggle calls setMobileDataEnabled by reflection; if that fails it
 * opens system settings and sets waitingSettings. When the window regains focus in that state, the
 * mobile connection is checked. Message 1 shows a toast, dismisses the dialog and reports type 1
 * to the listener.
 */
package com.velviria.fengshui.pass.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velviria.fengshui.R;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;

/**
 * 外部需要加入对网络连接状态的监听，这里不做了，接口的回调
 * 
 */
public class NetworkSwitchDialog extends Dialog {
	/**
	 * handleMessage calls it without a null check, so it must be non-null.
	 */
	private NetworkSwitchListener listener;

	public static interface NetworkSwitchListener {
		void onResult(int type);
	}

	private Activity activity;
	private ImageView wifiToggle, gprsToggle;
	private AnimationDrawable wifiAnimation, gprsAnimation;
	private ImageView wifiAnimView, gprsAnimView;
	/**
	 * Created without a Looper argument, so it binds to the thread that constructs the dialog.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Message 1 can be queued by more than one path, and each copy toasts, dismisses and
			// calls onResult.
			if (msg.what == 1) {
				Toast.makeText(activity, R.string.oms_mmc_netword_open_text,
						Toast.LENGTH_SHORT).show();
				NetworkSwitchDialog.this.dismiss();
				listener.onResult(1);
			}
			super.handleMessage(msg);
		};
	};

	public NetworkSwitchDialog(Activity activity, int themeResId,
			NetworkSwitchListener l) {
		super(activity, themeResId);
		this.activity = activity;
		this.listener = l;
		
		// Counted at construction, even if the dialog is never shown.
		MobclickAgent.onEvent(activity, "no_ internet_pop-up_number");
	};

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only mobile data is checked, so a Wi-Fi connection returns false.
		NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// getNetworkInfo returns null for an unsupported type; the ternary turns that into a false
		// result.
		NetworkInfo.State mobileState = mobile == null ? null : mobile.getState();
		if (NetworkInfo.State.CONNECTED == mobileState) {
			return true;
		}
		return false;
	}

	private boolean waitingSettings = false;

	private void toggleMobileData(Context context, boolean enabled) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		Method method;
		try {
			// Any failure, whether the method is missing or its invocation throws, falls through
			// to the catch block.
			method = cm.getClass().getDeclaredMethod("setMobileDataEnabled",
					boolean.class);
			method.invoke(cm, enabled);
			// Success is reported after 6 s without checking that a connection came up.
			handler.sendEmptyMessageDelayed(1, 6000);
			playGprsAnimation();
		} catch (Exception e) {
			Toast.makeText(context, R.string.oms_mmc_netword_hand_open_text,
					Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(Settings.ACTION_SETTINGS);
			context.startActivity(intent);
			// Makes the next focus gain check connectivity.
			waitingSettings = true;
			e.printStackTrace();
		}
	}

	/**
	 * Uses views created in onCreate, so it can only run after the dialog has been created.
	 */
	protected void playGprsAnimation() {
		gprsToggle.setImageDrawable(activity.getResources()
				.getDrawable(R.drawable.oms_mmc_network_toggle_pre));
		gprsAnimation.start();
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager wm = activity.getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// Example: a 1080 px wide display gives a dialog 864 px wide.
		LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams((int) (dm.widthPixels * 0.8),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		View inflate = LayoutInflater.from(activity).inflate(
				R.layout.oms_mmc_network_dialog, null);
		wifiToggle = (ImageView) inflate.findViewById(R.id.oms_mmc_toggle_wifi);
		wifiAnimView = (ImageView) inflate
				.findViewById(R.id.iv_network_wifi_anim);
		gprsToggle = (ImageView) inflate.findViewById(R.id.oms_mmc_toggle_gprs);
		gprsAnimView = (ImageView) inflate
				.findViewById(R.id.iv_network_gprs_anim);

		// The layout's images must be AnimationDrawables or these casts throw. Both stay stopped
		// until a toggle is tapped.
		wifiAnimation = (AnimationDrawable) wifiAnimView.getDrawable();
		wifiAnimation.stop();
		gprsAnimation = (AnimationDrawable) gprsAnimView.getDrawable();
		gprsAnimation.stop();

		wifiToggle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				MobclickAgent.onEvent(activity, "click_WiFi_switch_number");

				Toast.makeText(activity,
						R.string.oms_mmc_netword_opening_text,
						Toast.LENGTH_SHORT).show();
				wifiToggle
						.setImageDrawable(activity
								.getResources()
								.getDrawable(
										R.drawable.oms_mmc_network_toggle_pre));
				WifiManager wm = (WifiManager) activity
						.getSystemService(Context.WIFI_SERVICE);
				// The result of setWifiEnabled is not checked; the delayed message reports success
				// regardless.
				wm.setWifiEnabled(true);
				wifiAnimation.start();
				handler.sendEmptyMessageDelayed(1, 6000);
			}
		});

		gprsToggle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				MobclickAgent.onEvent(activity, "click_network_switch_number");

				Toast.makeText(activity,
						R.string.oms_mmc_netword_opening_text,
						Toast.LENGTH_SHORT).show();
				toggleMobileData(activity, true);
			}
		});
		
		TextView tvclose=(TextView)inflate.findViewById(R.id.tvclose);

		tvclose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				MobclickAgent.onEvent(activity, "close_network_button");

				NetworkSwitchDialog.this.dismiss();
				
			}
		});
		
		// The layout params passed here apply the 80% width.
		this.setContentView(inflate, lay);
	}

	/**
	 * 接收在前台显示的窗体
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus returns when the user comes back from settings.
		if (hasFocus && waitingSettings) {
			if (isNetworkConnected(getContext())) {
				gprsToggle
						.setImageDrawable(activity
								.getResources()
								.getDrawable(
										R.drawable.oms_mmc_network_toggle_pre));
				gprsAnimView.setImageDrawable(activity
						.getResources().getDrawable(
								R.drawable.oms_mmc_network_gprs_icon6));
				// A shorter delay than the 6 s toggle path, since the connection is already
				// confirmed.
				handler.sendEmptyMessageDelayed(1, 1500);
			} else {
				gprsToggle
						.setImageDrawable(activity
								.getResources()
								.getDrawable(
										R.drawable.oms_mmc_network_toggle));
				gprsAnimView.setImageDrawable(activity
						.getResources().getDrawable(
								R.drawable.oms_mmc_network_gprs_anim));
				// The drawable was replaced, so the field is reassigned; this lets
				// playGprsAnimation start the animation now shown.
				gprsAnimation = (AnimationDrawable) gprsAnimView
						.getDrawable();
				gprsAnimation.stop();
			}
		}
	}
}
