/*
 * Holds one profile as Gson reads it: name, birthday, calendar type and default hour as strings,
 * gender and time-zone difference as ints, plus the FengShuiRecordModel list under "services".
 */
package com.velviria.fengshui.lib_base.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FengShuiZhaizhuModel implements Serializable {

    private static final long serialVersionUID = 1547362319855760752L;

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("birthday")
    private String birthday;

    /**
     * An absent gender reads as 0, the same as an explicit 0, because an int field cannot be null.
     */
    @SerializedName("gender")
    private int gender;

    @SerializedName("calendar_type")
    private String mCalendarType;

    @Expose(serialize = false)
    @SerializedName("services")
    private List<FengShuiRecordModel> services;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("module")
    private String module;

    /**
     * default_hour is text rather than a number, so callers parse it themselves.
     */
    @SerializedName("default_hour")
    private String mDefaultHour;

    @SerializedName("time_zone_diff")
    private int mTimeZoneDiff;

    /**
     * The key contact_digest is held in the field digest; getDigest and setDigest follow the field
     * name, not the key.
     */
    @SerializedName("contact_digest")
    private String digest;

    public String getBirthday() {
        return birthday;
    }

    public String getCalendarType() {
        return mCalendarType;
    }

    public String getDefaultHour() {
        return mDefaultHour;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDigest() {
        return digest;
    }

    public int getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getModule() {
        return module;
    }

    public String getName() {
        return name;
    }

    public List<FengShuiRecordModel> getServices() {
        return services;
    }

    public int getTimeZoneDiff() {
        return mTimeZoneDiff;
    }

    public String getUserId() {
        return userId;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCalendarType(String calendarType) {
        this.mCalendarType = calendarType;
    }

    public void setDefaultHour(String defaultHour) {
        this.mDefaultHour = defaultHour;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServices(List<FengShuiRecordModel> services) {
        this.services = services;
    }

    /**
     * Stores the whole-number offset as given, without a range check.
     */
    public void setTimeZoneDiff(int timeZone) {
        this.mTimeZoneDiff = timeZone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
