/*
 * Holds a detail response as a tree that Gson fills from JSON: a list of FangWeiBean entries under
 * "fang_wei" and one ChangJingBean under "chang_jing". ChangJingBean has eight room slots, each
 * typed by an empty subclass of SameRoomBean, so every slot has the same three parts: a
 * GongWeiFenXiBean, a DaShiZhiDianBean and a list of ChangJingFenXiBean. Gson maps JSON keys to
 * fields through @SerializedName and reads and writes the fields directly, so getter and setter
 * names play no part in parsing. Every bean class here implements Serializable, either directly or
 * through Base.
 */
package com.velviria.fengshui.lib_base.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BaZhaiDetailData extends Base {

    /**
     * Keeps Java serialization of this class compatible as long as the value is left unchanged;
     * the nested classes declare no serialVersionUID of their own, so theirs are computed from
     * their structure.
     */
    private static final long serialVersionUID = 8236167894542078038L;

    /**
     * 方位
     */
    @SerializedName("fang_wei")
    private List<FangWeiBean> fangwei;
    /**
     * 场景
     */
    @SerializedName("chang_jing")
    private ChangJingBean changjingbean;

    /**
     * Returns the parsed "chang_jing" object as it is; it is null when the JSON had no such key
     * and nothing set it, so callers must check it before reaching into the rooms.
     */
    public ChangJingBean getChangJingBean() {
        return changjingbean;
    }

    /**
     * Returns the stored list reference rather than a copy, so changes to it alter this object; it
     * is null when "fang_wei" was absent and empty when the JSON held [].
     */
    public List<FangWeiBean> getFangWei() {
        return fangwei;
    }

    /**
     * Named after the JSON key rather than the field; it replaces the whole scene object,
     * including all eight rooms at once.
     */
    public void setChangJing(ChangJingBean changJingBean) {
        this.changjingbean = changJingBean;
    }

    /**
     * Stores the given list reference without copying it; passing null clears the directions.
     */
    public void setFang_wei(List<FangWeiBean> fang_wei) {
        this.fangwei = fang_wei;
    }


    /**
     * Groups the eight room analyses under their JSON keys; a room missing from the JSON stays
     * null, so each getter below may return null on its own.
     */
    public static class ChangJingBean implements Serializable {
        /**
         * 大门
         */
        @SerializedName("gate")
        private GateBean gatebean;
        /**
         * 厨房
         */
        @SerializedName("kitchen")
        private KitchenBean kitchenbean;
        /**
         * 卧室
         */
        @SerializedName("bedroom")
        private BedroomBean bedroombean;
        /**
         * 洗手间
         */
        @SerializedName("washroom")
        private WashroomBean washroombean;
        /**
         * 客厅
         */
        @SerializedName("saloon")
        private SaloonBean saloonbean;
        /**
         * 餐厅
         */
        @SerializedName("restaurant")
        private RestaurantBean restaurantbean;
        /**
         * 书房
         */
        @SerializedName("study")
        private StudyBean studybean;
        /**
         * 阳台
         */
        @SerializedName("balcony")
        private BalconyBean balconybean;

        /**
         * The getters and setters that follow pass room objects through unchanged; none of them
         * creates a missing room.
         */
        public BalconyBean getBalconybean() {
            return balconybean;
        }

        public BedroomBean getBedroombean() {
            return bedroombean;
        }

        public GateBean getGatebean() {
            return gatebean;
        }

        public KitchenBean getKitchenbean() {
            return kitchenbean;
        }

        public RestaurantBean getRestaurantbean() {
            return restaurantbean;
        }

        public SaloonBean getSaloonbean() {
            return saloonbean;
        }

        public StudyBean getStudybean() {
            return studybean;
        }

        public WashroomBean getWashroombean() {
            return washroombean;
        }

        /**
         * Replaces one room slot with the given object or with null; after a null, toString prints
         * "balconybean=null" for that slot.
         */
        public void setBalconybean(BalconyBean balconybean) {
            this.balconybean = balconybean;
        }

        public void setBedroombean(BedroomBean bedroombean) {
            this.bedroombean = bedroombean;
        }

        public void setGatebean(GateBean gatebean) {
            this.gatebean = gatebean;
        }

        public void setKitchenbean(KitchenBean kitchenbean) {
            this.kitchenbean = kitchenbean;
        }

        public void setRestaurantbean(RestaurantBean restaurantbean) {
            this.restaurantbean = restaurantbean;
        }

        public void setSaloonbean(SaloonBean saloonbean) {
            this.saloonbean = saloonbean;
        }

        public void setStudybean(StudyBean studybean) {
            this.studybean = studybean;
        }

        public void setWashroombean(WashroomBean washroombean) {
            this.washroombean = washroombean;
        }

        /**
         * The eight room types add nothing to SameRoomBean; they exist so that each field has its
         * own declared type, which Gson uses to build the object for that key. None of them
         * overrides toString, so each prints as "SameRoomBean{...}".
         */
        public static class GateBean extends SameRoomBean {

        }

        public static class KitchenBean extends SameRoomBean {

        }

        public static class BedroomBean extends SameRoomBean {

        }

        public static class WashroomBean extends SameRoomBean {

        }

        public static class SaloonBean extends SameRoomBean {

        }

        public static class RestaurantBean extends SameRoomBean {

        }

        public static class StudyBean extends SameRoomBean {

        }

        public static class BalconyBean extends SameRoomBean {

        }

        @Override
        public String toString() {
            // Concatenates each room's own toString in field order; a present room prints as
            // "SameRoomBean{gongWeiFenXiBean=...}" because the subclasses inherit that method, and
            // a missing one prints as, e.g., "kitchenbean=null".
            return "ChangJingBean{" +
                    "gatebean=" + gatebean +
                    ", kitchenbean=" + kitchenbean +
                    ", bedroombean=" + bedroombean +
                    ", washroombean=" + washroombean +
                    ", saloonbean=" + saloonbean +
                    ", restaurantbean=" + restaurantbean +
                    ", studybean=" + studybean +
                    ", balconybean=" + balconybean +
                    '}';
        }

        /**
         * Common shape of every room, with each of its three parts under its own JSON key. Gson
         * builds it through the room subclass named by the enclosing field, so a field added here
         * shows up in all eight rooms at once.
         */
        public static class SameRoomBean implements Serializable {
            /**
             * 宫位分析
             */
            @SerializedName("gong_wei_fen_xi")
            private GongWeiFenXiBean gongWeiFenXiBean;

            /**
             * 大师指点
             */
            @SerializedName("da_shi_zhi_dian")
            private DaShiZhiDianBean daShiZhiDianBean;
            /**
             * 场景分析
             */
            @SerializedName("chang_jing_fen_xi")
            private List<ChangJingFenXiBean> changJingFenXiBeanList;

            /**
             * Returns the stored list itself; null if "chang_jing_fen_xi" was absent, and an empty
             * list if it was [].
             */
            public List<ChangJingFenXiBean> getChangJingFenXiBeanList() {
                return changJingFenXiBeanList;
            }

            public DaShiZhiDianBean getDaShiZhiDianBean() {
                return daShiZhiDianBean;
            }

            public GongWeiFenXiBean getGongWeiFenXiBean() {
                return gongWeiFenXiBean;
            }

            public void setChangJingFenXiBeanList(List<ChangJingFenXiBean> changJingFenXiBeanList) {
                this.changJingFenXiBeanList = changJingFenXiBeanList;
            }

            public void setDaShiZhiDianBean(DaShiZhiDianBean daShiZhiDianBean) {
                this.daShiZhiDianBean = daShiZhiDianBean;
            }

            public void setGongWeiFenXiBean(GongWeiFenXiBean gongWeiFenXiBean) {
                this.gongWeiFenXiBean = gongWeiFenXiBean;
            }

            @Override
            public String toString() {
                // Prints the two nested beans through their own toString methods and the list
                // through List.toString, e.g. "changJingFenXiBeanList=[ChangJingFenXiBean{...}]",
                // or "null" when a part is missing.
                return "SameRoomBean{" +
                        "gongWeiFenXiBean=" + gongWeiFenXiBean +
                        ", daShiZhiDianBean=" + daShiZhiDianBean +
                        ", changJingFenXiBeanList=" + changJingFenXiBeanList +
                        '}';
            }
        }

        /**
         * Position details for one room; all six values stay strings exactly as the JSON gave
         * them, and any missing key leaves its field null.
         */
        public static class GongWeiFenXiBean implements Serializable {
            /**
             * 名称
             */
            @SerializedName("title")
            private String title;
            /**
             * 方向名称
             */
            @SerializedName("fang_xiang_ming_cheng")
            private String fangxiang;
            /**
             * 意义
             */
            @SerializedName("yi_yi")
            private String yiyi;
            /**
             * 吉凶
             */
            @SerializedName("ji_xiong")
            private String jixiong;
            /**
             * 宫位
             */
            @SerializedName("gong_wei")
            private String gongwei;
            @SerializedName("thumb_url")
            private String thumburl;

            public String getFangxiang() {
                return fangxiang;
            }

            public String getGongwei() {
                return gongwei;
            }

            public String getJixiong() {
                return jixiong;
            }

            public String getThumburl() {
                return thumburl;
            }

            public String getTitle() {
                return title;
            }

            public String getYiyi() {
                return yiyi;
            }

            public void setFangxiang(String fangxiang) {
                this.fangxiang = fangxiang;
            }

            public void setGongwei(String gongwei) {
                this.gongwei = gongwei;
            }

            public void setJixiong(String jixiong) {
                this.jixiong = jixiong;
            }

            public void setThumburl(String thumburl) {
                this.thumburl = thumburl;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setYiyi(String yiyi) {
                this.yiyi = yiyi;
            }

            @Override
            public String toString() {
                // Wraps each string in single quotes, so a null value prints as 'null' and an
                // empty string as ''.
                return "GongWeiFenXiBean{" +
                        "title='" + title + '\'' +
                        ", fangxiang='" + fangxiang + '\'' +
                        ", yiyi='" + yiyi + '\'' +
                        ", jixiong='" + jixiong + '\'' +
                        ", gongwei='" + gongwei + '\'' +
                        ", thumburl='" + thumburl + '\'' +
                        '}';
            }
        }


        /**
         * Advice block for one room; "dec" arrives as a JSON array of strings and is kept as a
         * list with one entry per element.
         */
        public static class DaShiZhiDianBean implements Serializable {
            /**
             * 名称
             */
            @SerializedName("title")
            private String title = "";
            @SerializedName("url")
            private String url;
            /**
             * 图片连接
             */
            @SerializedName("img_url")
            private String imgurl;
            /**
             * 内容
             */
            @SerializedName("dec")
            private List<String> declist;

            /**
             * Exposes the "dec" array under the name DecList and returns the stored list itself,
             * not a copy.
             */
            public List<String> getDecList() {
                return declist;
            }

            public String getImgurl() {
                return imgurl;
            }

            /**
             * Returns "" rather than null when the JSON had no "title" key, because the field
             * initializer runs when the object is constructed and Gson leaves absent keys
             * untouched.
             */
            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public void setDecList(List<String> decList) {
                this.declist = decList;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            /**
             * The argument is stored as it is, so after setTitle(null) getTitle returns null, not
             * "".
             */
            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            @Override
            public String toString() {
                // Prints imgurl before url, unlike the field order, and the list through
                // List.toString.
                return "DaShiZhiDianBean{" +
                        "title='" + title + '\'' +
                        ", imgurl='" + imgurl + '\'' +
                        ", url='" + url + '\'' +
                        ", declist=" + declist +
                        '}';
            }
        }


        /**
         * One entry of a room's scene-analysis list, with the same four keys as DaShiZhiDianBean,
         * except that title has no "" default, so a missing title stays null.
         */
        public static class ChangJingFenXiBean implements Serializable {

            /**
             * 名称
             */
            @SerializedName("title")
            private String title;
            /**
             * "dec" must be a JSON array here; Gson rejects a plain string for a List field with a
             * JsonSyntaxException.
             */
            @SerializedName("dec")
            private List<String> declist;
            /**
             * 图片连接
             */
            @SerializedName("img_url")
            private String imgurl;
            @SerializedName("url")
            private String url;

            public List<String> getDecList() {
                return declist;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public void setDecList(List<String> declist) {
                this.declist = declist;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            @Override
            public String toString() {
                // Orders url before imgurl, the reverse of DaShiZhiDianBean.toString.
                return "ChangJingFenXiBean{" +
                        "title='" + title + '\'' +
                        ", url='" + url + '\'' +
                        ", imgurl='" + imgurl + '\'' +
                        ", declist=" + declist +
                        '}';
            }
        }
    }

    /**
     * One direction entry from the fang_wei list, Serializable through Base. Five values are
     * strings and gate is an int declared after the methods; declaration order makes no difference
     * to Java or Gson, so gate is a field like the rest.
     */
    public static class FangWeiBean extends Base {
        /**
         * 宫位
         */
        @SerializedName("gong_wei")
        private String gongwei;
        /**
         * 名称
         */
        @SerializedName("ming_cheng")
        private String mingcheng;
        /**
         * 吉凶
         */
        @SerializedName("ji_xiong")
        private String jixiong;
        /**
         * 是否收费
         */
        @SerializedName("pay_service")
        private String payservice;
        /**
         * Same key name as the outer list, but read from each entry's own object, so it holds a
         * single string rather than a list.
         */
        @SerializedName("fang_wei")
        private String fangwei;

        /**
         * Reads the int field declared at the end of the class; it is 0 when "gate" was absent,
         * which cannot be told apart from an explicit 0 in the JSON.
         */
        public int getGate() {
            return gate;
        }

        public String getFangWei() {
            return fangwei;
        }

        public String getGongWei() {
            return gongwei;
        }

        public String getJiXiong() {
            return jixiong;
        }

        public String getMingCheng() {
            return mingcheng;
        }

        /**
         * pay_service is kept as text, so callers compare strings; a JSON true, for example, is
         * read by Gson's string adapter as "true".
         */
        public String getPayservice() {
            return payservice;
        }

        public void setFangWei(String fangWei) {
            this.fangwei = fangWei;
        }

        public void setGate(int gate) {
            this.gate = gate;
        }

        public void setGongWei(String gongwei) {
            this.gongwei = gongwei;
        }

        public void setJiXiong(String jixiong) {
            this.jixiong = jixiong;
        }

        public void setMingCheng(String mingcheng) {
            this.mingcheng = mingcheng;
        }

        public void setPayservice(String payservice) {
            this.payservice = payservice;
        }

        /**
         * 大门与此门的关系
         */
        @SerializedName("gate")
        private int gate;
    }
}
