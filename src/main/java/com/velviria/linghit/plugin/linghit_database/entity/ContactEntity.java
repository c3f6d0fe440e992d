/*
 * Holds one contact's birth data for storage: name, gender, calendar type, birthday string, a time
 * value, default hour, time zone, an example flag, app id and extra text. It is a plain bean whose
 * no-argument and all-field constructors and getter/setter pairs let a DAO build and read records.
 * Every field is a boxed type, so any column can be null.
 */
package com.velviria.linghit.plugin.linghit_database.entity;

public class ContactEntity implements MmcBaseEntity {
    /**
     * Shares its value with HehunEntity. It matters only when an instance is serialized through
     * the Serializable that MmcBaseEntity extends; changing it makes earlier serialized data fail
     * to deserialize.
     */
    private static final long serialVersionUID = -1247131725073249000L;

    /**
     * Boxed, so a new contact can carry no id at all.
     */
    private Long id;
    private String contactId;
    private String name;
    private Integer gender;
    private String calendarType;
    private String birthday;
    private Long umixTime;
    private String defaultHour;
    private Integer timeZone;
    /**
     * Boolean rather than boolean, so its getter is named getIsExample and may return null.
     */
    private Boolean isExample;
    private String appId;
    private String extra;

    public ContactEntity() {
    }

    /**
     * Arguments are positional and follow field order. Seven of them are Strings, so swapping two,
     * such as birthday and defaultHour, still compiles but stores the values in the wrong fields.
     */
    public ContactEntity(Long id, String contactId, String name, Integer gender, String calendarType, String birthday,
            Long umixTime, String defaultHour, Integer timeZone, Boolean isExample, String appId, String extra) {
        this.id = id;
        this.contactId = contactId;
        this.name = name;
        this.gender = gender;
        this.calendarType = calendarType;
        this.birthday = birthday;
        this.umixTime = umixTime;
        this.defaultHour = defaultHour;
        this.timeZone = timeZone;
        this.isExample = isExample;
        this.appId = appId;
        this.extra = extra;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContactId() {
        return this.contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getGender() {
        return this.gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getCalendarType() {
        return this.calendarType;
    }

    public void setCalendarType(String calendarType) {
        this.calendarType = calendarType;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Long getUmixTime() {
        return this.umixTime;
    }

    public void setUmixTime(Long umixTime) {
        this.umixTime = umixTime;
    }

    public String getDefaultHour() {
        return this.defaultHour;
    }

    public void setDefaultHour(String defaultHour) {
        this.defaultHour = defaultHour;
    }

    public Integer getTimeZone() {
        return this.timeZone;
    }

    public void setTimeZone(Integer timeZone) {
        this.timeZone = timeZone;
    }

    public Boolean getIsExample() {
        return this.isExample;
    }

    public void setIsExample(Boolean isExample) {
        this.isExample = isExample;
    }

    public String getAppId() {
        return this.appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}
