/*
 * Holds one page of orders as Gson reads it: a list of ListBean rows under "list" and a PagerBean
 * with paging counters under "pager".
 */
package com.velviria.fengshui.lib_base.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FslpOrderBean extends Base {

    private static final long serialVersionUID = -6050755587186638185L;

    @SerializedName("list")
    private List<ListBean> list;

    @SerializedName("pager")
    private PagerBean pager;

    public List<ListBean> getList() {
        return list;
    }

    public PagerBean getPager() {
        return pager;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPager(PagerBean pager) {
        this.pager = pager;
    }

    /**
     * One order row with order_id, pay_time and subject, all strings; pay_time is not parsed into
     * a date here.
     */
    public static class ListBean extends Base {

        /**
         * Each nested class declares its own serialVersionUID because the outer class's value does
         * not cover it.
         */
        private static final long serialVersionUID = 657892334707306270L;

        @SerializedName("order_id")
        private String order_id;
        @SerializedName("pay_time")
        private String pay_time;
        @SerializedName("subject")
        private String subject;

        public String getOrder_id() {
            return order_id;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getSubject() {
            return subject;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }
    }

    /**
     * Four int counters stored as sent, none derived from the others; for example, setting total
     * to 45 with per_page 20 leaves total_page unchanged, and absent keys read as 0.
     */
    public static class PagerBean extends Base {

        private static final long serialVersionUID = -5216305504675305374L;
        @SerializedName("current")
        private int current;
        @SerializedName("per_page")
        private int per_page;
        @SerializedName("total")
        private int total;
        @SerializedName("total_page")
        private int total_page;

        public int getCurrent() {
            return current;
        }

        public int getPer_page() {
            return per_page;
        }

        public int getTotal() {
            return total;
        }

        public int getTotal_page() {
            return total_page;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setPer_page(int per_page) {
            this.per_page = per_page;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }
    }
}
