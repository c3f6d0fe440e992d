/*
 * Collects helpers for the feng shui screens. They round decimals through their text form, read
 * yearly XML records from assets, and read JSON values from OnlineConfig. Others show a shared
 * toast, set up an ad banner with Glide, pull a named section of the xuankong text asset out as
 * HTML, and open an app or web page for an ad tap. The constructor is private, so instances come
 * only from create(); the instance methods need one and the static ones do not. The static toast
 * is reused across calls and keeps the context it was first built with.
 */
package com.velviria.fengshui.pass.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.FslpBaseApplication;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.lib_base.utils.XmlUtils;
import com.velviria.fengshui.lib_base.utils.XmlUtils.XmlResult;
import com.velviria.fengshui.pass.module.bean.LiunianData;
import com.velviria.fengshui.pass.navigation.PluginNavigator;
import com.velviria.fengshui.pass.view.ResizableImageView;
import com.velviria.linghit.login.core.UserSession;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import oms.mmc.config.OnlineConfig;
import oms.mmc.io.AssetUtils;
import oms.mmc.util.LogUtils;
import oms.mmc.util.UtilMarker;

import org.json.JSONObject;

public class FslpUtils implements UtilMarker {
    private static Toast toast = null;

    /**
     * 线程池对象
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    private FslpUtils() {
    }

    /**
     * 保留x位小数并四舍五入
     */
    public static double roundDouble(double value, int places, boolean roundHalfUp) {
        String text;
        if (String.valueOf(value).contains(".")) {
            text = String.valueOf(value);
        } else {
            text = String.valueOf(value) + ".0";
        }
        String[] parts = text.split("\\.");
        String decimals;
        // parts[1] holds the digits after the point, e.g. "2.346" gives "346".
        decimals = parts[1];
        // When places is negative or longer than the decimal part, the digits are kept as they are.
        if (places <= decimals.length() && places >= 0) {
            // Without roundHalfUp, or when places equals the number of decimals, the digits are
            // truncated: 2.346 to two places gives 2.34.
            if (places < decimals.length() && roundHalfUp) {
                // Rounding up goes through the decimal text, so leading zeros and carries into the
                // integer part are kept: 1.05 to one place gives 1.1, and 1.95 gives 2.0.
                if (Integer.parseInt(decimals.charAt(places) + "") >= 5) {
                    // BigDecimal is built from the text, not the double, so 2.345 to two places
                    // gives 2.35 with no binary error.
                    return new BigDecimal(text).setScale(places, RoundingMode.HALF_UP).doubleValue();
                } else {
                    // When the next digit is below 5, truncating gives the same result as
                    // rounding: 2.344 gives 2.34.
                    decimals = decimals.substring(0, places);
                }

            } else {
                decimals = decimals.substring(0, places);
            }
        }

        // With places 0 this builds text such as "2.", which Double.valueOf still parses as 2.0.
        text = parts[0] + "." + decimals;

        return Double.valueOf(text);
    }

    /**
     * 保留x位小数并四舍五入
     */
    public static float roundFloat(float value, int places, boolean roundHalfUp) {

        // The float is widened to double first, so its text can carry extra digits (0.1f prints as
        // 0.10000000149011612) before rounding. The result goes back to float through its string
        // form.
        return Float.valueOf(roundDouble(value, places, roundHalfUp) + "");
    }

    private static XmlResult getFirstResult(List<XmlResult> results) {
        try {
            // Returns the first record, or null for an empty or null list, logging which of the
            // two cases happened.
            return results.get(0);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.log(e.getMessage(), "List越界!");
            return null;
        } catch (NullPointerException e) {
            LogUtils.log(e.getMessage(), "没有查询结果!");
            return null;
        }
    }

    /**
     * 打开数据资源
     */
    private static InputStream openDataStream(Context context, String dataName) {
        // The asset folder name comes from the fslp_data string resource.
        String root = context.getResources().getString(R.string.fslp_data);
        return openAssetStream(context, root, dataName);
    }

    /**
     * 打开资源文件
     */
    public static InputStream openAssetStream(Context context, String rootDir, String fileName) {
        try {
            // Gives null on a missing resource or an I/O failure instead of throwing.
            return AssetUtils.openFile(context, rootDir, fileName);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取实例化
     */
    public static FslpUtils create() {
        return new FslpUtils();
    }

    /**
     * 从XML中获得流年数据
     */
    public static LiunianData getLiunianData(Context context, int index, int year) {
        String fileName;

        // Years 2017 to 2020 map to files 15 to 18; any other year falls back to the 2017 file.
        switch (year) {
            case 2017:
                fileName = "fslp_data_15.xml";
                break;
            case 2018:
                fileName = "fslp_data_16.xml";
                break;
            case 2019:
                fileName = "fslp_data_17.xml";
                break;
            case 2020:
                fileName = "fslp_data_18.xml";
                break;
            default:
                fileName = "fslp_data_15.xml";
                break;
        }


        InputStream is = openDataStream(context, fileName);

        // Records are looked up with index as their id, and only the first match is used.
        List<XmlResult> results = XmlUtils.parseById(is, index);
        XmlResult xmlResult = getFirstResult(results);
        LiunianData ln = null;

        // With no match, null is returned. Otherwise fangwei takes the record's name and fenxi its
        // value under the key named by a string resource.
        if (xmlResult != null) {
            Resources res = context.getResources();
            ln = new LiunianData();
            ln.fangwei = xmlResult.getName();
            ln.fenxi = xmlResult.getValue(res.getString(R.string.fslp_name_ln_fx));
        }

        return ln;
    }

    /**
     * 远程配置，获取布尔配置项
     *
     * @param key          配置key
     * @param defaultValue 默认值
     * @return 配置项值
     */
    public static boolean getConfigBoolean(String key, boolean defaultValue) {
        try {
            OnlineConfig config = OnlineConfig.getInstance();
            // The "config" entry holds a JSON object. An empty entry, invalid JSON or any other
            // exception gives defaultValue, and optBoolean also falls back to it for a missing
            // key.
            String conf = config.getString(FslpBaseApplication.instance, "config", "");
            if (!conf.isEmpty()) {
                JSONObject jsonObject = new JSONObject(conf);
                return jsonObject.optBoolean(key, defaultValue);
            }
        } catch (Exception e) {
            String reason = "reason:" + e.getLocalizedMessage();
        }

        return defaultValue;
    }

    /**
     * 获取远程价格配置
     */
    public static String getPriceConfig(String key) {
        String priceGm = null;
        try {
            OnlineConfig config = OnlineConfig.getInstance();
            // Null when the "fslp_price_gm" entry is empty or does not parse, but an empty string
            // when the JSON lacks the key, since optString defaults to "".
            String conf = config.getString(FslpBaseApplication.instance, "fslp_price_gm", "");
            if (!conf.isEmpty()) {
                JSONObject jsonObject = new JSONObject(conf);
                priceGm = jsonObject.optString(key);
            }
        } catch (Exception e) {
            String reason = "reason:" + e.getLocalizedMessage();
        }

        return priceGm;
    }

    //是否vip
    public static boolean isVip2() {
        UserSession callback = UserSession.getInstance();
        // False when there is no session, no user info, or a user who is not a VIP.
        // Short-circuiting keeps getUserInfo from being called on a null session.
        if (callback == null || callback.getUserInfo() == null || !callback.getUserInfo().isVip()) {
            return false;
        }
        return true;
    }

    public static void showToast(int resId, Context mContext) {
        // One Toast is reused for every call, and only its text and duration are updated, so rapid
        // calls do not stack separate toasts.
        if (toast != null) {
            toast.setText(resId);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(mContext, resId, Toast.LENGTH_SHORT);
        }

        toast.show();
    }


    public String getCardNumber(int index, Activity context) {
        String[] cardArr = context.getResources().getStringArray(R.array.alc_card_number_string);
        String cardStr = "";
        // Indexes 0 to 9 return that entry of the card number array, and any other index returns
        // an empty string. The array needs at least ten entries, since an index past its end
        // throws.
        if (index == 0) {
            cardStr = cardArr[0];
        } else if (index == 1) {
            cardStr = cardArr[1];
        } else if (index == 2) {
            cardStr = cardArr[2];
        } else if (index == 3) {
            cardStr = cardArr[3];
        } else if (index == 4) {
            cardStr = cardArr[4];
        } else if (index == 5) {
            cardStr = cardArr[5];
        } else if (index == 6) {
            cardStr = cardArr[6];
        } else if (index == 7) {
            cardStr = cardArr[7];
        } else if (index == 8) {
            cardStr = cardArr[8];
        } else if (index == 9) {
            cardStr = cardArr[9];
        }

        return cardStr;
    }

    /**
     * 读取广告配置并显示
     */
    public void loadBanner(ResizableImageView imgBanner1, Activity context, String value, String umId, int img_ic) {

        OnlineConfig config = OnlineConfig.getInstance();

        // value is the OnlineConfig key. Its entry is a JSON object with isShow, imageUrl,
        // moduleName, data and web fields.
        final String STR = config.getString(context, value, "");
        if (!STR.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(STR);
                String data = jsonObject.optString("data");
                String moduleName = jsonObject.optString("moduleName");
                String web = jsonObject.optString("web");
                String imageUrl = jsonObject.optString("imageUrl");
                boolean isShow = jsonObject.optBoolean("isShow");
                if (isShow) {
                    // An empty imageUrl shows the local img_ic drawable, which also serves as
                    // placeholder and error image for remote loads.
                    if (!imageUrl.isEmpty()) {
                        Glide.with(context).load(imageUrl).apply(new RequestOptions().placeholder(img_ic).error(img_ic)).into(imgBanner1);
                    } else {
                        Glide.with(context).load(img_ic).into(imgBanner1);
                    }
                } else {
                    imgBanner1.setVisibility(View.GONE);
                }

                // The listener is attached even when isShow hides the banner. A tap logs umId as
                // an event, then opens the module with data if moduleName is set, and otherwise
                // the web URL.
                imgBanner1.setOnClickListener(v -> {
                    CommonUtils.logEvent(context, umId);
                    if (!moduleName.isEmpty()) {
                        PluginNavigator.getInstance().openModule(context, moduleName, data);
                    } else {
                        PluginNavigator.getInstance().openUrl(context, web);
                    }
                });

                // Returning here skips the hide below. An empty entry or a JSON failure falls
                // through and hides the banner.
                return;
            } catch (Exception e) {
            }
        }

        imgBanner1.setVisibility(View.GONE);

    }


    /**
     * 读取玄空飞星文件数据
     */
    public String readXuankongContent(String key, Activity context) {
        String str = "";
        try {
            // Simplified Chinese reads xuankong.txt; any other language reads xuankong_hk.txt.
            if (LanguageUtils.isSimplifiedChinese()) {
                str = "xuankong/xuankong.txt";
            } else {
                str = "xuankong/xuankong_hk.txt";
            }

            InputStream is = AssetUtils.openAsset(context, str);
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            int found = 0;
            String line = null;
            Stack<String> stack = new Stack();
            StringBuffer buffer = new StringBuffer();
            // The loop ends at end of file, or right after the first "##end" that closes an open
            // section, so only the first section naming key is returned.
            while (found == 0 && (line = br.readLine()) != null) {
                if (line.startsWith("##start")) {
                    // A start line with "|" lists several names after the first space; any one
                    // equal to key opens the section.
                    if (line.contains("|")) {
                        line = line.substring(line.indexOf(" ") + 1);
                        String[] ss = line.split("\\|");
                        for (String s : ss) {
                            if (s.equals(key)) {
                                stack.push(key);
                                break;
                            }
                        }
                    } else if (line.equals("##start " + key)) {
                        stack.push(key);
                    }

                } else if (line.equals("##end")) {
                    // An "##end" with no section open ends some other key's section and is
                    // ignored.
                    if (!stack.empty()) {
                        stack.pop();
                        found = 1;
                    }
                } else if (!stack.empty()) {
                    // Heading lines get their h3 text wrapped in a coloured font tag. Other lines
                    // are indented with eight non-breaking spaces and ended with a line break.
                    if (line.contains("<h")) {
                        line = line.replaceAll("<h3>", "<h3><font color=\"#852e19\">").replace("</h3>", "</font></h3>");
                    } else {
                        line = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + line + "<br>";
                    }
                    buffer.append(line);
                }
            }
            br.close();
            is.close();

            // Empty when no section names key.
            return buffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * An app ad's tap: the app opens when it is installed, else its page at url.
     */
    public static void onAdClick(Activity activity, String url, String appName, String packageName, String version, View view) {
        // A missing package name skips the package manager lookup. A package that is not installed
        // gives a null launch intent, so both cases fall through to the URL.
        Intent launch = TextUtils.isEmpty(packageName) ? null
                : activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            activity.startActivity(launch);
        } else if (!TextUtils.isEmpty(url)) {
            ActivityNavigator.openWebPage(activity, url);
        }
    }
}
