/*
 * Gson-mapped model of a paged order listing. The outer object carries a status, a message and,
 * under the JSON key "content", an OrderList holding paging counters and a list of OldOrderModel
 * records. OrderMigrationService reads currentPage and totalPage to decide which further pages to
 * fetch, and it hands each OldOrderModel to OrderConverter for upload. All three classes implement
 * Serializable with fixed serialVersionUID values and are otherwise plain fields with getters and
 * setters.
 */
package com.velviria.fengshui.pass.bazi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 老版的订单记录
 */
public class OrderModel implements Serializable {

    /**
     * One page of records together with the counters that place the page within the full listing.
     */
    public static class OrderList implements Serializable {

        /**
         * Fixed so Java serialization can still read stored instances after compatible edits to
         * the class; changing it makes earlier serialized forms unreadable.
         */
        private static final long serialVersionUID = -5898832792285018719L;

        /**
         * The service requests page 1 first, then continues from this value plus one up to
         * totalPage.
         */
        @SerializedName("current_page")
        private int currentPage;

        /**
         * When this is not greater than currentPage, the service fetches no further pages. If
         * absent from the JSON it stays 0, which has the same effect.
         */
        @SerializedName("total_page")
        private int totalPage;

        /**
         * Held as a 32-bit int, so Gson rejects a JSON number beyond the int range instead of
         * storing it.
         */
        private int timestamp;

        /**
         * Mapped from the JSON key "lists"; null or empty both make the service send nothing for
         * this page.
         */
        private List<OldOrderModel> lists;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public List<OldOrderModel> getLists() {
            return lists;
        }

        public void setLists(List<OldOrderModel> lists) {
            this.lists = lists;
        }

        public int getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }


        /**
         * One order record as the server returns it. Every field except ordertime and paytime is a
         * String, so values are kept as received, and OrderConverter decides which of them reach a
         * PayParams.
         */
        public static class OldOrderModel implements Serializable {

            private static final long serialVersionUID = -4063239354832395703L;

            private String id;
            private String username;
            private String goldcoins;
            private String servicetype;
            private String servicecontent;
            private String serverid;
            private String productid;
            private String productname;
            private String productcontent;
            private String ordersn;
            private String alipayno;
            /**
             * ordertime and paytime are the only numeric fields here; a missing key leaves them at
             * 0.
             */
            private long ordertime;
            private String iscash;
            private String status;
            private String failtime;
            private String pic;
            private long paytime;
            private String del;
            private String prizeid;
            private String devictoken;
            private String devicesn;
            private String importtype;
            private String channel;
            /**
             * Explicit key mappings, because these JSON names contain underscores that the Java
             * names leave out.
             */
            @SerializedName("pay_id")
            private String payId;
            @SerializedName("is_new")
            private String isNew;
            private String countrycode;
            private String terminaltype;
            private String price;
            private String system;

            /**
             * Each accessor below reads or writes its field unchanged with no checks, so a key
             * absent from the JSON comes back as null, or as 0 for the two long fields.
             */
            public String getAlipayno() {
                return alipayno;
            }

            public void setAlipayno(String alipayno) {
                this.alipayno = alipayno;
            }

            public String getChannel() {
                return channel;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public String getCountrycode() {
                return countrycode;
            }

            public void setCountrycode(String countrycode) {
                this.countrycode = countrycode;
            }

            public String getDel() {
                return del;
            }

            public void setDel(String del) {
                this.del = del;
            }

            public String getDevicesn() {
                return devicesn;
            }

            public void setDevicesn(String devicesn) {
                this.devicesn = devicesn;
            }

            public String getDevictoken() {
                return devictoken;
            }

            public void setDevictoken(String devictoken) {
                this.devictoken = devictoken;
            }

            public String getFailtime() {
                return failtime;
            }

            public void setFailtime(String failtime) {
                this.failtime = failtime;
            }

            public String getGoldcoins() {
                return goldcoins;
            }

            public void setGoldcoins(String goldcoins) {
                this.goldcoins = goldcoins;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImporttype() {
                return importtype;
            }

            public void setImporttype(String importtype) {
                this.importtype = importtype;
            }

            public String getIscash() {
                return iscash;
            }

            public void setIscash(String iscash) {
                this.iscash = iscash;
            }

            public String getOrdersn() {
                return ordersn;
            }

            public void setOrdersn(String ordersn) {
                this.ordersn = ordersn;
            }

            public long getOrdertime() {
                return ordertime;
            }

            public void setOrdertime(long ordertime) {
                this.ordertime = ordertime;
            }

            public long getPaytime() {
                return paytime;
            }

            public void setPaytime(long paytime) {
                this.paytime = paytime;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getPrizeid() {
                return prizeid;
            }

            public void setPrizeid(String prizeid) {
                this.prizeid = prizeid;
            }

            public String getProductcontent() {
                return productcontent;
            }

            public void setProductcontent(String productcontent) {
                this.productcontent = productcontent;
            }

            public String getProductid() {
                return productid;
            }

            public void setProductid(String productid) {
                this.productid = productid;
            }

            public String getProductname() {
                return productname;
            }

            public void setProductname(String productname) {
                this.productname = productname;
            }

            public String getServerid() {
                return serverid;
            }

            public void setServerid(String serverid) {
                this.serverid = serverid;
            }

            public String getServicecontent() {
                return servicecontent;
            }

            public void setServicecontent(String servicecontent) {
                this.servicecontent = servicecontent;
            }

            public String getServicetype() {
                return servicetype;
            }

            public void setServicetype(String servicetype) {
                this.servicetype = servicetype;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getSystem() {
                return system;
            }

            public void setSystem(String system) {
                this.system = system;
            }

            public String getTerminaltype() {
                return terminaltype;
            }

            public void setTerminaltype(String terminaltype) {
                this.terminaltype = terminaltype;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getPayId() {
                return payId;
            }

            public void setPayId(String payId) {
                this.payId = payId;
            }

            public String getIsNew() {
                return isNew;
            }

            public void setIsNew(String isNew) {
                this.isNew = isNew;
            }

        }
    }

    private static final long serialVersionUID = 6296157478179314555L;

    /**
     * The JSON key is "content", not "lists"; the service stops early when this is null on the
     * first page.
     */
    @SerializedName("content")
    private OrderList lists;

    private String msg;

    /**
     * Filled by Gson along with msg, but the service checks neither and relies only on lists being
     * present.
     */
    private int status;

    /**
     * Returns the page parsed from "content", or null when that key was absent.
     */
    public OrderList getLists() {
        return lists;
    }

    public void setLists(OrderList lists) {
        this.lists = lists;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
