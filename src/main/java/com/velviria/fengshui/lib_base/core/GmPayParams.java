/*
 * Holds the values of one payment request behind plain accessors, with no checks or defaults
 * beyond Java's zero and null.
 */
package com.velviria.fengshui.lib_base.core;

import java.io.Serializable;

import oms.mmc.pay.MMCPayController.ServiceContent;

public class GmPayParams implements Serializable {
    //购买的产品
    private int buyItem;
    //所属度
    public int degree;
    /**
     * degree, fangwei and note are public, so they can be written directly as well as through
     * their setters; the other five fields change only through setters.
     */
    public String fangwei;
    public String note;
    private String serverId;
    private String shortName;
    private String service;
    /**
     * Java serialization writes this field too, so a non-null value whose class is not
     * Serializable makes writing the whole object throw NotSerializableException.
     */
    private ServiceContent serviceContent;

    public int getBuyItem() {
        return buyItem;
    }

    public int getDegree() {
        return degree;
    }

    public String getFangwei() {
        return fangwei;
    }

    public String getNote() {
        return note;
    }

    public String getServerId() {
        return serverId;
    }

    public String getService() {
        return service;
    }

    public ServiceContent getServiceContent() {
        return serviceContent;
    }

    public String getShortName() {
        return shortName;
    }

    public void setBuyItem(int buyItem) {
        this.buyItem = buyItem;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public void setFangwei(String fangwei) {
        this.fangwei = fangwei;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setServiceContent(ServiceContent serviceContent) {
        this.serviceContent = serviceContent;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
