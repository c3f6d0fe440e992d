/*
 * Stand-in for the maker's guide promotion (oms.mmc SDK, not served): the promoted app read from a
 * JSON array of promotions, the first whose showtype matches.
 */
package oms.mmc.viewpaper.model;

import android.graphics.drawable.Drawable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuideModel {
    private final JSONObject data;
    private Drawable drawableLogo;

    private GuideModel(JSONObject data) {
        this.data = data;
    }

    /** The promotion of that show type, or the first one; null when the JSON holds none. */
    public static GuideModel newIntance(String json, int showType) {
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                if (item.optInt("showtype", -1) == showType) {
                    return new GuideModel(item);
                }
            }
            return array.length() > 0 ? new GuideModel(array.getJSONObject(0)) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    public String getAppName() {
        return data.optString("appname");
    }

    public String getAppurl() {
        return data.optString("appurl");
    }

    public String getAppVersion() {
        return data.optString("appversion");
    }

    public String getImgUrl() {
        return data.optString("imgurl");
    }

    public Drawable getDrawableLogo() {
        return drawableLogo;
    }

    public void setDrawableLogo(Drawable drawableLogo) {
        this.drawableLogo = drawableLogo;
    }
}
