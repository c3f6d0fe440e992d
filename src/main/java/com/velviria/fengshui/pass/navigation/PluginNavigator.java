/*
 * Routes a requested feature to the screen that serves it. A singleton holds the context given to
 * init; openMaterial reads a content item's type and either opens a web page, parses a JSON
 * payload into a module name and data for openModule, or starts an activity by class name.
 * openModule matches the name against ModuleNames keys and literal strings. Several branches check
 * PurchaseState or FslpUtils.isVip2 to choose between a full screen and a purchase screen.
 * Branches that navigate through their own helper return early; the rest build one Intent that is
 * started at the end.
 */
package com.velviria.fengshui.pass.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Toast;

import cesuan.linghit.com.lib.model.CeSuanEntity;

import com.linghit.mingdeng.MingDengManager;
import com.linghit.pay.ToastUtils;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.FslpBaseApplication;
import com.velviria.fengshui.lib_base.router.ArouterRouter;
import com.velviria.fengshui.lib_base.ui.BaseDisPlayActivity;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.lib_base.utils.WebLauncher;
import com.velviria.fengshui.lib_base.purchase.PurchaseState;
import com.velviria.fengshui.pass.config2.ModuleNames;
import com.velviria.fengshui.pass.ui.ChangeLuoPanActivity;
import com.velviria.fengshui.pass.ui.FslpHouseActivity;
import com.velviria.fengshui.pass.ui.FslpToolListActivity;
import com.velviria.fengshui.pass.ui.JiajvResultActivity;
import com.velviria.fengshui.pass.ui.JiajvbazhaiActivity;
import com.velviria.fengshui.pass.ui.MaiLingLingActivity;
import com.velviria.fengshui.pass.ui.NewMeiriYunshiActivity;
import com.velviria.fengshui.pass.ui.OfficeFengshuiActivity;
import com.velviria.fengshui.pass.ui.TakeFangweiActivity;
import com.velviria.fengshui.pass.ui.WatchWaterWindActivity;
import com.velviria.fengshui.pass.ui.WebBrowserActivity;
import com.velviria.fengshui.pass.ui.XuankongXinaoActivity;
import com.velviria.fengshui.pass.ui.fragment.CouponFragment;
import com.velviria.fengshui.pass.utils.FengShuiUtils;
import com.velviria.fengshui.pass.utils.ActivityNavigator;
import com.velviria.fengshui.pass.utils.FslpUtils;
import com.velviria.huangli.activity.BuyLuoPanActivity;
import com.velviria.huangli.activity.HuangliActivity;
import com.velviria.huangli.activity.LuoFeiActivity;
import com.velviria.linghit.login.core.UserSession;

import oms.mmc.fu.core.launch.FuLauncher;
import oms.mmc.web.WebIntentParams;

import org.json.JSONObject;

/**
 * <p>
 * Description: 应用跳转
 */
public class PluginNavigator {
	/**
	 * Set by init, or lazily by getInstance from the application instance; volatile makes the
	 * write visible to other threads.
	 */
	private static volatile PluginNavigator instance;
	/**
	 * Used for event logging and as the context for the yunshi and luo_pan_list intents.
	 */
	protected Context appContext;

	private PluginNavigator(Context context) {
		this.appContext = context;
	}

	/**
	 * The null check and creation run under the class lock, so two callers cannot both create an
	 * instance; a later direct init call still replaces it.
	 */
	public static PluginNavigator getInstance() {
		synchronized (PluginNavigator.class) {
			if (instance == null) {
				init(FslpBaseApplication.instance);
				if (instance == null) throw new NullPointerException("please fist init PluginAppController");
				return instance;
			}
			return instance;
		}
	}

	/**
	 * Reads from the application instance, so these static helpers work without init.
	 */
	public static Resources getResources(){
		return FslpBaseApplication.instance.getResources();
	}

	public static String getString(int res){
		return getResources().getString(res);
	}

	public static void openBrowser(Context context, String data){
		WebBrowserActivity.goBrowser(context, buildWebParams(data));
	}

	public static void init(Context context) {
		instance = new PluginNavigator(context);
	}




	/**
	 * The title is set only when the URL contains "yiqiwen"; a null url throws
	 * NullPointerException at contains.
	 */
	public static WebIntentParams buildWebParams(String url) {
		WebIntentParams wip = WebLauncher.buildWebParams(true);
		if (url.contains("yiqiwen")) wip.setTitle("东方智慧语音咨询平台");
		wip.setUrl(url);
		return wip;
	}

	public void openMaterial(Activity context, CeSuanEntity.MaterialBean material) {
		// The type is compared by calling equals on it, so a null content type throws before any
		// branch; unknown types show a short toast.
		if (material.getContent_type().equals("internal-url")) {
			openBrowser(context, material.getContent());
		} else if (material.getContent_type().equals("model")) {
			try {
				// For "model" content, a JSON object without "modulename" does nothing, and
				// optString gives "" when "data" is missing. For example, {"modulename":"zeri"}
				// opens HuangliActivity. Parse errors and exceptions thrown inside openModule are
				// printed and swallowed.
				JSONObject json = new JSONObject(material.getContent());
				if (json.has("modulename")) {
					openModule(context, json.getString("modulename"), json.optString("data"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (material.getContent_type().equals("app")) {
			try {
				// Class.forName makes an unknown class name fail into the catch before any intent
				// is built.
				Class.forName(material.getContent());
				Intent intent = new Intent();
				intent.setClassName(context, material.getContent());
				context.startActivity(intent);
			}catch (Exception e){
				e.printStackTrace();
			}

		} else {
			Toast.makeText(context, "当前版本不支持此功能", Toast.LENGTH_SHORT).show();
		}
	}

	public void openUrl(Context context, String url) {
		openBrowser(context, url);
	}

	/**
	 * The meaning of data depends on the module: a year number for mll, a float for bazhai and
	 * shijing, a comma list for jiajv, and text passed through for qfmd, yunshi and luo_pan_list.
	 */
	public void openModule(Context context, String modulename, String data) {
		if (modulename.equals(ModuleNames.ziweiPackage)) {
			ActivityNavigator.openMainNew(context);
			CommonUtils.logEvent(appContext,"main_module_open", "ziwei");
		} else if (modulename.equals(ModuleNames.lyldaPackage)) {
			FuLauncher.open(context, 1);
		} else if (modulename.equals(ModuleNames.paipanPackage)) {
			ActivityNavigator.init(context);
			CommonUtils.logEvent(appContext,"main_module_open", "paipan");
		} else if (modulename.equals(ModuleNames.giftCouponAction)) {
			if (UserSession.getInstance().getUserInfo() != null) {
				// The cast requires an Activity context; a user who is not logged in is sent to
				// login instead.
				BaseDisPlayActivity.launch((Activity) context, PluginNavigator.getString(R.string.fslp_mine_coupons), CouponFragment.class, null);
			} else {
				UserSession.getInstance().getLauncher().openLogin(context);
			}
		} else if (modulename.equals(ModuleNames.qfmdModule) || modulename.equals("qifumingdeng")) {
			// Either the ModuleNames key or the literal "qifumingdeng" opens MingDeng with data
			// passed unchanged.
			MingDengManager.getInstance().open(context, data);
		} else if (modulename.equals(ModuleNames.cbgModule)
				|| modulename.equals("cangbaoge")
				|| modulename.equals(ModuleNames.moreTestModule)
				|| modulename.equals(ModuleNames.ljvipTag)
				|| ModuleNames.couponApi.equals(modulename)) {
			// no page is opened for these modules
		} else {
			Intent intent = null;
			// equals is case-sensitive, so each accepted spelling is listed separately. Any of the
			// three entitlements opens LuoFeiActivity; without one, BuyLuoPanActivity opens.
			if ("caiweiLuopan".equals(modulename) || "caiweiluopan".equals(modulename)) {
				PurchaseState purchaseState = new PurchaseState(context);
				if (purchaseState.hasJishen()|| FslpUtils.isVip2() || purchaseState.hasHuangli()) {
					intent = new Intent(context, LuoFeiActivity.class);
				} else {
					intent = new Intent(context, BuyLuoPanActivity.class);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			} else if ("gaojiLuopan".equals(modulename) || "luopan".equals(modulename) || "superLuopan".equals(modulename)) {
				PurchaseState purchaseState = new PurchaseState(context);
				// VIP status starts TakeFangweiActivity at once and skips the hasPcService check,
				// which otherwise chooses between the same activity and ChangeLuoPanActivity.
				if (FslpUtils.isVip2()) {
					Intent intent1 = new Intent(context, TakeFangweiActivity.class);
					intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					context.startActivity(intent1);
					return;
				}
				if (purchaseState.hasPcService()) {
					intent = new Intent(context, TakeFangweiActivity.class);
				} else {
					intent = new Intent(context, ChangeLuoPanActivity.class);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			}else if ("mll".equals(modulename)){
				PurchaseState purchaseState = new PurchaseState(context);
				// data is the year as text: "12" gives the int 12, either in the routed bundle or
				// as MaiLingLingActivity's extra. Non-numeric data throws NumberFormatException
				// out of this method.
				if (purchaseState.hasYunshiService(data)|| FslpUtils.isVip2()) {
					Bundle bundle = new Bundle();
					bundle.putInt("extra_data", Integer.parseInt(data));
					ArouterRouter.navigateWithBundle("/fortune/mll_fortune", bundle);
					return;
				}else {
					intent = new Intent(context, MaiLingLingActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra("year", Integer.parseInt(data));
				}

			}else if ("zeri".equals(modulename)) {
				intent = new Intent(context, HuangliActivity.class);
			} else if ("xuankong".equals(modulename)) {
				PurchaseState purchaseState = new PurchaseState(context);
				if (purchaseState.hasLuopanService() || FslpUtils.isVip2()) {
					intent = new Intent(context, WatchWaterWindActivity.class);
				} else {
					intent = new Intent(context, XuankongXinaoActivity.class);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			} else if ("jiajiv_fenghsui".equals(modulename)) {
				intent = new Intent(context, TakeFangweiActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("openJiajv", true);
			} else if ("huxing_fenxi".equals(modulename)) {
				intent = new Intent(context, FslpHouseActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			} else if ("jiajv".equals(modulename)) {
				// Null or empty data opens TakeFangweiActivity. Otherwise the fields are a float
				// dress, an int pageIndex, an optional isShijing and an optional doorPosition. For
				// example, "180.5,2,true,N" gives 180.5, 2, true and "N". A single field throws
				// ArrayIndexOutOfBoundsException.
				if (data==null||data.isEmpty()){
					intent = new Intent(context, TakeFangweiActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				}else {
					intent = new Intent(context, JiajvResultActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra("dress", Float.parseFloat(data.split(",")[0]));
					intent.putExtra("pageIndex", Integer.parseInt(data.split(",")[1]));

					if (data.split(",").length>2){
						// Boolean.valueOf yields true only for "true" in any case; any other text
						// gives false.
						intent.putExtra("isShijing", Boolean.valueOf(data.split(",")[2]));
					}
					if (data.split(",").length>3){
						intent.putExtra("doorPosition", data.split(",")[3]);
					}
				}
			} else if ("bazhai".equals(modulename)) {
				intent = new Intent(context, JiajvbazhaiActivity.class);
				// Both extras come from the same text: a direction string from FengShuiUtils and
				// the raw float. The cast requires an Activity context.
				intent.putExtra("dress", FengShuiUtils.newInstance().getDirectionText(Float.valueOf(data), (Activity) context));
				intent.putExtra("dressValue", Float.parseFloat(data));
			} else if ("fengshui_utils".equals(modulename)) {
				// Recognized but opens nothing, unlike an unknown name, which shows the
				// not-supported toast.
				return;
			}  else if ("shijing".equals(modulename)) {
				// With data, openShiJing gets 10 and the parsed float and returns; without data,
				// TakeFangweiActivity opens with isHome set.
				if (data!=null&&!data.isEmpty()){
					ActivityNavigator.openShiJing(context, 10, Float.parseFloat(data), null, false, "看风水");
					return;
				}else {
					intent = new Intent(context, TakeFangweiActivity.class);
					intent.putExtra("isHome", true);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				}
			} else if ("office".equals(modulename)) {
				intent = new Intent(context, OfficeFengshuiActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			} else if ("yunshi".equals(modulename)){
				// The intent is built with appContext, but it is still started on the caller's
				// context at the end, where the NEW_TASK rule applies.
				intent = new Intent(appContext, NewMeiriYunshiActivity.class);
				intent.putExtra("data", data);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			} else if ("privaty".equals(modulename)) {
				return;
			} else if ("luo_pan_list".equals(modulename)) {
				// Started from appContext with setFlags(NEW_TASK), which replaces any other flags,
				// so the launch works from a context that is no activity.
				intent = new Intent(appContext, FslpToolListActivity.class);
				intent.putExtra("data", data);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				appContext.startActivity(intent);
				return;
			}else if ("liunianfengshui".equals(modulename)){
				// Navigates by route path, so the caller's context is not used.
				ArouterRouter.navigate("/fortune/fengshui_liunian");
				return;
			}else if ("buy_compass".equals(modulename)) {
				intent = new Intent(context, ChangeLuoPanActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			} else {
				// Any unlisted name shows the not-supported string and starts nothing.
				ToastUtils.showToast(context, context.getString(R.string.fslp_version_not_support));
				return;
			}
			// Every branch that reaches this point has assigned intent; branches that start their
			// own screen return earlier. A context that is no activity (a push handler's) needs a new task.
			if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

}
