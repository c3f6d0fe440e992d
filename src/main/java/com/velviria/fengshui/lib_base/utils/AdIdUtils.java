/*
 * Looks up an ad unit id for a given ad type in a JSON object kept under the online config key
 * "AdIdManager". It falls back to the caller's id when that config is missing, cannot be parsed,
 * or has no entry for the type.
 */
package com.velviria.fengshui.lib_base.utils;

import android.content.Context;

import org.json.JSONObject;

public class AdIdUtils {

    /**
     * Each handled type maps to one JSON key, and optString returns oldString when that key is
     * absent. Any other type also returns oldString.
     */
    public static String getAdId(AdType type,Context context,String oldString){
        try {
            String openIdJson = oms.mmc.config.OnlineConfig.getInstance().getString(context, "AdIdManager", "");
            // An empty or malformed config string makes this constructor throw, and the catch
            // below turns that into oldString.
            JSONObject jsonObject = new JSONObject(openIdJson);
            switch (type){
                case EXIT_FACEBOOK_FULL_AD:
                    return  jsonObject.optString("exitFacebookFullAd_GM", oldString);
                case EXIT_GOOGLE_FULL_AD:
                    return   jsonObject.optString("exitGoogleFullAd_GM", oldString);
                case LAUNCH_FACEBOOK_FULL_AD:
                    return   jsonObject.optString("launchFacebookIdFullAd_GM", oldString);
                case LAUNCH_GOOGLE_FULL_AD:
                    return  jsonObject.optString("launchGoogleIdFullAd_GM", oldString);
                default:
                   return oldString;
            }
        }catch (Exception e){
            return oldString;
        }
    }
}
