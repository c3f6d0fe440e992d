/*
 * Turns action keys and JSON payloads into navigation. The static handleAction matches a key
 * against fixed strings, logs a home-page analytics event for some of them and opens the matching
 * screen, with an optional string parameter; keys it does not know show a toast. The instance
 * methods open web pages through ActivityNavigator or open a plugin module named inside a JSON
 * string. They also open a platform feature when PlatformUtils reports it available, and otherwise
 * hand over to the inherited handleUnavailable.
 */
package com.velviria.fengshui.pass.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.linghit.mingdeng.MingDengManager;
import com.velviria.core.action.base.BaseActionHandler;
import com.velviria.fengshui.pass.navigation.PluginNavigator;
import com.velviria.fengshui.pass.ui.FslpBaseActivity;
import com.velviria.lib.jieyizhuanqu.Util.JieyiLauncher;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import oms.mmc.fu.core.ui.DadeActivity;
import oms.mmc.helper.PlatformUtils;

public class ActionDispatcher extends BaseActionHandler {

	/**
	 * 处理特殊跳转
	 */
	public static void handleAction(final Activity activity, String action, String param) {
		// A null or empty action does nothing, not even the unsupported-feature toast.
		if (TextUtils.isEmpty(action)) {
			return;
		}
		switch (action) {
			case "online":
				MobclickAgent.onEvent(activity, "首页", "命理测算");
				// The analytics event is logged for any activity, but the web page only opens from
				// an FslpBaseActivity, and an empty param is passed on as null.
				if (activity instanceof FslpBaseActivity) {
					if (TextUtils.isEmpty(param)) {
						ActivityNavigator.openGmWebPage(activity, null);
					} else {
						ActivityNavigator.openGmWebPage(activity, param);
					}
				}
				break;
			case "ziweidoushu":
			case "open_ziwei":
				MobclickAgent.onEvent(activity, "首页", "紫微斗数");
				ActivityNavigator.openMainNew(activity);
				break;
			case "bazipaipan":
			case "open_bazi":
				MobclickAgent.onEvent(activity, "首页", "八字排盘");
				ActivityNavigator.startMainActivity(activity);
				break;
			case "open_dade":
				if (!TextUtils.isEmpty(param)) {
					// -1 marks an unusable position: a non-numeric param such as "abc", or a
					// literal "-1", falls through to the plain openDade call below, while "3"
					// opens position 3.
					int postion = -1;
					try {
						postion = Integer.parseInt(param);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					if (postion != -1) {
                        DadeActivity.openDade(activity, postion);
                        break;
                    }
				}
				DadeActivity.openDade(activity);
				break;
			// These keys are accepted but do nothing, which keeps them from reaching the toast in
			// default.
			case "open_luopan":
				break;
			case "luopan_super_luopan":
			case "luopan_jiaju_fenxi":
				break;
			case "open_jieyi":
				try {
					JieyiLauncher.launch(activity);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case "open_zhuzhai":
				MobclickAgent.onEvent(activity, "首页", "住宅分析");
				ActivityNavigator.openHelpInfo(activity);
				break;
			case "none_qfmd":
			case "oms.mmc.fortunetelling.qifumingdeng.QiFuMainActivity":
				// A null param becomes an empty string, so launch never receives null.
				if(TextUtils.isEmpty(param)){
					param = "";
				}
				MingDengManager.getInstance().launch(activity, param);
				break;
			default:
				Toast.makeText(activity, "暂未支持此功能，敬请期待！", Toast.LENGTH_SHORT).show();
		}
	}

	public void openRoute(Context context, String path) {
		ActivityNavigator.openWebPage(context, path);
	}

	/**
	 * 特殊情况下jsonObject的逻辑，\"需要被替换成"
	 */
	public void openModuleJson(Context context, String json) {
		if (TextUtils.isEmpty(json)) {
			return;
		}
		try {
			String moduleName;
			String param;
			// Every backslash is removed before parsing, so {\"modulename\":\"x\"} becomes
			// {"modulename":"x"}.
			json = json.replace("\\", "");
			JSONObject jsonOb = new JSONObject(json);
			// optString yields an empty string for a missing key, and an empty data value is
			// passed to openModule as null.
			moduleName = jsonOb.optString("modulename");
			param = jsonOb.optString("data");
			if (TextUtils.isEmpty(param)) {
				PluginNavigator.getInstance().openModule(context, moduleName, null);
			} else {
				PluginNavigator.getInstance().openModule(context, moduleName, param);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void handleWechatJson(Context context, String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			// getString throws when a key is missing, and the catch below only logs it.
			String id = jsonObject.getString("id");
			String path = jsonObject.getString("path");
			String type = jsonObject.getString("type");
			if (type.equals("wechat")) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void openUrl(Context context, String path) {
		ActivityNavigator.openWebPage(context, path);
	}

	public void openIfAvailable(Context context, String param) {
		if (PlatformUtils.isAvailable(context)) {
			PlatformUtils.open(context, param);
		} else {
			handleUnavailable(context);
		}
	}
}
