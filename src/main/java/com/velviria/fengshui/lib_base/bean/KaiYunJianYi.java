/*
 * Holds one item as Gson reads it: title, url, picBiaoShi and imgUrl strings plus dec as a list of
 * strings, each under its own JSON key.
 */
package com.velviria.fengshui.lib_base.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KaiYunJianYi extends FsData {

        /**
         * 标题
         */
        @SerializedName("title")
        private String title;
        /**
         * 地址
         */
        @SerializedName("url")
        private String url;
        /**
         * 内容
         */
        @SerializedName("dec")
        private List<String> dec;
        /**
         * 图标
         */
        @SerializedName("pic_biao_shi")
        private String picBiaoShi;
        /**
         * 图片地址
         */
        @SerializedName("img_url")
        private String imgUrl;

        /**
         * dec here is a JSON array kept as a list, unlike the single string in DaShiJianYi; a
         * plain string under "dec" makes Gson fail with a JsonSyntaxException, and an absent key
         * leaves null.
         */
        public List<String> getDec() {
            return dec;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        /**
         * pic_biao_shi maps to picBiaoShi and is kept as text, not checked against any set of
         * values.
         */
        public String getPicBiaoShi() {
            return picBiaoShi;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setDec(List<String> dec) {
            this.dec = dec;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setPicBiaoShi(String picBiaoShi) {
            this.picBiaoShi = picBiaoShi;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
