/*
 * Stand-in for the maker's stored person (oms.mmc SDK, not served): a name, gender, birth time,
 * calendar type and flags, as a JSON record.
 */
package oms.mmc.user;

import org.json.JSONObject;

import java.util.Calendar;

public class PersonMap {
    public static final String KEY_NAME = "name";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_DATE_TIME = "date_time";
    public static final String KEY_TYPE = "type";

    private final JSONObject data;

    public PersonMap(JSONObject data) {
        this.data = data;
    }

    public String getName() {
        return data.optString(KEY_NAME, "");
    }

    /** 1 for a man, 0 for a woman. */
    public int getGender() {
        return data.optInt(KEY_GENDER, 0);
    }

    /** Birth time in milliseconds. */
    public long getDateTime() {
        return data.optLong(KEY_DATE_TIME, 0L);
    }

    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDateTime());
        return calendar;
    }

    /** 0 when the birth date was entered as solar, 1 as lunar. */
    public int getType() {
        return data.optInt(KEY_TYPE, 0);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return data.optBoolean(key, defaultValue);
    }
}
