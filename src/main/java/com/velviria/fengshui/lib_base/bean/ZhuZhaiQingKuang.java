/*
 * Gson-mapped data holder: each @SerializedName ties a field to a JSON key, so a Java field can be
 * renamed freely, but changing an annotation value stops that key from being read. The outer
 * object carries title, image and link strings plus a list of ZhuZhaiContent entries, and each
 * entry pairs its own title with a dec text.
 */
package com.velviria.fengshui.lib_base.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ZhuZhaiQingKuang extends FsData {
    /**
     * Null when the JSON has no content key, because Gson leaves absent fields at their default
     * value.
     */
    @SerializedName("content") private List<ZhuZhaiContent> content;
    @SerializedName("img_url") private String imgUrl;
    @SerializedName("pic_biao_shi") private String picBiaoShi;
    @SerializedName("title") private String title;
    @SerializedName("url") private String url;

    public List<ZhuZhaiContent> getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPicBiaoShi() {
        return picBiaoShi;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(List<ZhuZhaiContent> content) {
        this.content = content;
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

    /**
     * This is a non-static inner class, so creating one with new from Java code needs an enclosing
     * ZhuZhaiQingKuang instance.
     */
    public class ZhuZhaiContent extends FsData {
        @SerializedName("dec") private String dec;
        @SerializedName("title") private String title;

        public String getDec() {
            return dec;
        }

        public String getTitle() {
            return title;
        }

        public void setDec(String dec) {
            this.dec = dec;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
