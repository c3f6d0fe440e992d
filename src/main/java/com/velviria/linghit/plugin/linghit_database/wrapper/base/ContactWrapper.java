/*
 * Serializable record of one person's name, birth date, calendar type, gender, time zone and
 * default-hour flag, plus a list of their orders, with contact, app and extra ids inherited from
 * MmcBaseWrapper. Three values are stored as codes and read through boolean helpers: calendar type
 * as "solar" or "lunar", default hour as "yes" or "no", and gender as 1 or 0. Each helper pair
 * round-trips, but the plain String and int setters accept any value.
 */
package com.velviria.linghit.plugin.linghit_database.wrapper.base;

import java.util.List;

public class ContactWrapper extends MmcBaseWrapper {

    private static final long serialVersionUID = -8319894298398135173L;

    private String name;
    private String birthday;

    /**
     * Defaults to "solar", so isSolar() is true until changed; any other string, including null,
     * reads as not solar.
     */
    private String calendarType = "solar";

    /**
     * 0 女   1 男
     */
    private int gender = 1;

    /**
     * Default of 8, stored as given with no range check.
     */
    private int timeZone = 8;

    private String defaultHour = "no";

    private long umixTime;

    private boolean isExample = false;

    private List<OrderWrapper> orders;

    /**
     * True only for the exact string "yes"; "YES", "no" or null all give false.
     */
    public boolean defaultHour() {
        return "yes".equals(getDefaultHour());
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCalendarType() {
        return calendarType;
    }

    public String getDefaultHour() {
        return defaultHour;
    }

    public int getGender() {
        return gender;
    }

    public boolean getIsExample() {
        return isExample;
    }

    public String getName() {
        return name;
    }

    public List<OrderWrapper> getOrders() {
        return orders;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public long getUmixTime() {
        return umixTime;
    }

    /**
     * Only 1 counts as male, so a value such as 2 passed to setGender reads as not male.
     */
    public boolean isMale() {
        return gender == 1;
    }

    public boolean isSolar() {
        return "solar".equals(getCalendarType());
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCalendarType(String calendarType) {
        this.calendarType = calendarType;
    }

    /**
     * Writes the same "yes"/"no" codes that defaultHour() tests, so setDefaultHour(true) makes
     * defaultHour() return true.
     */
    public void setDefaultHour(boolean defaultHour) {
        this.defaultHour = defaultHour ? "yes" : "no";
    }

    public void setDefaultHour(String defaultHour) {
        this.defaultHour = defaultHour;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIsExample(boolean isExample) {
        this.isExample = isExample;
    }

    public void setMale(boolean isMale) {
        this.gender = isMale ? 1 : 0;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getOrders().
     */
    public void setOrders(List<OrderWrapper> orders) {
        this.orders = orders;
    }

    /**
     * Passing false stores "lunar", which isSolar() reads as false.
     */
    public void setSolar(boolean isSolar) {
        this.calendarType = isSolar ? "solar" : "lunar";
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public void setUmixTime(long umixTime) {
        this.umixTime = umixTime;
    }

}
