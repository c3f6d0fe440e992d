/*
 * Carries a list of DataBean entries together with a count and a visibility flag; each entry is a
 * set of strings such as image, action and web values. One field uses Gson's @SerializedName, so
 * under Gson the JSON keys follow field names except where that annotation overrides them.
 */
package com.velviria.fengshui.pass.module.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LunBoBean implements Serializable {

    /**
     * maxCount is an int that defaults to 0 when never set; nothing here compares it with the size
     * of data.
     */
    private int maxCount;
    private boolean isShow;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * isShow and isIsShow return the same field, and setIsShow and setShow both write it, so
     * either naming pair may be used; Gson ignores these accessors and maps the flag by its field
     * name isShow.
     */
    public boolean isShow() {
        return isShow;
    }

    public boolean isIsShow() {
        return isShow;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }
    public void setShow(boolean show) {
        isShow = show;
    }


    public static class DataBean implements Serializable {

        private String actionUrl;
        private String imgUrl;
        private String id;
        private String moduleName;
        private String title;
        private String type;
        /**
         * Gson binds this field to the underscored key in the annotation, so renaming the Java
         * field does not change the JSON key.
         */
        @SerializedName("umeng_key")
        private String umengKey;
        private String web;
        /**
         * Unlike the outer class's list of the same name, this data is a single String.
         */
        private String data;

        public String getActionUrl() {
            return actionUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getId() {
            return id;
        }

        public String getModuleName() {
            return moduleName;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUmengKey() {
            return umengKey;
        }

        public String getWeb() {
            return web;
        }

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUmengKey(String umengKey) {
            this.umengKey = umengKey;
        }

        public void setWeb(String web) {
            this.web = web;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
