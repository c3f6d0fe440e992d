/*
 * Mutable, serializable user profile that UserInfoParser.parseUserInfo fills from the account JSON
 * and callers read back through plain getters and setters. The constructor fills eight core fields
 * and the parser sets the rest; only a few setters return this, so only those can be chained.
 * equals and hashCode use the same eleven fields, so two profiles that differ only in email, VIP
 * state or extra compare equal. clone is shallow, so a copy shares its Extra and that Extra's list
 * of Third entries.
 */
package com.velviria.linghit.login.http;

import java.io.Serializable;
import java.util.List;

public class LinghitUserInFo implements Serializable,Cloneable {
    /**
     * Java serialization checks this value, so changing it makes instances serialized earlier fail
     * to read back.
     */
    private static final long serialVersionUID = -7698440206277288902L;
    private String avatar;

    private String nickName;

    private long birthday;

    /**
     * Stays 13 when only the constructor runs, and the parser also uses 13 when "birth_timezone"
     * is absent.
     */
    private int timezone = 13;

    /**
     * The parser reads this from "gender" and uses 2 when the key is absent; married is read the
     * same way from "marriage", with 3 as its default.
     */
    private int gender;

    /**
     * The parser reads this from "job", while workExtra holds the separate "work_status" string.
     */
    private int workStatus;

    private String workExtra;

    private int married;

    private String phone;

    /**
     * Normally holds the "user_center_id" value, but the parser puts "id" here when the launcher
     * platform equals UserInfoParser.DEFAULT_SOURCE.
     */
    private String userId;

    /**
     * Always the raw "user_center_id" value, so it can differ from userId.
     */
    private String userCenterId;

    /**
     * The parser sets this and vipEndDate only when both are non-empty; both use the "yyyy-MM-dd
     * HH:mm:ss" text form that isWithinVipPeriod parses.
     */
    private String vipStartDate;

    private String vipEndDate;

    private String gold; /**柏拉图幣餘额*/

    private int score;/**用戶積分*/

    private int exp;/**用戶經驗值*/

    private int level;/**用戶等級*/

    private String account;/**賬號信息*/

    private String email;/**绑定邮箱*/

    private String province;

    private String city;

    private String area;

    private String birthProvince;

    private String birthCity;

    private String birthArea;

    private long registerTime;/**註冊時間*/

    /**
     * Computed once at parse time: true only when the current time lies strictly between the VIP
     * start and end dates, and it is not checked again later.
     */
    private boolean isVip;/**是否vip*/
    /*** 是否设置密码*/
    private int passwordState;

    /**
     * Taken from the top-level "uuid", separate from the uuid kept in Extra.
     */
    private String uuid;/*** 用户三方登陆信息*/

    /**
     * Stays null unless the reply contains an "extra" object.
     */
    private Extra extra;

    private int birthHourStatus;
    /*** 用户注册地 例如： 中国/美国*/
    private String region;

    /**
     * Sets only these eight fields; the other strings stay null, the other numbers 0, isVip false
     * and timezone 13 until setters run.
     */
    public LinghitUserInFo(String avatar, String nickName, long birthday, int gender, int workStatus, int married, String phone, String userId) {
        this.avatar = avatar;
        this.nickName = nickName;
        this.birthday = birthday;
        this.gender = gender;
        this.workStatus = workStatus;
        this.married = married;
        this.phone = phone;
        this.userId = userId;
    }

    /**
     * Object.clone copies each field as it is: strings are immutable, but extra is the same object
     * in both copies. The override is public and returns the subtype, so callers need no cast.
     */
    public LinghitUserInFo clone() throws CloneNotSupportedException {
        return (LinghitUserInFo) super.clone();
    }

    /**
     * Returns this so it can open a chain of the other chaining setters.
     */
    public LinghitUserInFo setUserCenterId(String user_center_id) {
        this.userCenterId = user_center_id;
        return this;
    }

    public int getTimezone() {
        return timezone;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(int workStatus) {
        this.workStatus = workStatus;
    }

    public String getWorkExtra() {
        return workExtra;
    }

    public void setWorkExtra(String workExtra) {
        this.workExtra = workExtra;
    }

    public int getMarried() {
        return married;
    }

    public void setMarried(int married) {
        this.married = married;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getPasswordState() {
        return passwordState;
    }

    public void setPasswordState(int passwordState) {
        this.passwordState = passwordState;
    }

    public String getVipStartDate() {
        return vipStartDate;
    }

    public LinghitUserInFo setVipStartDate(String vipStartDate) {
        this.vipStartDate = vipStartDate;
        return this;
    }

    public String getVipEndDate() {
        return vipEndDate;
    }

    public LinghitUserInFo setVipEndDate(String vipEndDate) {
        this.vipEndDate = vipEndDate;
        return this;
    }


    public String getAccount() {
        return account;
    }

    public LinghitUserInFo setAccount(String account) {
        this.account = account;
        return this;
    }


    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getBirthHourStatus() {
        return birthHourStatus;
    }

    public void setBirthHourStatus(int birthHourStatus) {
        this.birthHourStatus = birthHourStatus;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBirthProvince() {
        return birthProvince;
    }

    public void setBirthProvince(String birthProvince) {
        this.birthProvince = birthProvince;
    }

    public String getBirthCity() {
        return birthCity;
    }

    public void setBirthCity(String birthCity) {
        this.birthCity = birthCity;
    }

    public String getBirthArea() {
        return birthArea;
    }

    public void setBirthArea(String birthArea) {
        this.birthArea = birthArea;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public LinghitUserInFo setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
        return this;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getUserCenterId() {
        return userCenterId;
    }

    /**
     * One third-party binding, built by the parser from an element of "extra.third" using
     * "bind_platform" and "unique_id".
     */
    public static class Third implements Serializable,Cloneable {
        private static final long serialVersionUID = 3877589002764404481L;
        private String platform;

        private String uniqueid;

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getUniqueid() {
            return uniqueid;
        }

        public void setUniqueid(String uniqueid) {
            this.uniqueid = uniqueid;
        }

        /**
         * Protected, so only this package and subclasses can call it; it copies the two string
         * references.
         */
        @Override
        protected Third clone() throws CloneNotSupportedException {
            return (Third) super.clone();
        }
    }

    /**
     * Filled from the "extra" object: uuid is set only when non-empty and third only when the
     * array has at least one element, so either may remain null.
     */
    public static class Extra implements Serializable,Cloneable {
        private static final long serialVersionUID = -8824468340941254435L;

        public String uuid; /**三方用户信息*/
        public List<Third> third;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public List<Third> getThird() {
            return third;
        }

        public void setThird(List<Third> third) {
            this.third = third;
        }

        /**
         * Shallow: the copy shares the same third list object.
         */
        @Override
        protected Extra clone() throws CloneNotSupportedException {
            return (Extra) super.clone();
        }
    }

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public boolean isVip() {
        return isVip;
    }

    public LinghitUserInFo setVip(boolean vip) {
        isVip = vip;
        return this;
    }

    @Override
    public String toString() {
        // Prints eleven fields; email, VIP data, location and extra are left out.
        return "LinghitUserInFo{" +
                "avatar='" + avatar + '\'' +
                ", nickName='" + nickName + '\'' +
                ", birthday=" + birthday +
                ", gender=" + gender +
                ", workStatus=" + workStatus +
                ", workExtra=" + workExtra +
                ", married=" + married +
                ", phone='" + phone + '\'' +
                ", userId='" + userId + '\'' +
                ", passwordState='" + passwordState + '\'' +
                ", timezone='" + timezone + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // Compares the same eleven fields that hashCode mixes, so objects that are equal always
        // get equal hashes.
        if (this == o) return true;
        // The getClass check means a subclass instance never equals a base-class instance.
        if (o == null || getClass() != o.getClass()) return false;

        LinghitUserInFo that = (LinghitUserInFo) o;

        if (birthday != that.birthday) return false;
        if (timezone != that.timezone) return false;
        if (gender != that.gender) return false;
        if (workStatus != that.workStatus) return false;
        if (married != that.married) return false;
        if (passwordState != that.passwordState) return false;
        // Null-safe string checks: two nulls count as equal, and a null and a non-null value do
        // not.
        if (avatar != null ? !avatar.equals(that.avatar) : that.avatar != null) return false;
        if (nickName != null ? !nickName.equals(that.nickName) : that.nickName != null)
            return false;
        if (workExtra != null ? !workExtra.equals(that.workExtra) : that.workExtra != null)
            return false;
        if (phone != null ? !phone.equals(that.phone) : that.phone != null) return false;
        return userId != null ? userId.equals(that.userId) : that.userId == null;

    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field's hash, and null strings add 0; for
        // example, with every field null or zero except timezone 13, the result is 13 multiplied
        // by 31 seven times.
        int result = avatar != null ? avatar.hashCode() : 0;
        result = 31 * result + (nickName != null ? nickName.hashCode() : 0);
        // Folds the 64-bit birthday into 32 bits by XOR-ing its high and low halves.
        result = 31 * result + (int) (birthday ^ (birthday >>> 32));
        result = 31 * result + timezone;
        result = 31 * result + gender;
        result = 31 * result + workStatus;
        result = 31 * result + (workExtra != null ? workExtra.hashCode() : 0);
        result = 31 * result + married;
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + passwordState;
        return result;
    }
}
