/*
 * Holds one page of records as Gson reads it: paging counters plus a list of Record entries under
 * "data". Record is an inner class, not a static one, so each instance belongs to an enclosing
 * FengShuiRecord, and creating one in code needs page.new Record().
 */
package com.velviria.fengshui.lib_base.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FengShuiRecord implements Serializable {

    /**
     * 当前页
     */
    @SerializedName("current_page")
    private int currentPage;
    /**
     * 数据
     */
    @SerializedName("data")
    private List<Record> data;
    /**
     * 每页数量
     */
    @SerializedName("per_page")
    private String perPage;
    /**
     * 总数
     */
    @SerializedName("total")
    private int total;

    public int getCurrentPage() {
        return currentPage;
    }

    public List<Record> getData() {
        return data;
    }

    /**
     * per_page is held as a String while the other counters are ints, so page arithmetic needs
     * parsing first, e.g. Integer.parseInt("20") before total 45 is divided by it.
     */
    public String getPerPage() {
        return perPage;
    }

    public int getTotal() {
        return total;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setData(List<Record> data) {
        this.data = data;
    }

    public void setPerPage(String perPage) {
        this.perPage = perPage;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Public fields and getters expose the same values, so writing through either changes what the
     * other returns. As an inner class, a Record that holds an enclosing instance also writes that
     * FengShuiRecord, with its whole data list, when it is serialized by Java.
     */
    public class Record extends FsData {


        /**
         * id
         */
        @SerializedName("id")
        public int id;
        /**
         * 房屋名称
         */
        @SerializedName("house_name")
        public String house_name;
        /**
         * 度数
         */
        @SerializedName("degrees")
        public float degrees;
        /**
         * A second angle value next to degrees; both are floats and read as 0 when absent, the
         * same as an explicit 0.
         */
        @SerializedName("precise_degrees")
        public float precise_degrees;
        /**
         * Read as an int, so a missing key gives type 0.
         */
        @SerializedName("type")
        public int type;
        @SerializedName("img_url")
        public String img_url;
        @SerializedName("thumb_url")
        public String thumb_url;

        public float getDegrees() {
            return degrees;
        }

        public String getHouse_name() {
            return house_name;
        }

        public int getId() {
            return id;
        }

        public String getImg_url() {
            return img_url;
        }

        public float getPrecise_degrees() {
            return precise_degrees;
        }

        public String getThumb_url() {
            return thumb_url;
        }

        public int getType() {
            return type;
        }

        public void setDegrees(float degrees) {
            this.degrees = degrees;
        }

        public void setHouse_name(String house_name) {
            this.house_name = house_name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setPrecise_degrees(float precise_degrees) {
            this.precise_degrees = precise_degrees;
        }

        public void setThumb_url(String thumb_url) {
            this.thumb_url = thumb_url;
        }

        public void setType(int type) {
            this.type = type;
        }
    }


}
