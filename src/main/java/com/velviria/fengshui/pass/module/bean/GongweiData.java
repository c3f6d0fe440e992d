/*
 * Holds a four-deep nested list of DataBean items, each carrying name, direction and type strings
 * plus one nested DescContentBean with further text fields. The classes only store what setters or
 * a deserializer put in; they compute nothing and check nothing. All three classes implement
 * Serializable, so a whole GongweiData tree can be written and read back as one object graph.
 */
package com.velviria.fengshui.pass.module.bean;

import java.io.Serializable;
import java.util.List;

public class GongweiData implements Serializable{
    /**
     * Reaching one item takes four indexes, as in getData().get(0).get(1).get(2).get(3); each
     * level is a separate List, and the levels need not have equal sizes. The field stays null
     * until setData is called or a deserializer fills it.
     */
    private List<List<List<List<DataBean>>>> data;

    /**
     * Returns the stored list itself, so changes made through it alter this object's contents.
     */
    public List<List<List<List<DataBean>>>> getData() {
        return data;
    }

    /**
     * Keeps the caller's reference rather than copying it; a null argument puts the field back to
     * its unset state.
     */
    public void setData(List<List<List<List<DataBean>>>> data) {
        this.data = data;
    }

    /**
     * Every list level and this item type must stay Serializable, or serializing a GongweiData fails at
     * run time.
     */
    public static class DataBean implements Serializable {

        private String name;
        /**
         * directionCn and direction are set independently; nothing here keeps them consistent with
         * each other or with directionInfo.
         */
        private String directionCn;
        private String direction;
        private String directionInfo;
        private String type;
        /**
         * Stays null until setDescContent runs, so callers reading its fields must check for null
         * first.
         */
        private DescContentBean descContent;


        public String getName() {
            return name;
        }

        public String getDirectionCn() {
            return directionCn;
        }

        public String getDirection() {
            return direction;
        }

        public String getDirectionInfo() {
            return directionInfo;
        }

        public String getType() {
            return type;
        }

        public DescContentBean getDescContent() {
            return descContent;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDirectionCn(String directionCn) {
            this.directionCn = directionCn;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public void setDirectionInfo(String directionInfo) {
            this.directionInfo = directionInfo;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setDescContent(DescContentBean descContent) {
            this.descContent = descContent;
        }

        /**
         * Holds only text fields, all null by default; a DataBean refers to at most one of these.
         */
        public static class DescContentBean implements Serializable {

            private String desc;
            private String jiXiong;
            private String name;
            private String imgUrl;
            private String productDesc;
            private String directionHtml;
            private String ji;
            private String productName;
            private String yi;

            public String getDesc() {
                return desc;
            }

            public String getJiXiong() {
                return jiXiong;
            }

            public String getName() {
                return name;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getProductDesc() {
                return productDesc;
            }

            public String getDirectionHtml() {
                return directionHtml;
            }

            public String getJi() {
                return ji;
            }

            public String getProductName() {
                return productName;
            }

            public String getYi() {
                return yi;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setJiXiong(String jiXiong) {
                this.jiXiong = jiXiong;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setProductDesc(String productDesc) {
                this.productDesc = productDesc;
            }

            public void setDirectionHtml(String directionHtml) {
                this.directionHtml = directionHtml;
            }

            public void setJi(String ji) {
                this.ji = ji;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public void setYi(String yi) {
                this.yi = yi;
            }
        }
    }
}
