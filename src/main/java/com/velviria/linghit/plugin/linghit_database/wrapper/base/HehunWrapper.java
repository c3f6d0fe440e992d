/*
 * Serializable record holding birth data for two people, a male and a female, side by side, plus
 * the orders made for the pair. Each side has name, birthday, calendar type, time zone, unix time
 * and default-hour flag. Calendar type and default hour use the same codes as ContactWrapper,
 * "solar"/"lunar" and "yes"/"no", with boolean setters and readers for each side. Unlike
 * ContactWrapper, nothing here has a default except isExample, so an unfilled side reads as not
 * solar and not default hour.
 */
package com.velviria.linghit.plugin.linghit_database.wrapper.base;

import java.util.List;

public class HehunWrapper extends MmcBaseWrapper {

    private static final long serialVersionUID = -3071233304934725648L;

    private String maleName;

    private String maleBirthday;

    /**
     * Starts null, and isMaleSolar() stays false until setMaleSolar or setMaleCalendarType stores
     * "solar".
     */
    private String maleCalendarType;

    /**
     * Boxed Integer, so an unset time zone is null; unboxing it into an int throws
     * NullPointerException.
     */
    private Integer maleTimezone;

    private long maleUnixTime;

    /**
     * Starts null, so maleDefaultHour() is false until "yes" is stored.
     */
    private String maleDefaultHour;

    private String femaleName;

    private String femaleBirthday;

    private String femaleCalendarType;

    private Integer femaleTimezone;

    private long femaleUnixTime;

    private String femaleDefaultHour;

    /**
     * The only field with an explicit default; new records are not examples.
     */
    private boolean isExample = false;

    private List<HehunOrderWrapper> orders;

    /**
     * True only when the stored string is exactly "yes"; null or any other value gives false.
     */
    public boolean femaleDefaultHour() {
        return "yes".equals(getFemaleDefaultHour());
    }

    public String getFemaleBirthday() {
        return femaleBirthday;
    }

    public String getFemaleCalendarType() {
        return femaleCalendarType;
    }

    public String getFemaleDefaultHour() {
        return femaleDefaultHour;
    }

    public String getFemaleName() {
        return femaleName;
    }

    public Integer getFemaleTimezone() {
        return femaleTimezone;
    }

    public long getFemaleUnixTime() {
        return femaleUnixTime;
    }

    public boolean getIsExample() {
        return isExample;
    }

    public String getMaleBirthday() {
        return maleBirthday;
    }

    public String getMaleCalendarType() {
        return maleCalendarType;
    }

    public String getMaleDefaultHour() {
        return maleDefaultHour;
    }

    public String getMaleName() {
        return maleName;
    }

    public Integer getMaleTimezone() {
        return maleTimezone;
    }

    public long getMaleUnixTime() {
        return maleUnixTime;
    }

    public List<HehunOrderWrapper> getOrders() {
        return orders;
    }

    /**
     * Compares against "solar" with the literal first, so a null calendar type returns false
     * instead of throwing.
     */
    public boolean isFemaleSolar() {
        return "solar".equals(getFemaleCalendarType());
    }

    public boolean isMaleSolar() {
        return "solar".equals(getMaleCalendarType());
    }

    public boolean maleDefaultHour() {
        return "yes".equals(getMaleDefaultHour());
    }

    public void setFemaleBirthday(String femaleBirthday) {
        this.femaleBirthday = femaleBirthday;
    }

    public void setFemaleCalendarType(String femaleCalendarType) {
        this.femaleCalendarType = femaleCalendarType;
    }

    /**
     * Boolean overload writing the "yes"/"no" codes that femaleDefaultHour() reads back.
     */
    public void setFemaleDefaultHour(boolean femaleDefaultHour) {
        this.femaleDefaultHour = femaleDefaultHour ? "yes" : "no";
    }

    public void setFemaleDefaultHour(String femaleDefaultHour) {
        this.femaleDefaultHour = femaleDefaultHour;
    }

    public void setFemaleName(String femaleName) {
        this.femaleName = femaleName;
    }

    /**
     * False stores "lunar", which isFemaleSolar() reports as false.
     */
    public void setFemaleSolar(boolean isSolar) {
        this.femaleCalendarType = isSolar ? "solar" : "lunar";
    }

    public void setFemaleTimezone(Integer femaleTimezone) {
        this.femaleTimezone = femaleTimezone;
    }

    public void setFemaleUnixTime(long femaleUnixTime) {
        this.femaleUnixTime = femaleUnixTime;
    }

    public void setIsExample(boolean isExample) {
        this.isExample = isExample;
    }

    public void setMaleBirthday(String maleBirthday) {
        this.maleBirthday = maleBirthday;
    }

    public void setMaleCalendarType(String maleCalendarType) {
        this.maleCalendarType = maleCalendarType;
    }

    /**
     * Same coding as the female overload: true becomes "yes", false becomes "no".
     */
    public void setMaleDefaultHour(boolean maleDefaultHour) {
        this.maleDefaultHour = maleDefaultHour ? "yes" : "no";
    }

    public void setMaleDefaultHour(String maleDefaultHour) {
        this.maleDefaultHour = maleDefaultHour;
    }

    public void setMaleName(String maleName) {
        this.maleName = maleName;
    }

    /**
     * True stores "solar", so isMaleSolar() then returns true.
     */
    public void setMaleSolar(boolean isSolar) {
        this.maleCalendarType = isSolar ? "solar" : "lunar";
    }

    public void setMaleTimezone(Integer maleTimezone) {
        this.maleTimezone = maleTimezone;
    }

    public void setMaleUnixTime(long maleUnixTime) {
        this.maleUnixTime = maleUnixTime;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setOrders(List<HehunOrderWrapper> orders) {
        this.orders = orders;
    }
}
