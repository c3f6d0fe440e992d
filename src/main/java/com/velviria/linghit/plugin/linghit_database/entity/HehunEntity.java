/*
 * Stores the birth data of a male party and a female party as one record. Each side has its own
 * name, calendar type, birthday string, time value, default hour and time zone, alongside a shared
 * contact id, example flag, app id and extra text. Like the other entities, it is a bean with a
 * no-argument constructor, an all-field constructor, and a getter and setter per field. All fields
 * are boxed so they can be null.
 */
package com.velviria.linghit.plugin.linghit_database.entity;

/**
 * 合婚双方的资料
 */
public class HehunEntity implements MmcBaseEntity {
    /**
     * The same value as ContactEntity's. The two classes are distinct, and Java serialization
     * still tells them apart by class name.
     */
    private static final long serialVersionUID = -1247131725073249000L;

    /**
     * Boxed, so a record can exist with no id yet.
     */
    private Long id;
    /**
     * A single contactId links the whole pair; there is no separate id for each party.
     */
    private String contactId;
    private String maleName;
    private String maleCalendarType;
    private String maleBirthday;
    /**
     * ContactEntity names its Long time field umixTime, so code copying between the two classes
     * cannot pair fields by name.
     */
    private Long maleUnixTime;
    private String maleDefaultHour;
    private Integer maleTimeZone;
    private String femaleName;
    private String femaleCalendarType;
    private String femaleBirthday;
    private Long femaleUnixTime;
    private String femaleDefaultHour;
    private Integer femaleTimeZone;
    /**
     * Boolean, not boolean: getIsExample returns null when no value was set.
     */
    private Boolean isExample;
    private String appId;
    private String extra;

    public HehunEntity() {

    }

    /**
     * Seventeen positional arguments: id and contactId, then six male fields, then six female
     * fields in the same order, then isExample, appId and extra. The male and female groups have
     * identical types, so passing them swapped compiles and silently exchanges the two parties.
     */
    public HehunEntity(Long id, String contactId, String maleName, String maleCalendarType, String maleBirthday,
            Long maleUnixTime, String maleDefaultHour, Integer maleTimeZone, String femaleName,
            String femaleCalendarType, String femaleBirthday, Long femaleUnixTime, String femaleDefaultHour,
            Integer femaleTimeZone, Boolean isExample, String appId, String extra) {
        this.id = id;
        this.contactId = contactId;
        this.maleName = maleName;
        this.maleCalendarType = maleCalendarType;
        this.maleBirthday = maleBirthday;
        this.maleUnixTime = maleUnixTime;
        this.maleDefaultHour = maleDefaultHour;
        this.maleTimeZone = maleTimeZone;
        this.femaleName = femaleName;
        this.femaleCalendarType = femaleCalendarType;
        this.femaleBirthday = femaleBirthday;
        this.femaleUnixTime = femaleUnixTime;
        this.femaleDefaultHour = femaleDefaultHour;
        this.femaleTimeZone = femaleTimeZone;
        this.isExample = isExample;
        this.appId = appId;
        this.extra = extra;
    }

    /**
     * Static and tied to the class constant, not to any field of an instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Getters and then setters follow alphabetical order, so a field's getter and setter sit
     * neither next to each other nor near the field.
     */
    public String getAppId() {
        return appId;
    }

    public String getContactId() {
        return contactId;
    }

    public String getExtra() {
        return extra;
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

    public Integer getFemaleTimeZone() {
        return femaleTimeZone;
    }

    public Long getFemaleUnixTime() {
        return femaleUnixTime;
    }

    public Long getId() {
        return id;
    }

    public Boolean getIsExample() {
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

    public Integer getMaleTimeZone() {
        return maleTimeZone;
    }

    public Long getMaleUnixTime() {
        return maleUnixTime;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFemaleBirthday(String femaleBirthday) {
        this.femaleBirthday = femaleBirthday;
    }

    public void setFemaleCalendarType(String femaleCalendarType) {
        this.femaleCalendarType = femaleCalendarType;
    }

    public void setFemaleDefaultHour(String femaleDefaultHour) {
        this.femaleDefaultHour = femaleDefaultHour;
    }

    public void setFemaleName(String femaleName) {
        this.femaleName = femaleName;
    }

    public void setFemaleTimeZone(Integer femaleTimeZone) {
        this.femaleTimeZone = femaleTimeZone;
    }

    public void setFemaleUnixTime(Long femaleUnixTime) {
        this.femaleUnixTime = femaleUnixTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsExample(Boolean isExample) {
        this.isExample = isExample;
    }

    public void setMaleBirthday(String maleBirthday) {
        this.maleBirthday = maleBirthday;
    }

    public void setMaleCalendarType(String maleCalendarType) {
        this.maleCalendarType = maleCalendarType;
    }

    public void setMaleDefaultHour(String maleDefaultHour) {
        this.maleDefaultHour = maleDefaultHour;
    }

    public void setMaleName(String maleName) {
        this.maleName = maleName;
    }

    public void setMaleTimeZone(Integer maleTimeZone) {
        this.maleTimeZone = maleTimeZone;
    }

    public void setMaleUnixTime(Long maleUnixTime) {
        this.maleUnixTime = maleUnixTime;
    }
}
