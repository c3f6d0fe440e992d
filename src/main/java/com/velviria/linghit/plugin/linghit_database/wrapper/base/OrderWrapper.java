/*
 * Serializable record of one order linked to a contact: id, title, content, extra info, service
 * name, and creation and purchase times in epoch milliseconds. ContactWrapper keeps a list of
 * these.
 */
package com.velviria.linghit.plugin.linghit_database.wrapper.base;

public class OrderWrapper extends MmcBaseWrapper {

    private static final long serialVersionUID = 7421707048775117186L;

    /**
     * Set from the clock at construction, so an order built without setters carries its build
     * time.
     */
    private long createDate = System.currentTimeMillis();

    /**
     * Read by a separate clock call, so it can differ from createDate by a millisecond.
     */
    private long purchaseDate = System.currentTimeMillis();

    private String orderId;
    private String title;
    private String content;
    private String extendInfo;
    private String service;

    public OrderWrapper() {
    }

    public String getContent() {
        return content;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getPurchaseDate() {
        return purchaseDate;
    }

    public String getService() {
        return service;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPurchaseDate(long purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
