/*
 * Holds one record as Gson reads it: string ids, the service text, two digest strings, a note, an
 * order number and a nested ExtendInfoModel under "extend_info". Every scalar value, including deg
 * in the nested object, is a string, and each absent key leaves null.
 */
package com.velviria.fengshui.lib_base.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FengShuiRecordModel implements Serializable {

    /**
     * Static, so Gson skips it by default and Java serialization does not write it with the
     * object.
     */
    public static final String DEFAULT_SERVIE = "empty";

    private static final long serialVersionUID = -352074554155512346L;

    @SerializedName("id")
    private String id;

    /**
     * Nested object under extend_info; it is null when the key is absent, so
     * getExtendInfo().getFw() needs a null check first.
     */
    @SerializedName("extend_info")
    private ExtendInfoModel extendInfo;

    @SerializedName("service")
    private String service;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("device_id")
    private String deviceId;

    /**
     * service_digest and extend_info_digest are stored as sent; this class neither computes nor
     * checks them.
     */
    @SerializedName("service_digest")
    private String serviceDigest;

    @SerializedName("extend_info_digest")
    private String extendDigest;

    @SerializedName("note")
    private String note;

    @SerializedName("order_sn")
    private String orderSn;


    public String getDeviceId() {
        return deviceId;
    }

    public String getExtendDigest() {
        return extendDigest;
    }

    public ExtendInfoModel getExtendInfo() {
        return extendInfo;
    }

    public String getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getService() {
        return service;
    }

    public String getServiceDigest() {
        return serviceDigest;
    }

    public String getUserId() {
        return userId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setExtendDigest(String extendDigest) {
        this.extendDigest = extendDigest;
    }

    public void setExtendInfo(ExtendInfoModel extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setServiceDigest(String serviceDigest) {
        this.serviceDigest = serviceDigest;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * A static nested class that declares its own serialVersionUID, since the outer class's value
     * does not apply to it.
     */
    public static class ExtendInfoModel implements Serializable {

        private static final long serialVersionUID = -2277647120634054443L;

        @SerializedName("fw")
        private String fw;

        @SerializedName("deg")
        private String deg;

        /**
         * Declaring the two-argument constructor removes Java's implicit default one, so this
         * empty constructor keeps no-argument construction available, which Gson uses when it
         * exists.
         */
        public ExtendInfoModel() {
        }

        /**
         * Stores both values as given, with no trimming or validation.
         */
        public ExtendInfoModel(String fw, String deg) {
            this.fw = fw;
            this.deg = deg;
        }

        public String getDeg() {
            return deg;
        }

        public String getFw() {
            return fw;
        }

        public void setDeg(String deg) {
            this.deg = deg;
        }

        public void setFw(String fw) {
            this.fw = fw;
        }
    }
}
