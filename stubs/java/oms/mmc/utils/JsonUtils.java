/*
 * Stand-in for the maker's JSON helper (oms.mmc SDK, not served): text to a JSON object, empty when
 * the text is not one.
 */
package oms.mmc.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static JSONObject toJsonObject(String json) {
        if (json == null || json.isEmpty()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
