/*
 * Shows two promo images driven by JSON strings from ConfigManager: one in a bottom ImageView and
 * one in a draggable CanDragLayout. Each entry point reads its own config key and parses the JSON.
 * It shows its view only while the current time lies within the entry's startTime to endTime
 * window, and loads the img field into the ImageView. A click goes through handleAdClick, which
 * either opens a web page or dispatches an in-app action.
 */
package com.velviria.fengshui.pass.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.velviria.fengshui.pass.view.CanDragLayout;

import mmc.image.ImageLoader2;

import org.json.JSONObject;

/**
 * @目标: 广告工具类
 */
public class AdUtils {

    /**
     * @目标: 判断现在时间是否在时间段内
     */
    private static boolean isInTimeRange(String startTime, String endTime) {
        long time = System.currentTimeMillis();
        long st = DateUtils.parseTimestamp(startTime);
        long et = DateUtils.parseTimestamp(endTime);
        // Both ends are inclusive, so a current time equal to st or et counts as inside the
        // window.
        return st <= time && time <= et;
    }

    /**
     * @目标: 判断广告是否生效
     */
    private static boolean isAdActive(JSONObject adObject) {
        String startTime = adObject.optString("startTime");//广告投放-开始时间
        String endTime = adObject.optString("endTime");//广告投放-结束时间
        return isInTimeRange(startTime, endTime);
    }

    /**
     * @目标: 广告点击事件
     */
    private static void handleAdClick(Activity activity, JSONObject adObject) {
        String url = adObject.optString("url");
        String path = adObject.optString("data");
        // Any url containing "http" anywhere, including https, opens as a web page. Other values,
        // such as the empty string optString gives for an absent key, go to ActionDispatcher with
        // the data field.
        if(url.contains("http")){
            ActivityNavigator.openWebPage(activity, url);
        }else{
            ActionDispatcher.handleAction(activity,url,path);
        }

    }

    /**
     * @目标: 底部广告
     */
    public static void showBottomAd(final Activity activity, final ImageView iv) {
        try {
            final String json = oms.mmc.config.ConfigManager.getInstance().getString(activity, "open_bazhai_bottom_ad", "");
            // An empty or missing config returns early without touching visibility, so the view
            // keeps the state its layout gave it.
            if(TextUtils.isEmpty(json)){
                return;
            }
            final JSONObject adObject = new JSONObject(json);
            if (isAdActive(adObject)) {
                iv.setVisibility(View.VISIBLE);
                String path = adObject.optString("img");
                ImageLoader2.getInstance().displayImage(activity, path, iv, 0);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleAdClick(activity, adObject);
                    }
                });
            } else {
                iv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Malformed JSON or a loader failure is only logged, and visibility stays as it was
            // set before the failure.
            e.printStackTrace();
        }

    }

    /**
     * @目标: 浮动广告
     */
    public static void showDragAd(final Activity activity, final CanDragLayout
            pl, final ImageView iv) {
        try {
            // Same flow as showBottomAd but with its own config key. Visibility and clicks belong
            // to the CanDragLayout, while the image still loads into iv.
            final String json = oms.mmc.config.ConfigManager.getInstance().getString(activity, "open_bazhai_ad", "");
            if(TextUtils.isEmpty(json)){
                return;
            }
            final JSONObject adObject = new JSONObject(json);
            if (isAdActive(adObject)) {
                pl.setVisibility(View.VISIBLE);
                String path = adObject.optString("img");
                ImageLoader2.getInstance().displayImage(activity, path, iv, 0);
                pl.setOnDragLayoutClickListener(new CanDragLayout.OnDragClickListener() {
                    @Override
                    public void onClick() {
                        handleAdClick(activity, adObject);
                    }
                });
            } else {
                pl.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
