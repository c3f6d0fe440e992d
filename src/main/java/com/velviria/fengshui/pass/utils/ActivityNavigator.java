package com.velviria.fengshui.pass.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velviria.core.action.launcher.ActionLauncher;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.impl.CommonData;
import com.velviria.fengshui.lib_base.router.ArouterRouter;
import com.velviria.fengshui.lib_base.utils.WebLauncher;
import com.velviria.fengshui.pass.UrlConfig;
import com.velviria.fengshui.pass.WebIntentParamsFactory;
import com.velviria.fengshui.pass.navigation.PluginNavigator;
import com.velviria.fengshui.pass.order.record.FengShuiRecordListNewActivity;
import com.velviria.fengshui.pass.order.zhaizhu.ZhaizhuListNewActivity;
import com.velviria.fengshui.pass.ui.FslpHouseBaZhaiActivity;
import com.velviria.fengshui.pass.ui.FslpUserCenterActivity;
import com.velviria.fengshui.pass.ui.HelpContentActivity;
import com.velviria.fengshui.pass.ui.JianzhuActivity;
import com.velviria.fengshui.pass.ui.JieYiOrderActivity;
import com.velviria.fengshui.pass.ui.MainActivity;
import com.velviria.fengshui.pass.ui.ShiJingActivity;
import com.velviria.fengshui.pass.ui.WebBrowserActivity;

import oms.mmc.web.WebIntentParams;

/**
 * Opens the app's screens, and the bazi and ziwei modules, which live outside this app and are
 * reached through their routes.
 */
public class ActivityNavigator {

    /** The bazi (八字) module's route. */
    public static final String ROUTE_BAZI = "/fortune/bazi";
    /** The ziwei (紫微斗数) module's route. */
    public static final String ROUTE_ZIWEI = "/fortune/ziwei";

    /**
     * ShiJingActivity's mode for reading the live scene's palaces, with their gua names shown
     * (mode 5 in bits 1 to 3 of the tag).
     */
    private static final int SHIJING_LIUNIAN = 10;

    private static void start(Context context, Intent intent) {
        // Push actions run from a service or the application, which need a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The main screen, after the splash: the splash's extras go along (a module to open, say),
     * and an action it carries (extras "action", "actioncontent") is carried out.
     */
    public static void openMainWithAction(Activity activity) {
        Intent source = activity.getIntent();
        Intent intent = new Intent(activity, MainActivity.class);
        // Every splash extra is copied, including the action extras.
        intent.putExtras(source);
        // The main screen starts first, so a screen the action opens lands above it.
        activity.startActivity(intent);
        String actionContent = source.getStringExtra("actioncontent");
        // Without action content only the main screen opens; an action name on its own is ignored.
        if (!TextUtils.isEmpty(actionContent)) {
            ActionLauncher launcher = new ActionLauncher();
            launcher.setActionHandler(new ActionDispatcher());
            launcher.launch(activity, source.getStringExtra("action"), actionContent);
        }
    }

    /** 八字 */
    public static void startMainActivity(Context context) {
        // The context is unused; the route alone finds the module.
        ArouterRouter.navigate(ROUTE_BAZI);
    }

    /** 八字排盘, the bazi module's entry as a plug-in module. */
    public static void init(Context context) {
        startMainActivity(context);
    }

    /** The bazi module, for a bazi order. */
    public static void openBaziPage(Context context) {
        startMainActivity(context);
    }

    /** 紫微斗数 */
    public static void openMainNew(Context context) {
        ArouterRouter.navigate(ROUTE_ZIWEI);
    }

    /** The ziwei module, for a ziwei order. */
    public static void openZiweiPage(Context context) {
        openMainNew(context);
    }

    public static void openWebPage(Context context, String url) {
        PluginNavigator.openBrowser(context, url);
    }

    /**
     * A web page shown with its own title bar; code is the page's product code.
     */
    public static void openWebPageWithTitle(Activity activity, String url, String code) {
        // The GM build gets its own web parameters.
        WebIntentParams params = WebLauncher.buildWebParams(ConfigLoader.isGmVersion(activity));
        params.setUrl(url);
        params.setProductId(code);
        params.setTopBarVisible(true);
        WebBrowserActivity.goBrowser(activity, params);
    }

    /**
     * 命理测算: the overseas fortune-reading pages, at url when one is given.
     */
    public static void openGmWebPage(Activity activity, String url) {
        // A null or empty url opens the overseas default page.
        String page = TextUtils.isEmpty(url) ? UrlConfig.haiwaiUrl : url;
        String title = activity.getString(R.string.fslp_main_tab_seven);
        WebBrowserActivity.goBrowser(activity, WebIntentParamsFactory.buildWebParams(page, title, true));
    }

    /** 住宅分析: how to read a house with the live scene. */
    public static void openHelpInfo(Activity activity) {
        activity.startActivity(new Intent(activity, HelpContentActivity.class));
    }

    public static void openUserCenter(Activity activity) {
        activity.startActivity(new Intent(activity, FslpUserCenterActivity.class));
    }

    /** 我的测算 */
    public static void openJieYiOrder(Activity activity) {
        activity.startActivity(new Intent(activity, JieYiOrderActivity.class));
    }

    /** The saved floor-plan readings. */
    public static void openRecordList(Activity activity) {
        activity.startActivity(new Intent(activity, FengShuiRecordListNewActivity.class));
    }

    /**
     * 看风水: the live scene with the bazhai palaces of the house facing degree. tag is the scene's
     * mode; with special set, only fangWei's palace is shown.
     */
    public static void openShiJing(Context context, int tag, float degree, CommonData.FangWei fangWei, boolean special, String comeFrom) {
        // special sets bit 0 and keeps the mode bits. For example, tag 10 becomes 11, and a tag
        // with bit 0 already set stays as it is.
        start(context, shiJingIntent(context, special ? tag | 1 : tag, degree, fangWei, comeFrom));
    }

    /**
     * 流年: the live scene reading the palaces of the given year, for a house facing fangXiang.
     */
    public static void openLiuNianAnalysis(Activity activity, CommonData.FangXiang fangXiang, int year) {
        // The directions are numbered 1 to 8 clockwise from north, 45° apart.
        float degree = (fangXiang.getValue() - 1) * 45f;
        // For example, value 3 gives 90° and value 8 gives 315°. This mode passes no fangWei and
        // no source.
        Intent intent = shiJingIntent(activity, SHIJING_LIUNIAN, degree, null, null);
        intent.putExtra("is2005", year);
        // An Activity is required here, so no new-task flag is needed.
        activity.startActivity(intent);
    }

    /**
     * fangWei and comeFrom may be null. The extras are put either way.
     */
    private static Intent shiJingIntent(Context context, int tag, float degree, CommonData.FangWei fangWei, String comeFrom) {
        Intent intent = new Intent(context, ShiJingActivity.class);
        intent.putExtra("extra_tag", tag);
        intent.putExtra("extra_data", degree);
        intent.putExtra("extra_data_1", fangWei);
        intent.putExtra("extra_come_from", comeFrom);
        return intent;
    }

    /** The bazhai reading of a house facing degrees. */
    public static void openJianzhu(Activity activity, float degrees) {
        // The same screen as a saved record, with save off.
        openJianzhuWithSave(activity, degrees, false);
    }

    /**
     * The bazhai reading of a saved record: with save, every direction shows unlocked.
     */
    public static void openJianzhuWithSave(Activity activity, float degrees, boolean save) {
        Intent intent = new Intent(activity, JianzhuActivity.class);
        intent.putExtra("extra_data", degrees);
        intent.putExtra("extra_save", save);
        activity.startActivity(intent);
    }

    /**
     * The bazhai reading with a direction chosen (fangwei, a pay service, or null for the gate's)
     * and a note shown with the purchase (comment).
     */
    public static void openJianzhuWithComment(Context context, float degrees, String fangwei, String comment, boolean save) {
        Intent intent = new Intent(context, JianzhuActivity.class);
        intent.putExtra("extra_data", degrees);
        intent.putExtra("extra_fangwei", fangwei);
        intent.putExtra("extra_data_2", comment);
        intent.putExtra("extra_save", save);
        // Started through start because this may run from outside an Activity, for example from a
        // push action.
        start(context, intent);
    }

    /** A floor-plan record's bazhai reading. */
    public static void openHouseBaZhai(Activity activity, String direction, String imageUrl) {
        Intent intent = new Intent(activity, FslpHouseBaZhaiActivity.class);
        intent.putExtra("extra_oriente", direction);
        intent.putExtra("extra_imgurl", imageUrl);
        activity.startActivity(intent);
    }

    /**
     * 宅主分析 of an owner born at the given time (month from 0), without a door facing; the
     * reading needs neither the time's wording nor the flag.
     */
    public static void openZhaizhuResult(Activity activity, String name, int year, int month, int day, int hour, int gender, String timeDescription, boolean flag) {
        // The month (from 0) goes to formatDateKey unchanged, with minute 0. timeDescription and
        // flag are dropped, and no orientation is passed.
        openZhaizhuOrientation(activity, name, gender, DateUtils.formatDateKey(year, month, day, hour, 0), null);
    }

    /**
     * 宅主分析 of an owner (birthday "yyyyMMddHHmm") in a house whose door faces orientation.
     */
    public static void openZhaizhuOrientation(Activity activity, String name, int gender, String birthday, String orientation) {
        Intent intent = new Intent(activity, ZhaizhuListNewActivity.class);
        intent.putExtra("extra_data_1", name);
        // The gender travels as a string.
        intent.putExtra("extra_data_2", String.valueOf(gender));
        intent.putExtra("extra_data_3", birthday);
        intent.putExtra("extra_data_4", orientation);
        activity.startActivity(intent);
    }
}
