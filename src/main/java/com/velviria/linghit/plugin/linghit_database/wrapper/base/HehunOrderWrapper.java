/*
 * Serializable record of one purchased order tied to a pairing record: id, title, content, extra
 * info, service name, and purchase and creation times in epoch milliseconds. Ids shared with other
 * records come from MmcBaseWrapper.
 */
package com.velviria.linghit.plugin.linghit_database.wrapper.base;

public class HehunOrderWrapper extends MmcBaseWrapper {

    private static final long serialVersionUID = -8625644758235715589L;
    private String orderId;
    private String title;
    private String content;
    /**
     * Both times are read from the clock when the object is built, so they hold construction time
     * until a setter replaces them. The two separate clock calls may differ by a millisecond.
     */
    private long purchaseDate = System.currentTimeMillis();
    private long createDate = System.currentTimeMillis();
    private String extendInfo;
    private String service;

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
