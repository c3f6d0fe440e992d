/*
 * Stand-in for the maker's person store (oms.mmc.user): one person kept by an older version of
 * the app (name, gender, birth time, calendar type and flags).
 */
package oms.mmc.user;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.Calendar;

public class PersonMap implements Serializable {
    private final String json;

    PersonMap(JSONObject values) {
        json = values.toString();
    }

    private JSONObject values() {
        try {
            return new JSONObject(json);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getName() {
        return values().optString("name");
    }

    public int getGender() {
        return values().optInt("gender");
    }

    /** Birth time in milliseconds. */
    public long getDateTime() {
        return values().optLong("datetime");
    }

    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDateTime());
        return calendar;
    }

    /** 0 solar, 1 lunar. */
    public int getType() {
        return values().optInt("type");
    }

    public boolean getBoolean(String key, boolean def) {
        return values().optBoolean(key, def);
    }
}
