/*
 * Full-screen guide pager built from GuideConfig's page resource ids, with one inflated page and
 * one indicator dot per id. An ad page is added only when Wi-Fi is available, ads are enabled and
 * isGuideNeeded is true. In that case a GuideModel is built from the embedded adJson, a background
 * thread attaches a logo, and the main-thread handler inserts the ad page before the last page.
 * Only the last page shows the go button. Pressing it may start an app download, then reports the
 * guide closed and finishes.
 */
package com.velviria.fengshui.pass.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.velviria.fengshui.R;

import java.util.Calendar;

import oms.mmc.guide.AppDownloader;
import oms.mmc.guide.adapter.GuidePagerAdapter;
import oms.mmc.util.DateUtil;
import oms.mmc.util.PreferenceUtil;
import oms.mmc.viewpaper.model.GuideConfig;
import oms.mmc.viewpaper.model.GuideModel;
import oms.mmc.viewpaper.viewpager.PageViewBinder;

/**
 * 引导页
 */
public class ViewPagerActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, PageViewBinder {
	private ViewPager viewPager;

	private GuidePagerAdapter adapter;

	private GuideConfig guideConfig;

	private LinearLayout pointGroup;

	/**
	 * Set once in onCreate; onClick uses this snapshot instead of checking the network again.
	 */
	private boolean networkAvailable;

	/**
	 * Stays false until insertAdInfo runs, so no download can start before the ad page exists;
	 * after that it follows the checkbox.
	 */
	private boolean installChecked;

	/** 广告 */
	private String adJson = "[{\"posttime\": \"1407999188\"," +
			"\"appkey\": \"YOUR_APP_KEY\"," +
			"\"appversion\": \"9.7.0\"," +
			"\"appurl\": \"http://download.example/guide_release.apk\",\n" +
			"\t\"isenable\": \"1\",\n" +
			"\t\"showtype\": \"1\",\n" +
			"\t\"appdownloadtype\": \"1\",\n" +
			"\t\"id\": \"6\",\n" +
			"\t\"apptitle\": \"专业八字算命，从八字为你剖析你的运势发展！\",\n" +
			"\t\"bgdownloadtype\": \"1\",\n" +
			"\t\"appname\": \"灵机\",\n" +
			"\t\"apptype\": \"0\",\n" +
			"\t\"pakname\": \"oms.mmc.fortunetelling\",\n" +
			"\t\"imgurl\": \"http://images.example/notice.jpg\"}]";

	private GuideModel guideModel;

	/**
	 * Index 1 marks the current page and index 0 every other page, as onCreate and onPageSelected
	 * use them. The array is static, so an override from GuideConfig stays in place for later
	 * instances.
	 */
	private static int pointDrawables[] = { R.drawable.guide_point_sel,
			R.drawable.guide_point_nor };

	private ImageView createDotView() {
		ImageView imageView = new ImageView(this);
		// These values are raw pixels: each dot is 12x12 with a 15-pixel gap on its left.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(12, 12);
		layoutParams.setMargins(15, 0, 0, 0);
		imageView.setLayoutParams(layoutParams);
		imageView.setPadding(50, 0, 50, 0);
		return imageView;
	}

	/**
	 * 加载引导页面资源
	 */
	private View createGuideView() {
		return LayoutInflater.from(this).inflate(
				R.layout.guide_view_common, null);
	}

	/** 每天只显示一次，否则在有效期内多次显示 */
	public boolean isGuideNeeded() {
		String limtTime1 = PreferenceUtil.getString(this, "MMC_GUIDE_LIMIT_TIME1");
		String limtTime2 = PreferenceUtil.getString(this, "MMC_GUIDE_LIMIT_TIME2");
		// 第一次启动
		if (limtTime1 == null && limtTime2 == null) {
			return true;
		} else {
			// Either stored value can bring the guide back: the first when it lacks today's date
			// string, the second when its date has passed.
			if (isGuideShownBeforeToday(limtTime1) || isLimitExpired(limtTime2)) {
				return true;
			}
		}
		return false;
	}

	public boolean isGuideShownBeforeToday(String limitTime) {
		String todayTime = DateUtil.getTodayString();
		// This check reads the stored MMC_GUIDE_LIMIT_TIME1 value itself. It returns true when
		// that text does not contain today's date string, and false when no value is stored.
		String limtTime1 = PreferenceUtil.getString(this, "MMC_GUIDE_LIMIT_TIME1");
		if (limtTime1 != null) {
			return !limtTime1.contains(todayTime);
		}
		return false;
	}

	/** 判断当前日期是否已超过限制日期（年-月-日），解析失败时返回true */
	public boolean isLimitExpired(String limitTime) {
		boolean isExpired = false;
		if (limitTime != null) {
			// Expects year, month and day numbers separated by '-', with months counted from 1.
			// Fewer than three parts or a non-number throws inside the try and yields true, while
			// a null limit yields false.
			String[] allData = limitTime.split("-");
			try {
				int year = Integer.valueOf(allData[0]);
				int month = Integer.valueOf(allData[1]);
				int day = Integer.valueOf(allData[2]);
				Calendar limitCalendar = Calendar.getInstance();
				limitCalendar.clear();
				limitCalendar.set(year, month - 1, day);

				Calendar currentCalendar = Calendar.getInstance();
				int currentYear = currentCalendar.get(Calendar.YEAR);
				int currentMonth = currentCalendar.get(Calendar.MONTH);
				int currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
				currentCalendar.clear();
				currentCalendar.set(currentYear, currentMonth, currentDay);
				// Both calendars are cleared and set to a date only, so the time of day is
				// ignored. Against a limit on the 10th, today being the 11th of the same month
				// gives true, while the 10th itself gives false because equal times are not
				// greater.
				isExpired = currentCalendar.getTimeInMillis() > limitCalendar
						.getTimeInMillis();
			} catch (Exception e) {
				e.printStackTrace();
				return true;
			}
		}
		return isExpired;
	}

	public void updateGoButton(View pageView, int position) {
		View buttonView = pageView.findViewById(R.id.guide_btn_go);
		int adapterCount = adapter.getCount();
		// Only the last page shows the button, with this activity as its listener; on every other
		// page the button is hidden and its listener removed.
		if (position == adapterCount - 1) {
			buttonView.setVisibility(View.VISIBLE);
			buttonView.setOnClickListener(this);
		} else {
			buttonView.setVisibility(View.GONE);
			buttonView.setOnClickListener(null);
		}
	}

	/** 判断wifi是否可用 */
	public boolean isNetworkAvailable(Context context) {
		boolean result = false;
		if (context != null) {
			ConnectivityManager connMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Only the Wi-Fi network is queried, so mobile data alone gives false; isAvailable
			// tells whether a connection is possible, not whether one is active.
			NetworkInfo wifiInfo = connMgr
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifiInfo != null) {
				result = wifiInfo.isAvailable();
			}
		}
		return result;
	}

	@Override
	public void bindPageView(View pageView, int position) {
		if (pageView != null && adapter != null) {
			// The range guard keeps positions outside the adapter from reaching updateGoButton.
			if (position >= 0 && position < adapter.getCount()) {
				updateGoButton(pageView, position);
			}
		}
	}

	public void insertAdInfo(View v) {
		View adLayout = v.findViewById(R.id.guide_show_ad_logo_view);
		adLayout.setVisibility(View.VISIBLE);
		if (guideConfig.getAdBackgroundRes() != 0) {
			v.setBackgroundResource(guideConfig.getAdBackgroundRes());
		}
		ImageView logoImage = (ImageView) v
				.findViewById(R.id.guide_show_ad_logo);
		CheckBox checkBox = (CheckBox) v.findViewById(R.id.guide_chexbox);
		checkBox.setText(getString(R.string.guide_install_app,
				guideModel.getAppName()));
		logoImage.setImageDrawable(guideModel.getDrawableLogo());
		// Install is assumed before the user touches the checkbox, and the listener keeps the flag
		// in step with it afterwards.
		installChecked = true;
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				installChecked = isChecked;

			}
		});
		// Inserting at count-1 puts the ad page just before the final page, so the go button stays
		// on the real last page. One extra dot is appended so the number of dots still matches the
		// number of pages.
		adapter.insertPage(v, adapter.getCount() - 1);
		ImageView dotView = createDotView();
		pointGroup.addView(dotView);
		pointGroup.postInvalidate();

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.guide_btn_go) {
			int currentItem = viewPager.getCurrentItem();
			// currentItem is the last index whenever this button is clicked, because only the last
			// page shows it. The download also needs the Wi-Fi snapshot, ads enabled and the
			// checkbox checked.
			if (networkAvailable && guideConfig.isAdEnabled()
					&& currentItem == adapter.getCount() - 1 && installChecked) {
				new AppDownloader(this).downloadApp(guideModel.getAppurl(),
						guideModel.getAppName(),
						guideModel.getAppName(), guideModel.getAppVersion());
			}
			// onDestroy also reports the close, so it is reported however the activity ends.
			GuideConfig.onGuideClosed(this);
			finish();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_viewpager_layout);
		viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		adapter = new GuidePagerAdapter(this);
		guideConfig = GuideConfig.getInstance();
		try {
			// Missing page ids, or a config that throws, end the activity before any view is
			// built.
			if (guideConfig.getPageResIds() == null) {
				finish();
				return;
			}
		} catch (Exception e) {
			finish();
			return;
		}
		int pagerViewids[] = guideConfig.getPageResIds();

		if (guideConfig.getPointDrawables() != null) {
			pointDrawables = guideConfig.getPointDrawables();
		}
		// 获取本地开关
		boolean isOpen = isGuideNeeded();
		networkAvailable = isNetworkAvailable(this);
		// setAdInserted records that an ad page is coming, before the logo thread and handler
		// actually insert it.
		if (networkAvailable && guideConfig.isAdEnabled() && isGuideNeeded()) {
			guideModel = GuideModel.newIntance(adJson, 1);
			guideConfig.setAdInserted(true);
			new LogoLoadThread(guideModel.getImgUrl()).start();
		}
		pointGroup = (LinearLayout) findViewById(R.id.guide_piont_group);
		for (int i = 0; i < pagerViewids.length; i++) {
			View v = this.createGuideView();
			View pageBg = v.findViewById(R.id.guide_pageper_bg);
			pageBg.setBackgroundResource(pagerViewids[i]);
			ImageView dotView = createDotView();
			// The first dot starts highlighted because the pager opens on page 0.
			dotView.setBackgroundResource((i == 0) ? pointDrawables[1]
					: pointDrawables[0]);
			pointGroup.addView(dotView);
			adapter.addPage(v);
		}

		viewPager.setAdapter(adapter);
		// Keeps up to four pages on each side of the current one alive instead of recreating them.
		viewPager.setOffscreenPageLimit(4);
		viewPager.setOnPageChangeListener(this);
	}

	class LogoLoadThread extends Thread {

		public LogoLoadThread(String logoImgUrl) {
		}

		@Override
		public void run() {
			// The logo comes from a bundled drawable. The message to handler moves the page
			// insertion onto the main thread, where view changes must run.
			Drawable logoIcon = getResources().getDrawable(
					R.drawable.fslp_guide_lingjimiaosuan);
			guideModel.setDrawableLogo(logoIcon);
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * This is a field initializer, so the handler is created during construction on the main
	 * thread and runs its messages on the main looper.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// A message that arrives after finish is dropped, so no page is added to a closing
			// activity.
			if (isFinishing()) {
				return;
			}
			insertAdInfo(createGuideView());
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		GuideConfig.onGuideClosed(this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Dots are matched to pages by child index, and children that are not ImageViews are
		// skipped.
		LinearLayout pointGroup = (LinearLayout) findViewById(R.id.guide_piont_group);

		for (int i = 0; i < pointGroup.getChildCount(); i++) {

			if (pointGroup.getChildAt(i) instanceof ImageView) {
				ImageView pointView = (ImageView) pointGroup.getChildAt(i);
				pointView.setBackgroundResource((i == position) ? pointDrawables[1]
						: pointDrawables[0]);
			}

		}
	}
}
