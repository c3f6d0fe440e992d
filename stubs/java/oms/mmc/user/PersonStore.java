/*
 * Stand-in for the maker's person store (oms.mmc SDK, not served): persons that the app's older
 * versions kept, as a JSON array in the SDK's preferences; none without such data.
 */
package oms.mmc.user;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.util.LogUtils;
import oms.mmc.util.PreferenceUtil;

public class PersonStore {
    public static final String KEY_PERSONS = "oms_mmc_persons";

    public static List<PersonMap> getPersons(Context context) {
        List<PersonMap> persons = new ArrayList<>();
        String json = PreferenceUtil.getString(context, KEY_PERSONS);
        if (json == null) {
            return persons;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                persons.add(new PersonMap(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            LogUtils.error("stored persons unreadable", e);
        }
        return persons;
    }
}
