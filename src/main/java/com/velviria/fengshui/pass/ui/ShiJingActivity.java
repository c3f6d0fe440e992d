/*
 * Shows a full-screen camera preview with a compass overlay that follows the device's azimuth. The
 * launch intent supplies a tag (its mode and flag pick the behaviour), an initial degree that
 * fixes baZhai and period for the whole session, and a year that picks the image table. Each
 * orientation change runs onDegreeChanged, which maps the azimuth to a FangXiang, then a FangWei,
 * then images and texts. In mode 5, each change of gua description sends one request for the
 * position's meanings and another that rebuilds the eight scene grid items, and isLoading keeps
 * the scene requests from overlapping. A single click handler covers navigation, the guide,
 * payment and screenshot sharing, and payment success refreshes the pay button and the scene
 * adapter.
 */
package com.velviria.fengshui.pass.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.linghit.aicamera.lib.FullCameraView;
import com.linghit.pay.ToastUtils;
import com.lzy.okgo.model.Response;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.bean.BaZhaiDetailData;
import com.velviria.fengshui.lib_base.core.EncryptedJsonCallback;
import com.velviria.fengshui.lib_base.core.FengShuiApi;
import com.velviria.fengshui.lib_base.impl.BitFlags;
import com.velviria.fengshui.lib_base.impl.CommonData;
import com.velviria.fengshui.lib_base.order.PaymentParams;
import com.velviria.fengshui.lib_base.purchase.PurchaseState;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.lib_base.utils.DensityUtils;
import com.velviria.fengshui.lib_base.utils.ShareUtils;
import com.velviria.fengshui.pass.FslpApplication;
import com.velviria.fengshui.pass.adapter.HouseAdapter;
import com.velviria.fengshui.pass.direction.DirectionUtils;
import com.velviria.fengshui.pass.module.ShareTask;
import com.velviria.fengshui.pass.module.bean.JiajvBean;
import com.velviria.fengshui.pass.module.util.ChannelUtils;
import com.velviria.fengshui.pass.config2.JiajvData;
import com.velviria.fengshui.pass.navigation.PluginNavigator;
import com.velviria.fengshui.pass.ui.dialog.ShijingGuideDialog;
import com.velviria.fengshui.pass.utils.ActivityNavigator;
import com.velviria.fengshui.pass.utils.CompassSectorHelper;
import com.velviria.fengshui.pass.utils.FslpUtils;
import com.velviria.fengshui.pass.utils.LanguageUtils;
import com.velviria.fengshui.pass.utils.ScreenshotSaver;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oms.mmc.common.AssetUtils;
import oms.mmc.util.LogUtils;
import oms.mmc.util.ViewHelper;

/**
 * 实景风水页面
 */
public class ShiJingActivity extends AbsOrientationActivity
	implements View.OnClickListener, HouseAdapter.OnItemClickListener
{
	/**
	 * 实景风水图片数组，以扇区序号减一为下标
	 */
	private static int[] shijingImages = new int[] {
		R.drawable.fslp_shijing_s0,
		R.drawable.fslp_shijing_s1,
		R.drawable.fslp_shijing_s2,
		R.drawable.fslp_shijing_s3,
		R.drawable.fslp_shijing_s4,
		R.drawable.fslp_shijing_s5,
		R.drawable.fslp_shijing_s6,
		R.drawable.fslp_shijing_s7,
		R.drawable.fslp_shijing_s8,
		R.drawable.fslp_shijing_s9,
		R.drawable.fslp_shijing_s10,
		R.drawable.fslp_shijing_s11,
		R.drawable.fslp_shijing_s12,
		R.drawable.fslp_shijing_s13,
		R.drawable.fslp_shijing_s14,
		R.drawable.fslp_shijing_s15,
		R.drawable.fslp_shijing_s16,
		R.drawable.fslp_shijing_s17,
		R.drawable.fslp_shijing_s18,
		R.drawable.fslp_shijing_s19,
		R.drawable.fslp_shijing_s20,
		R.drawable.fslp_shijing_s21,
		R.drawable.fslp_shijing_s22,
		R.drawable.fslp_shijing_s23
	};
	/**
	 * 实景风水 生气、天医、延年、伏位、绝命、五鬼、六煞、祸害的图片
	 */
	private static int[] noneImageIds = new int[] {
		R.drawable.fslp_img_shengqi_none, // 生气
		R.drawable.fslp_img_tianyi_none, // 天医
		R.drawable.fslp_img_yannian_none, // 延年
		R.drawable.fslp_img_fuwei_none, // 伏位
		R.drawable.fslp_img_jueming_none, // 绝命
		R.drawable.fslp_img_wugui_none, // 五鬼
		R.drawable.fslp_img_liusha_none, // 六煞
		R.drawable.fslp_img_huohai_none  // 祸害
	};
	/**
	 * 2017年的图片对应
	 */
	private static int[] image2017Ids = new int[] {
		R.drawable.fslp_img_shengzhi,
		R.drawable.fslp_img_wenchang,
		R.drawable.fslp_img_caiwei,
		R.drawable.fslp_img_xiqing,
		R.drawable.fslp_img_dabing,
		R.drawable.fslp_img_pohao,
		R.drawable.fslp_img_pocai,
		R.drawable.fslp_img_xiaobing
	};
	/**
	 * 2018年的图片对应
	 */
	private static int[] image2018Ids = new int[] {
		R.drawable.fslp_img_dabing,
		R.drawable.fslp_img_pohao,
		R.drawable.fslp_img_pocai,
		R.drawable.fslp_img_caiwei,
		R.drawable.fslp_img_wenchang,
		R.drawable.fslp_img_shengzhi,
		R.drawable.fslp_img_xiaobing,
		R.drawable.fslp_img_taohua
	};
	/**
	 * 默认图片对应
	 */
	private static int[] defaultImageIds = new int[] {
		R.drawable.fslp_img_wenchang,
		R.drawable.fslp_img_xiaobing,
		R.drawable.fslp_img_shengzhi,
		R.drawable.fslp_img_pocai,
		R.drawable.fslp_img_pohao,
		R.drawable.fslp_img_dabing,
		R.drawable.fslp_img_taohua,
		R.drawable.fslp_img_xiqing
	};
	/**
	 * 卦象图片对应的描述：卦名,吉凶,含义
	 */
	private static HashMap<Integer, String> imageDescriptions = new HashMap<Integer, String>();
	/**
	 * 方位名称对应的英文代码
	 */
	private static HashMap<String, String> directionCodes = new HashMap<String, String>();
	/**
	 * 含义对应的卦名
	 */
	private static HashMap<String, String> counterpartMap = new HashMap<String, String>();

	static {
		// Each value is a comma-separated triple of gua name, good or bad, and meaning.
		// updateFangWeiViews shows field 0 through lastDescription and field 1 in typeText, and
		// compares whole strings to detect a gua change. Lookups happen only in mode 5, where the
		// image table is noneImageIds, so every key looked up is present here.
		imageDescriptions.put(R.drawable.fslp_img_fuwei_none, "伏位,吉,財位");
		imageDescriptions.put(R.drawable.fslp_img_shengqi_none, "生氣,吉,文昌");
		imageDescriptions.put(R.drawable.fslp_img_jueming_none, "絕命,凶,破財");
		imageDescriptions.put(R.drawable.fslp_img_tianyi_none, "天醫,吉,健康");
		imageDescriptions.put(R.drawable.fslp_img_yannian_none, "延年,吉,桃花");
		imageDescriptions.put(R.drawable.fslp_img_huohai_none, "禍害,凶,禍害");
		imageDescriptions.put(R.drawable.fslp_img_wugui_none, "五鬼,凶,小人");
		imageDescriptions.put(R.drawable.fslp_img_liusha_none, "六煞,凶,婚變");

		// Maps the third field of an imageDescriptions triple back to its first field, for example
		// "財位" to "伏位".
		counterpartMap.put("財位", "伏位");
		counterpartMap.put("文昌", "生氣");
		counterpartMap.put("破財", "絕命");
		counterpartMap.put("健康", "天醫");
		counterpartMap.put("桃花", "延年");
		counterpartMap.put("禍害", "禍害");
		counterpartMap.put("小人", "五鬼");
		counterpartMap.put("婚變", "六煞");
	}

	/**
	 * 实景风水，方位名称
	 */
	private String[] fangXiangNames;
	/**
	 * 实景风水，卦象名称
	 */
	private String[] guaNames;

	/**
	 * Shown only in mode 5, where it holds the first field of lastDescription.
	 */
	private TextView nameText;
	/**
	 * 实景风水，卦象图
	 */
	private ImageView guaImage;
	/**
	 * 实景风水，卦象旁边的类型
	 */
	private TextView typeText;
	/**
	 * 实景风水，卦象描述的容器
	 */
	private LinearLayout typeDetailLayout;

	/**
	 * Set in initViews from the CheckBox children of guideTipsLayout; it stays null if the layout
	 * has none.
	 */
	private CheckBox guideCheckBox;
	/**
	 * 实景风水，向导
	 */
	private LinearLayout guideTipsLayout;

	/**
	 * Hidden once the home feng shui purchase or VIP2 status is present (see
	 * updatePayTextVisibility); a click starts payment.
	 */
	private TextView payTextView;

	/**
	 * Hidden while a screenshot is being taken and shared; shown again by restoreScreenshotButton
	 * or by the save-failure callback.
	 */
	private TextView screenshotButton;
	/**
	 * 方位对应的付费服务
	 */
	private HashMap<String, String> fangWeiPayMap = new HashMap<>();

	/**
	 * 实景风水，启动标记
	 */
	private int tagType;
	/** 标记位为1时为特殊模式，只在所选方位显示卦象图 */
	private boolean isSpecialMode;
	/** 初始的指南针角度，实景打开时传递过来的 */
	private float initialDegree;
	/**
	 * The azimuth last handled by onDegreeChanged; it starts at initialDegree and is passed to the
	 * jiajv module in onItemClick.
	 */
	private float currentDegree;

	/**
	 * 特殊模式下所选择的方位
	 */
	private CommonData.FangWei selectedFangWei;
	/**
	 * 是否正在引导
	 */
	private boolean isGuiding;
	/**
	 * Prefix of the Umeng event id in trackEvent; when null, no events are tracked.
	 */
	private String comeFrom;
	/**
	 * 记录上一次卦象的描述
	 */
	private String lastDescription = "";

	/** 年份，用于选择卦象图片 */
	private int year;
	/** 初始方位名称，用于请求接口 */
	private String period = "nonth";
	/**
	 * Computed once from initialDegree; combined with each live FangXiang, it gives the FangWei in
	 * onDegreeChanged.
	 */
	private CommonData.BaZhai baZhai;
	/**
	 * 实景风水，八宅场景列表
	 */
	private RecyclerView changJingRecycler;
	/**
	 * Receives changJingItems at first and again after each server rebuild; updateContext is
	 * called after payment succeeds.
	 */
	private HouseAdapter changJingAdapter;

	/**
	 * Live preview and the source of the picture for screenshots; released in onDestroy.
	 */
	private FullCameraView cameraView;
	/**
	 * Passed to ScreenshotSaver together with the captured bitmap to build the saved image.
	 */
	private ConstraintLayout cameraParent;
	/**
	 * Created at the end of onCreate and used only by the screenshot click.
	 */
	private ScreenshotSaver screenshotHelper;
	/**
	 * Shared list of "label,key,verdict,iconName" strings; loadChangJingData clears and refills
	 * it, then hands it to the adapter again.
	 */
	private List<String> changJingItems = new ArrayList<>();

	/**
	 * Replaced with a new instance on every updatePayTextVisibility call.
	 */
	private PurchaseState payStatusChecker;

	/**
	 * 场景数据是否正在请求，避免重复请求
	 */
	private volatile boolean isLoading = false;

	// --------------------------------------------------------------------------------------- region
	// init 方法
	// ----------------------------------------------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 全屏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title feature and the fullscreen flag are applied before super.onCreate and
		// setContentView, because a window feature has to be requested before content is added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 内容布局
		super.onCreate(savedInstanceState);
		// Fills the static directionCodes map from localized strings; later creates overwrite the
		// same keys.
		initDirectionCodes();
		requestTopView(false);
		requestAds(false);
		setContentView(R.layout.activity_shijing);
		cameraParent = (ConstraintLayout) findViewById(R.id.camera_parent);
		// initListeners also reads the purchase state, and it sets payTextView itself before using
		// it.
		initListeners();
		initViews();
		// Must run after initViews, because it uses changJingRecycler, which initViews assigns.
		initChangJingList();
		Intent data = this.getIntent();
		// A tag of 0 means there is nothing to show, so the activity finishes before reading any
		// other extras; the views are already inflated at this point.
		tagType = data.getIntExtra("extra_tag", 0);
		comeFrom = data.getStringExtra("extra_come_from");
		if (tagType == 0) {
			finish();
			return;
		}
		// The initial degree fixes baZhai and period; period is the first argument of both
		// analyzeHouse calls for the rest of the session.
		initialDegree = data.getFloatExtra("extra_data", 0.0F);
		baZhai = DirectionUtils.getBaZhaiByAngle(initialDegree);
		period = DirectionUtils.getDirectionName(initialDegree);
		currentDegree = initialDegree;
		// When the extra is missing, the year defaults to 2019, which is neither 2017 nor 2018, so
		// defaultImageIds is used.
		year = data.getIntExtra("is2005", 2019);
		isSpecialMode = BitFlags.extractFlag(tagType) == 1;
		// 后续操作
		if (isSpecialMode) {
			// Stays null if the extra is absent; onDegreeChanged then never hides the gua image.
			selectedFangWei = (CommonData.FangWei) data.getSerializableExtra("extra_data_1");
		}
		// The returned value is discarded.
		data.getStringExtra("ext_data_2");
		// Shows the guide dialog unless the "hasOpenShijingGuide" preference is true.
		showGuide(false);
		// 非流年模式隐藏卦名和类型
		if (BitFlags.extractMode(tagType) != 5) {
			// The gua name and type texts are shown only in mode 5.
			nameText.setVisibility(View.GONE);
			typeText.setVisibility(View.GONE);
		}
		try {
			// jiajvInfo is static, so it is parsed once per process. Simplified Chinese reads
			// jiajv.json and every other language reads jiajvHK.json. After an IOException it
			// stays null, so the next create tries again.
			if (JiajvData.jiajvInfo == null) {
				String jiajvFile;
				if (LanguageUtils.isSimplifiedChinese()) {
					getActivity();
					jiajvFile = "jiajv/jiajv.json";
				} else {
					getActivity();
					jiajvFile = "jiajv/jiajvHK.json";
				}
				InputStream inputStream = AssetUtils.open(this, jiajvFile);
				Gson gson = new Gson();
				JiajvData.jiajvInfo = gson.fromJson(new InputStreamReader(inputStream), JiajvBean.class);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Not needed until the screenshot button is clicked.
		screenshotHelper = new ScreenshotSaver();
	}

	/**
	 * 根据是否支付刷新payTextView的状态
	 */
	private void updatePayTextVisibility() {
		// The pay entry is hidden when either the home feng shui purchase or VIP2 is present, and
		// visible otherwise.
		payStatusChecker = new PurchaseState(this);
		// 控制 TextView 可见性
		payTextView.setVisibility(
			(payStatusChecker.hasHomeFengshui()
				|| FslpUtils.isVip2()) ? View.GONE : View.VISIBLE);
	}

	/**
	 * @param period        初始方位名称
	 * @param directionName 方位名称
	 */
	private void loadDirectionDetail(String period, String directionName) {
		// Old detail chips are cleared before the asynchronous request, so the row stays empty
		// until a success arrives.
		typeDetailLayout.removeAllViews();
		// The "向" suffix is stripped before the lookup, so "東向" becomes "東", which must equal one
		// of the localized keys from initDirectionCodes; a missing key gives a null code.
		final String direction = directionName.replace("向", "");
		String directionCode = directionCodes.get(direction);
		// On success, the balcony's meaning text becomes the chips, and every FangWei's pay
		// service is stored in fangWeiPayMap.
		FengShuiApi.analyzeHouse(period, directionCode, new EncryptedJsonCallback<BaZhaiDetailData>() {
			@Override
			public void onSuccess(Response<BaZhaiDetailData> response) {
				if (response.body() == null) {
					return;
				}
				try {
					BaZhaiDetailData data = response.body();
					if (data != null && data.getChangJingBean() != null && data.getFangWei() != null) {
						// 获取后台的方位解析
						String detailStr = data.getChangJingBean().getBalconybean().getGongWeiFenXiBean().getYiyi();
						// The meanings are separated by the full-width "、"; each piece becomes one
						// chip.
						String[] details = detailStr.split("、");
						showTypeDetails(details);
						for (int i = 0; i < data.getFangWei().size(); i++) {
							// Keyed by FangWei name, so a repeated name keeps the last pay
							// service.
							fangWeiPayMap.put(data.getFangWei().get(i).getFangWei(),
								data.getFangWei().get(i).getPayservice());
						}
					}
				} catch (Exception ignored) {}
			}

			@Override
			public void onError(Response<BaZhaiDetailData> response) {
				super.onError(response);
				// The only failure feedback is a short toast; the chip row stays empty.
				CommonUtils.showShortRes(getApplicationContext(), R.string.fslp_direction_failure);
			}

			@Override
			public void onCacheSuccess(Response<BaZhaiDetailData> response) {
				super.onCacheSuccess(response);
				// A cached response goes through the same success path.
				onSuccess(response);
			}
		});
	}

	/**
	 * 实景风水，显示 教程 向导页
	 */
	private void showGuide(boolean isGuide) {
		// guideView is touched only on the path where the preference says the guide was already
		// opened; there it is hidden.
		View guideView = ViewHelper.findView(this, R.id.fslp_guide);
		SharedPreferences preferences = getSharedPreferences("Config", MODE_PRIVATE);
		// isGuide true comes from the help button and always shows the dialog; false is the
		// automatic first-run check.
		if (isGuide) {
			DialogFragment guideDialog = new ShijingGuideDialog();
			guideDialog.show(getSupportFragmentManager(), this.getClass().getName());
		} else {
			if (preferences.getBoolean("hasOpenShijingGuide", false)) {
				guideView.setVisibility(View.GONE);
			} else {
				DialogFragment guideDialog = new ShijingGuideDialog();
				guideDialog.show(getSupportFragmentManager(), this.getClass().getName());
			}
		}
	}

	/**
	 * 初始化八宅场景列表
	 */
	private void initChangJingList() {
		// Placeholder items with a fixed "吉利" verdict, shown until loadChangJingData replaces the
		// third field with text from the server.
		changJingItems.add(getString(R.string.fslp_shijing_gate) + ",gate,吉利,jiajv_circle_door");
		changJingItems.add(getString(R.string.fslp_shijing_balcony) + ",balcony,吉利,jiajv_circle_balcony");
		changJingItems
			.add(getString(R.string.fslp_shijing_washroom) + ",washroom,吉利,jiajv_circle_washroom");
		changJingItems.add(getString(R.string.fslp_shijing_bedroom) + ",bedroom,吉利,jiajv_circle_bedroom");
		changJingItems
			.add(getString(R.string.fslp_shijing_restaurant) + ",restaurant,吉利,jiajv_circle_restaurant");
		changJingItems.add(getString(R.string.fslp_shijing_study) + ",study,吉利,jiajv_circle_studty");
		changJingItems.add(getString(R.string.fslp_shijing_kitchen) + ",kitchen,吉利,jiajv_circle_kitchen");
		changJingItems.add(getString(R.string.fslp_shijing_saloon) + ",saloon,吉利,jiajv_circle_sala");

		changJingAdapter = new HouseAdapter(this);
		changJingAdapter.setOnItemClickListener(this);
		// Four columns, so the eight scenes fill two rows.
		GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
		changJingRecycler.setLayoutManager(layoutManager);
		changJingRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				// Adds 15dp on the left and right of every cell; vertical offsets stay at the
				// default.
				outRect.left = DensityUtils.dpToPx(ShiJingActivity.this, 15F);
				outRect.right = DensityUtils.dpToPx(ShiJingActivity.this, 15F);
			}
		});
		changJingRecycler.setAdapter(changJingAdapter);
		changJingAdapter.setItems(changJingItems);
	}

	/**
	 * @param degree 角度，用来传递给网络接口的方向参数。
	 */
	public void loadChangJingData(final float degree) {
		// True while a scene request is in flight. Extra calls are dropped, not queued;
		// updateFangWeiViews sets the flag right after calling this method, and every callback
		// resets it.
		if (isLoading) {
			LogUtils.log("日志", "拒绝访问");
			return;
		}
		// Unlike loadDirectionDetail, the direction is passed as the name from DirectionUtils,
		// without going through directionCodes, and period is lower-cased.
		FengShuiApi.analyzeHouse(period.toLowerCase(), DirectionUtils.getDirectionName(degree),
			new EncryptedJsonCallback<BaZhaiDetailData>() {

				@Override
				public void onCacheSuccess(Response<BaZhaiDetailData> response) {
					super.onCacheSuccess(response);
					onSuccess(response);
					// onSuccess has already cleared the flag; clearing it again here covers the
					// cache path as well.
					isLoading = false;
				}

				@Override
				public void onError(Response<BaZhaiDetailData> response) {
					super.onError(response);
					isLoading = false;
				}

				@Override
				public void onSuccess(Response<BaZhaiDetailData> response) {
					// The flag is cleared before parsing, so it is reset even if the parsing below
					// throws.
					isLoading = false;
					// The list is cleared before the null check, so a null body leaves it empty,
					// and setItems is not called in that case.
					changJingItems.clear();
					BaZhaiDetailData data = response.body();
					if (data == null) {
						return;
					}
					// For each room, the first decList line of its first analysis entry is split
					// on the full-width "："; a line "A：B" contributes "B" as the verdict field.
					changJingItems
						.add(getString(R.string.fslp_shijing_gate) + ",gate," + data.getChangJingBean()
							.getGatebean()
							.getChangJingFenXiBeanList()
							.get(0)
							.getDecList()
							.get(0)
							.split("：")[1] + ",jiajv_circle_door");
					changJingItems
						.add(getString(R.string.fslp_shijing_balcony) + ",balcony," + data.getChangJingBean()
							.getBalconybean()
							.getChangJingFenXiBeanList()
							.get(0)
							.getDecList()
							.get(0)
							.split("：")[1] + ",jiajv_circle_balcony");
					changJingItems
						.add(getString(R.string.fslp_shijing_washroom) + ",washroom," + data
							.getChangJingBean()
							.getWashroombean()
							.getChangJingFenXiBeanList()
							.get(0)
							.getDecList()
							.get(0)
							.split("：")[1] + ",jiajv_circle_washroom");
					changJingItems
						.add(getString(R.string.fslp_shijing_bedroom) + ",bedroom," + data.getChangJingBean()
							.getBedroombean()
							.getChangJingFenXiBeanList()
							.get(0)
							.getDecList()
							.get(0)
							.split("：")[1] + ",jiajv_circle_bedroom");
					changJingItems
						.add(getString(R.string.fslp_shijing_restaurant) + ",restaurant," + data
							.getChangJingBean()
							.getRestaurantbean()
							.getChangJingFenXiBeanList()
							.get(0)
							.getDecList()
							.get(0)
							.split("：")[1] + ",jiajv_circle_restaurant");
					changJingItems
						.add(getString(R.string.fslp_shijing_study) + ",study," + data.getChangJingBean()
							.getStudybean()
							.getChangJingFenXiBeanList()
							.get(0)
							.getDecList()
							.get(0)
							.split("：")[1] + ",jiajv_circle_studty");
					changJingItems
						.add(getString(R.string.fslp_shijing_kitchen) + ",kitchen," + data.getChangJingBean()
							.getKitchenbean()
							.getChangJingFenXiBeanList()
							.get(0)
							.getDecList()
							.get(0)
							.split("：")[1] + ",jiajv_circle_kitchen");
					changJingItems
						.add(getString(R.string.fslp_shijing_saloon) + ",saloon," + data.getChangJingBean()
							.getSaloonbean()
							.getChangJingFenXiBeanList()
							.get(0)
							.getDecList()
							.get(0)
							.split("：")[1] + ",jiajv_circle_sala");
					// The adapter gets the rebuilt list of eight rooms, in the same order as
					// initChangJingList.
					changJingAdapter.setItems(changJingItems);
				}
			});
	}

	// endregion

	// --------------------------------------------------------------------------------------- region
	// ui 方法
	// ----------------------------------------------------------------------------------------------

	/**
	 * 显示卦象的具体解析
	 *
	 * @param typeDetails 具体的解析
	 */
	private void showTypeDetails(String[] typeDetails) {
		// Clears the row again, so only the latest response's chips remain.
		typeDetailLayout.removeAllViews();
		for (int i = 0; i < typeDetails.length; i++) {
			// 去掉冒号及之前的前缀
			if (typeDetails[i].contains("：")) {
				// Strips the prefix in place, so "A：B" becomes "B"; the caller's array is
				// modified.
				int index = typeDetails[i].indexOf("：");
				typeDetails[i] = typeDetails[i].substring(index + 1);
			}
			TextView typeDetailChild = new TextView(this);
			typeDetailChild.setGravity(Gravity.CENTER);
			typeDetailChild.setBackgroundResource(R.drawable.shijing_type_detail_bg);
			typeDetailChild.setText(typeDetails[i]);
			typeDetailChild.setTextSize(13);
			typeDetailChild.setTextColor(Color.WHITE);

			// 设置间距和大小
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// The fixed 60×18dp size and the 6dp end margin replace the MATCH_PARENT values from
			// the constructor.
			params.setMarginEnd(DensityUtils.dpToPx(this, 6F));
			params.height = DensityUtils.dpToPx(this, 18F);
			params.width = DensityUtils.dpToPx(this, 60F);
			typeDetailChild.setLayoutParams(params);

			typeDetailLayout.addView(typeDetailChild);
		}
	}

	/**
	 * 实景风水，卦象图片隐藏/显示
	 */
	private void setGuaImageHidden(boolean isHidden) {
		((ImageView) ViewHelper.findView(this, R.id.fslp_shijing_image))
			.setVisibility(isHidden ? View.INVISIBLE : View.VISIBLE);
	}

	/**
	 * Called after every share outcome. It recycles the shared screenshot bitmap, unless it is
	 * null or already recycled, and then shows the button again.
	 */
	private void restoreScreenshotButton(Bitmap bitmap) {
		// 恢复布局
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		screenshotButton.setVisibility(View.VISIBLE);
	}

	// endregion

	// --------------------------------------------------------------------------------------- region
	// 事件方法
	// ----------------------------------------------------------------------------------------------

	@Override
	public void onClick(View v) {
		// 返回按钮
		if (v.getId() == R.id.fslp_shijing_back_image) {
			// The back, help, image and save clicks are ignored while isGuiding is true; the pay
			// and screenshot clicks are not.
			if (isGuiding) {
				return; //引导时点击无效
			}
			finish();
		} else if (v.getId() == R.id.fslp_shijing_bt_help) { // 帮助按钮
			if (isGuiding) {
				return; //引导时点击无效
			}
			// Tracks the tutorial event under the comeFrom prefix and logs a separate CommonUtils
			// event.
			trackEvent("教程");
			CommonUtils.logEvent(this, "V381_shiji_jiaochengxuanfu");
			showGuide(true);
		} else if (v.getId() == R.id.fslp_shijing_image_ll || v.getId() == R.id.fslp_shijing_enter) {
			if (isGuiding) {
				return; //引导时点击无效
			}
			// Only the image click also fires "renwu_shijingfengshui"; both ids then run
			// onChangJingClick.
			if (v.getId() == R.id.fslp_shijing_image_ll) {
				MobclickAgent.onEvent(this, "renwu_shijingfengshui");
			}
			onChangJingClick();
			CommonUtils.logEvent(this, "V381_shiji_dianjitouxiang");
		} else if (v == payTextView) {
			// The same entry point and argument as a click on a selected scene item in
			// onItemClick.
			startPayment(22);
			logEvents("shijingfengshui_jiesuo");
		} else if (v.getId() == R.id.fslp_shijing_save_bt) { // 保存按钮
			if (isGuiding) {
				return; //引导时点击无效
			}
			// The save button only records an analytics event.
			trackEvent("保存");
		} else if (v.getId() == R.id.fslp_screenshot_tv) {
			ToastUtils.showToast(this, "截图中");
			// The button stays hidden until onFailed or one of the share callbacks shows it again.
			screenshotButton.setVisibility(View.GONE);
			// Chain: camera capture, then ScreenshotSaver composes the image with cameraParent,
			// then it is shared to Facebook; each stage runs inside the previous one's callback.
			cameraView.takePicture(new FullCameraView.TakePictureCallback() {
				@Override
				public void onPictureTaken(final Bitmap bitmap) {
					screenshotHelper.saveShareImage(ShiJingActivity.this, bitmap, cameraParent,
						new ScreenshotSaver.ScreenshotCallback() {
							@Override
							public void onSaved(final Bitmap screenshotBitmap) {
								ToastUtils.showToast(ShiJingActivity.this, "截图成功");
								// Shares with empty text; success, error and cancel all lead to
								// the same restore.
								ShareUtils.shareToPlatform("Facebook", "", screenshotBitmap, new ShareUtils.ShareCallback() {
									@Override
									public void onSuccess(String platform) {
										restoreScreenshotButton(screenshotBitmap);
									}

									@Override
									public void onError(String platform, String errorMessage) {
										restoreScreenshotButton(screenshotBitmap);
									}

									@Override
									public void onCancel(String platform) {
										restoreScreenshotButton(screenshotBitmap);
									}
								});
							}

							@Override
							public void onFailed() {
								ToastUtils.showToast(ShiJingActivity.this, "截图失败");
								screenshotButton.setVisibility(View.VISIBLE);
							}
						});
				}
			});
		}
		// This is a separate if, not part of the else-if chain, so it is checked on every click.
		// It flips the application-level guide setting and manually inverts the checkbox so it
		// matches.
		if (v.getId() == R.id.fslp_guide_tips_checkbox) {
			// 不再显示向导
			getActivity();
			((FslpApplication) getApplication()).toggleGuideTips();
			if (guideCheckBox.isChecked()) {
				guideCheckBox.setChecked(false);
			} else {
				guideCheckBox.setChecked(true);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// A back press during the guide records "引导返回" and then "返回".
		if (isGuiding) {
			trackEvent("引导返回");
		}
		trackEvent("返回");
		super.onBackPressed();
	}

	/**
	 * 场景列表点击：已选中时发起支付，否则打开家居模块
	 */
	@Override
	public void onItemClick(String roomName, String roomKey, int position, boolean selected) {
		// A selected item goes to payment. Otherwise the jiajv module opens with
		// "degree,position,true,period", for example "123.5,2,true," followed by period.
		if (selected) {
			startPayment(22);
		} else {
			PluginNavigator.getInstance().openModule(this, "jiajv", currentDegree + "," + position + "," + "true" + "," + period);
		}

		// Logged for both branches.
		logEvents("shijingfengshui_changjing");
	}

	@Override
	protected PaymentParams buildPaymentParams(PaymentParams data) {
		// Fixed fields: the shop name is resolved through ChannelUtils, and both degree fields are
		// -1.
		getActivity();
		data.shopName = ChannelUtils.resolveString(this, "家居风水");
		data.degree = -1;
		data.preciseDegrees = -1;
		data.fangwei = "家居风水";
		data.shopContent = "家居风水";

		return data;
	}

	@Override
	protected void onPaySuccess(String tag) {
		super.onPaySuccess(tag);
		// Recreates the purchase check, so the pay entry hides immediately after purchase.
		updatePayTextVisibility();
		changJingAdapter.updateContext(this);
	}

	@Override
	protected void onOrientationChanged(float azimuth, float pitch, float roll) {
		// Only the azimuth is used; pitch and roll are ignored.
		onDegreeChanged(azimuth);
	}

	/**
	 * 点击卦象：模式5不处理，模式6打开流年分析，其余模式关闭页面
	 */
	private void onChangJingClick() {
		// Mode 5 does nothing; mode 6 opens the liu nian analysis for the FangXiang of the current
		// azimuth and the launch year; every other mode finishes the activity.
		int mod = BitFlags.extractMode(tagType);
		if (mod != 5) {
			if (mod != 6) {
				finish();
			} else {
				CommonData.FangXiang fangXiang = DirectionUtils.getFangXiang(getAzimuth());
				getActivity();
				ActivityNavigator.openLiuNianAnalysis(this, fangXiang, year);
			}
		}
	}

	/**
	 * 实景风水- 根据当前角度更新卦象/卦象名称/卦象详细信息
	 */
	private void onDegreeChanged(float degree) {
		// azimuth → FangXiang → FangWei through the fixed baZhai; the FangWei decides the mode 5
		// image and whether the image is hidden in special mode.
		CommonData.FangXiang fangxiang = DirectionUtils.getFangXiang(degree);
		CommonData.FangWei fangwei = DirectionUtils.getFangWei(baZhai, fangxiang);
		// 更新方向文本，卦象名称
		updateFangWeiViews(degree, fangwei);
		// 更新卦象图片
		updateGuaImage(degree);
		// 特殊模式下只在所选方位显示卦象图
		int type = BitFlags.extractFlag(tagType);
		// With flag 1 and a selected FangWei, the image is visible only while the current FangWei
		// equals the selected one.
		if (type == 1) {
			if (selectedFangWei != null) {
				boolean hide = selectedFangWei != fangwei;
				setGuaImageHidden(hide);
			}
		}
		// Updated last, so it holds the degree that was just rendered.
		currentDegree = degree;
	}

	private void updateFangWeiViews(float degree, CommonData.FangWei fangwei) {
		// The views are looked up again on every orientation update.
		TextView directionText = (TextView) (ViewHelper.findView(this, R.id.fslp_shijing_text_fangxiang1));
		TextView sectorText = (TextView) (ViewHelper.findView(this, R.id.fslp_shijing_text_fangxiang2));
		ImageView fangWeiImage = (ImageView) (ViewHelper.findView(this, R.id.fslp_shijing_image));
		// FangXiang and FangWei values are treated as 1-based, so subtracting one gives 0-based
		// array indexes.
		int direction = DirectionUtils.getFangXiang(degree).getValue() - 1;
		int gua = fangwei.getValue() - 1;
		// The cast truncates the degree: 123.7 shows as the name followed by "：123".
		directionText.setText(fangXiangNames[direction] + "：" + (int) degree);
		// The sector index is treated as 1-based, with 24 sectors matching shijingImages.
		sectorText.setText(guaNames[CompassSectorHelper.getSectorIndex(degree) - 1]);
		// 根据是否是流年
		boolean isLiuNian = BitFlags.extractMode(tagType) == 5;
		int[] images;
		// The year picks the table; mode 5 overrides it with noneImageIds.
		if (year == 2018) {
			images = image2018Ids;
		} else if (year == 2017) {
			images = image2017Ids;
		} else {
			images = defaultImageIds;
		}
		if (isLiuNian) {
			images = noneImageIds;
		}
		// Mode 5 indexes the table by FangWei; other modes index it by FangXiang.
		fangWeiImage.setImageResource(images[isLiuNian ? gua : direction]);
		if (isLiuNian) {
			// lastDescription is read before it is updated below, so nameText shows the
			// description from the previous call, and it is empty on the first call.
			nameText.setText(lastDescription.split(",")[0]);
			typeText.setText(imageDescriptions.get(images[isLiuNian ? gua : direction]).split(",")[1]);
			// Three cases. A description that differs from a non-empty previous one is stored and
			// its detail is requested. On the first call, the detail is requested and the
			// description stored. If the description is unchanged, the method returns without any
			// request.
			if (!lastDescription.equals("") && !lastDescription.equals(imageDescriptions.get(images[isLiuNian ? gua : direction]))) {
				lastDescription = imageDescriptions.get(images[isLiuNian ? gua : direction]);
				loadDirectionDetail(period, fangXiangNames[direction]);
			} else if (lastDescription.equals("")) {
				loadDirectionDetail(period, fangXiangNames[direction]);
				lastDescription = imageDescriptions.get(images[isLiuNian ? gua : direction]);
			} else {
				// 卦象未变，不重复请求
				return;
			}
			// Reached only in the first two cases; the scene grid is refreshed, and isLoading then
			// blocks overlapping requests until a callback clears it.
			loadChangJingData(degree);
			isLoading = true;
		}
	}

	private void updateGuaImage(float degree) {
		// A sector from 1 to 24 maps to index 0 to 23 of shijingImages.
		guaImage.setImageResource(shijingImages[CompassSectorHelper.getSectorIndex(degree) - 1]);
	}

	/**
	 * 实景风水，统计事件，来源为空时不统计
	 *
	 * @param label 事件标签
	 */
	private void trackEvent(String label) {
		// Without a source, nothing is tracked; the event id is the source plus "实景分析", and the
		// label is the action.
		if (comeFrom != null) {
			MobclickAgent.onEvent(this, comeFrom + "实景分析", label);
		}
	}

	// endregion

	// --------------------------------------------------------------------------------------- region
	// 生命周期方法
	// ----------------------------------------------------------------------------------------------

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The camera is released after the base class has been destroyed.
		cameraView.release();
	}

	@Override
	protected void onPause() {
		// Hidden while paused; onResume shows it again outside special mode.
		setGuaImageHidden(true);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// In special mode it stays hidden until onDegreeChanged finds the selected FangWei.
		setGuaImageHidden(isSpecialMode);
	}

	/**
	 * 实景风水，初始化视图
	 */
	private void initViews() {
		guaImage = (ImageView) ViewHelper.findView(this, R.id.fslp_shijing_image_guaixiang);
		nameText = ((TextView) findViewById(R.id.fslp_shijing_image_text));
		typeText = ((TextView) findViewById(R.id.fslp_shijing_image_type));
		getActivity();
		// The LinearLayout carries the checkbox id, so its clicks reach the final branch of
		// onClick.
		guideTipsLayout = ((LinearLayout) findViewById(R.id.fslp_guide_tips_checkbox));
		guideTipsLayout.setOnClickListener(this);
		// If there are several CheckBox children, the last one is kept.
		for (int i = 0; i < guideTipsLayout.getChildCount(); i++) {
			if (guideTipsLayout.getChildAt(i) instanceof CheckBox) {
				guideCheckBox = (CheckBox) guideTipsLayout.getChildAt(i);
			}
		}
		// fangXiangNames is indexed by FangXiang value minus one; guaNames by sector index minus
		// one.
		fangXiangNames = getResources().getStringArray(R.array.fslp_shijing_fangwei_1);
		guaNames = getResources().getStringArray(R.array.fslp_shijing_fangwei_2);
		typeDetailLayout = (LinearLayout) findViewById(R.id.fslp_shijing_typedetail);
		cameraView = (FullCameraView) findViewById(R.id.shijingCamera);
		changJingRecycler = (RecyclerView) findViewById(R.id.bazhaiChanjing);
	}

	private void initListeners() {
		ViewHelper.setClickListener(this, R.id.fslp_shijing_back_image, this);
		ViewHelper.setClickListener(this, R.id.fslp_shijing_bt_help, this);
		ViewHelper.setClickListener(this, R.id.fslp_shijing_image_ll, this);
		ViewHelper.setClickListener(this, R.id.fslp_shijing_save_bt, this);
		ViewHelper.setClickListener(this, R.id.fslp_shijing_enter, this);
		screenshotButton = (TextView) findViewById(R.id.fslp_screenshot_tv);
		screenshotButton.setOnClickListener(this);
		payTextView = ((TextView) findViewById(R.id.statrPay));
		payTextView.setOnClickListener(this);
		// Runs here, so the pay entry's visibility is correct when the screen is first shown.
		updatePayTextVisibility();
	}

	private void initDirectionCodes() {
		// Maps each localized direction name to the English code that loadDirectionDetail sends to
		// analyzeHouse.
		directionCodes.put(getResources().getString(R.string.fslp_shijing_east), "east");
		directionCodes.put(getResources().getString(R.string.fslp_shijing_southeast), "southeast");
		directionCodes.put(getResources().getString(R.string.fslp_shijing_south), "south");
		directionCodes.put(getResources().getString(R.string.fslp_shijing_southwest), "southwest");
		directionCodes.put(getResources().getString(R.string.fslp_shijing_west), "west");
		directionCodes.put(getResources().getString(R.string.fslp_shijing_northwest), "northwest");
		directionCodes.put(getResources().getString(R.string.fslp_shijing_northeast), "northeast");
		directionCodes.put(getResources().getString(R.string.fslp_shijing_north), "north");
	}

	// endregion

	/**
	 * 不提供分享参数
	 */
	@Override
	protected ShareTask.ShareParams buildShareParams(ShareTask.ShareParams shareParams) {
		// Returns null in place of share parameters.
		return null;
	}
}
