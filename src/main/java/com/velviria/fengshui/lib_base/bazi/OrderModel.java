/*
 * Model of one page of an order-list response, annotated for Gson. It holds a status and a
 * message, and under the JSON key content an OrderList with the page position and that page's
 * orders. OrderMigrationService reads currentPage and totalPage from page 1 to decide how many
 * more pages to fetch. It hands each OldOrderModel to BaziOrderUploader.toUploadOrder. Fields
 * without SerializedName take their JSON key from the Java field name. All three classes are
 * Serializable with fixed serialVersionUID values.
 */
package com.velviria.fengshui.lib_base.bazi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Holds no logic: its getters and setters read and write the fields as given, with null allowed
 * for the object fields.
 */
public class OrderModel implements Serializable {

    /**
     * Fixed so Java serialization keeps accepting stored instances after recompiling; changing it
     * makes earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = 6296157478179314555L;

    /**
     * OrderMigrationService does not check status or msg. A page counts as usable when its content
     * is present.
     */
    private int status;
    private String msg;

    /**
     * The JSON key content maps here. A response without it leaves this field null, which ends the
     * migration when it happens on the first page.
     */
    @SerializedName("content")
    private OrderList lists;

    /**
     * Returns the page wrapper, not the orders themselves; those come from OrderList.getLists.
     */
    public OrderList getLists() {
        return lists;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Stores the wrapper as given, with no check.
     */
    public void setLists(OrderList lists) {
        this.lists = lists;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * One page of the order list: its position within all pages plus the orders it carries.
     */
    public static class OrderList implements Serializable {

        /**
         * Fixed for the same serialization reason as the outer class's value.
         */
        private static final long serialVersionUID = -5898832792285018719L;

        /**
         * Page numbers start at 1 as the migration uses them: page 1 is fetched first, then every
         * page after currentPage up to totalPage.
         */
        @SerializedName("current_page")
        private int currentPage;
        /**
         * When totalPage is not above currentPage, for example 1 and 1, no further page is
         * fetched. A missing key leaves 0, which also stops paging.
         */
        @SerializedName("total_page")
        private int totalPage;
        /**
         * Held as an int, so the JSON value has to fit the int range for Gson to read it.
         */
        private int timestamp;
        /**
         * The orders of this page. A null or empty list makes uploadOrderRecords skip the page
         * without a request.
         */
        private List<OldOrderModel> lists;

        /**
         * These getters return the raw parsed numbers, with no check that currentPage lies within
         * totalPage.
         */
        public int getCurrentPage() {
            return currentPage;
        }

        public List<OldOrderModel> getLists() {
            return lists;
        }

        public int getTimestamp() {
            return timestamp;
        }

        public int getTotalPage() {
            return totalPage;
        }

        /**
         * Setters store values without checks, so a caller can set a current page above the total.
         */
        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public void setLists(List<OldOrderModel> lists) {
            this.lists = lists;
        }

        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * One order record as served, almost entirely strings, including numeric-looking fields
         * such as price, status and goldcoins. Each record is converted by
         * BaziOrderUploader.toUploadOrder, and a null result drops it from the upload.
         */
        public static class OldOrderModel implements Serializable {

            /**
             * Fixed for serialization like the enclosing classes' values.
             */
            private static final long serialVersionUID = -4063239354832395703L;

            /**
             * Plain String fields map to JSON keys of the same name. A key missing from the
             * response leaves the field null.
             */
            private String id;
            private String del;
            private String ordersn;
            private String username;
            private String system;
            private String countrycode;
            private String productcontent;
            private String servicetype;
            private String servicecontent;
            private String pic;
            /**
             * paytime and ordertime are the only long fields. failtime, despite its similar name,
             * is kept as a String.
             */
            private long paytime;
            private String failtime;
            private long ordertime;
            private String serverid;
            private String importtype;
            private String terminaltype;
            private String alipayno;
            private String channel;
            private String price;
            private String iscash;
            private String status;
            private String goldcoins;
            private String devicesn;
            private String productid;
            private String productname;
            private String prizeid;
            private String devictoken;
            /**
             * The JSON key pay_id maps to this camel-case field.
             */
            @SerializedName(value = "pay_id")
            private String payId;
            /**
             * The JSON key is_new maps here. It is a String, not a boolean, so the value is kept
             * as the text sent.
             */
            @SerializedName(value = "is_new")
            private String isNew;


            /**
             * Each getter returns its field unchanged: null for an absent string key, and 0 for an
             * absent paytime or ordertime.
             */
            public String getAlipayno() {
                return alipayno;
            }

            public String getChannel() {
                return channel;
            }

            public String getCountrycode() {
                return countrycode;
            }

            public String getDel() {
                return del;
            }

            public String getDevicesn() {
                return devicesn;
            }

            public String getDevictoken() {
                return devictoken;
            }

            public String getFailtime() {
                return failtime;
            }

            public String getGoldcoins() {
                return goldcoins;
            }

            public String getId() {
                return id;
            }

            public String getImporttype() {
                return importtype;
            }

            /**
             * Returns the raw is_new text, not a parsed flag.
             */
            public String getIsNew() {
                return isNew;
            }

            public String getIscash() {
                return iscash;
            }

            public String getOrdersn() {
                return ordersn;
            }

            /**
             * Returns 0 when ordertime was absent from the JSON, since a long field has no null.
             */
            public long getOrdertime() {
                return ordertime;
            }

            public String getPayId() {
                return payId;
            }

            public long getPaytime() {
                return paytime;
            }

            public String getPic() {
                return pic;
            }

            public String getPrice() {
                return price;
            }

            public String getPrizeid() {
                return prizeid;
            }

            public String getProductcontent() {
                return productcontent;
            }

            public String getProductid() {
                return productid;
            }

            public String getProductname() {
                return productname;
            }

            public String getServerid() {
                return serverid;
            }

            public String getServicecontent() {
                return servicecontent;
            }

            public String getServicetype() {
                return servicetype;
            }

            public String getStatus() {
                return status;
            }

            public String getSystem() {
                return system;
            }

            public String getTerminaltype() {
                return terminaltype;
            }

            public String getUsername() {
                return username;
            }

            /**
             * Each setter stores its argument as given, null included, with no validation or
             * trimming.
             */
            public void setAlipayno(String alipayno) {
                this.alipayno = alipayno;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public void setCountrycode(String countrycode) {
                this.countrycode = countrycode;
            }

            public void setDel(String del) {
                this.del = del;
            }

            public void setDevicesn(String devicesn) {
                this.devicesn = devicesn;
            }

            public void setDevictoken(String devictoken) {
                this.devictoken = devictoken;
            }

            public void setFailtime(String failtime) {
                this.failtime = failtime;
            }

            public void setGoldcoins(String goldcoins) {
                this.goldcoins = goldcoins;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImporttype(String importtype) {
                this.importtype = importtype;
            }

            public void setIsNew(String isNew) {
                this.isNew = isNew;
            }

            public void setIscash(String iscash) {
                this.iscash = iscash;
            }

            public void setOrdersn(String ordersn) {
                this.ordersn = ordersn;
            }

            public void setOrdertime(long ordertime) {
                this.ordertime = ordertime;
            }

            public void setPayId(String payId) {
                this.payId = payId;
            }

            public void setPaytime(long paytime) {
                this.paytime = paytime;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setPrizeid(String prizeid) {
                this.prizeid = prizeid;
            }

            public void setProductcontent(String productcontent) {
                this.productcontent = productcontent;
            }

            public void setProductid(String productid) {
                this.productid = productid;
            }

            public void setProductname(String productname) {
                this.productname = productname;
            }

            public void setServerid(String serverid) {
                this.serverid = serverid;
            }

            public void setServicecontent(String servicecontent) {
                this.servicecontent = servicecontent;
            }

            public void setServicetype(String servicetype) {
                this.servicetype = servicetype;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setSystem(String system) {
                this.system = system;
            }

            public void setTerminaltype(String terminaltype) {
                this.terminaltype = terminaltype;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }
    }
}
