/*
 * Holds one order record: order id, the contact id it belongs to, title, content, service,
 * extended info, creation and purchase times, app id and extra text. The empty constructor and the
 * eleven-argument constructor let a DAO build instances, and there is a getter and setter per
 * field. All fields are boxed so any of them can be null.
 */
package com.velviria.linghit.plugin.linghit_database.entity;

/**
 * 订单的Entity
 */
public class OrderEntity implements MmcBaseEntity {
    /**
     * Same value as HehunOrderEntity's. Changing it makes previously serialized OrderEntity
     * objects fail to deserialize.
     */
    private static final long serialVersionUID = 9116984000451446561L;

    /**
     * Boxed, so an order can exist before it has an id.
     */
    private Long id;
    private String orderId;
    private String contactId;
    private String title;
    private String content;
    private String service;
    private String extendInfo;
    private Long createDate;//创建时间
    private Long purchaseDate;//订购的时间
    private String appId;
    private String extra; //以后拓展字段

    public OrderEntity() {

    }

    /**
     * Arguments follow field order. Eight of them are Strings, so two swapped String arguments,
     * such as title and content, still compile and land in each other's fields.
     */
    public OrderEntity(Long id, String orderId, String contactId, String title, String content, String service,
            String extendInfo, Long createDate, Long purchaseDate, String appId, String extra) {
        this.id = id;
        this.orderId = orderId;
        this.contactId = contactId;
        this.title = title;
        this.content = content;
        this.service = service;
        this.extendInfo = extendInfo;
        this.createDate = createDate;
        this.purchaseDate = purchaseDate;
        this.appId = appId;
        this.extra = extra;
    }

    /**
     * Getters come first, then setters, each group sorted by name, so the accessors do not follow
     * field order.
     */
    public String getAppId() {
        return appId;
    }

    public String getContactId() {
        return contactId;
    }

    public String getContent() {
        return content;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public String getExtra() {
        return extra;
    }

    public Long getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public Long getPurchaseDate() {
        return purchaseDate;
    }

    public String getService() {
        return service;
    }

    public String getTitle() {
        return title;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPurchaseDate(Long purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
