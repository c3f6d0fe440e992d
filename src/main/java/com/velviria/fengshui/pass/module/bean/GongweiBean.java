/*
 * Holds a nested, serializable object tree: the root wraps one DataBean, which keeps five separate
 * lists, and each list element carries ten String fields plus its own list of goods entries with
 * four String fields. The five element classes share one field set, and so do the five goods
 * classes, yet each is a distinct nested type, so values cannot move between lists without copying
 * field by field. No method computes anything: every getter returns the stored reference and every
 * setter replaces it, so the tree is shared with whoever filled it and whoever reads it.
 */
package com.velviria.fengshui.pass.module.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so writing it with Java serialization walks into data and every nested
 * object beneath it. Each of those objects must also be serializable, including the concrete List
 * implementations the setters received. As with every class in this file, no serialVersionUID is
 * declared, so the JVM computes one from the class shape; adding, removing or retyping a field
 * changes it, and earlier serialized copies then fail to load with InvalidClassException.
 */
public class GongweiBean  implements Serializable {

    /**
     * Null until setData is called; nothing here creates a DataBean on its own, so readers must
     * check for null before calling its getters.
     */
    private DataBean data;

    /**
     * Returns the same DataBean instance that was stored, not a copy, so changes made through it
     * show up in this bean.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Accepts null and replaces any earlier DataBean outright; the old instance is left as it was.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static, so it carries no hidden reference to an enclosing GongweiBean: it can be
     * built on its own with new GongweiBean.DataBean() and serialized without pulling a parent
     * object along.
     */
    public static class DataBean  implements Serializable {
        /**
         * Each of these five lists holds its own element type. They start null, not empty, so a
         * caller that loops over them needs a null check first.
         */
        private List<FacaiBean> facai;
        private List<GuirenBean> guiren;
        private List<JiankangBean> jiankang;
        private List<ShengzhiBean> shengzhi;
        private List<TaohuaBean> taohua;

        /**
         * Returns the live list, so adding or removing elements through it edits this DataBean
         * directly.
         */
        public List<FacaiBean> getFacai() {
            return facai;
        }

        /**
         * Each getter reads one field only; the five lists are independent, and none is derived
         * from another.
         */
        public List<GuirenBean> getGuiren() {
            return guiren;
        }

        public List<JiankangBean> getJiankang() {
            return jiankang;
        }

        public List<ShengzhiBean> getShengzhi() {
            return shengzhi;
        }

        public List<TaohuaBean> getTaohua() {
            return taohua;
        }

        /**
         * Stores the caller's list as is, so later changes the caller makes to that list are seen
         * here too; passing null clears the field.
         */
        public void setFacai(List<FacaiBean> facai) {
            this.facai = facai;
        }

        public void setGuiren(List<GuirenBean> guiren) {
            this.guiren = guiren;
        }

        public void setJiankang(List<JiankangBean> jiankang) {
            this.jiankang = jiankang;
        }

        /**
         * Replacing one list leaves the other four exactly as they were; there is no call that
         * sets all five together.
         */
        public void setShengzhi(List<ShengzhiBean> shengzhi) {
            this.shengzhi = shengzhi;
        }

        public void setTaohua(List<TaohuaBean> taohua) {
            this.taohua = taohua;
        }

        /**
         * One element of the facai list. Its ten String fields and goods list have the same names
         * as those in the other four element classes, but no shared supertype or interface links
         * them, so handling all five generically needs separate code per class.
         */
        public static class FacaiBean  implements Serializable {

            /**
             * All String fields default to null, so an element with only some values set returns
             * null, not an empty string, from the other getters.
             */
            private String fangwei;
            private String gongType;
            private String ji;
            private String jixiong;
            private String position;
            private String subContent;
            private String subTitle;
            private String title;
            private String titleContent;
            private String yi;
            /**
             * Typed with GoodsBeanX, the goods class nested in this element; none of the other
             * four lists uses GoodsBeanX.
             */
            private List<GoodsBeanX> goods;

            public String getFangwei() {
                return fangwei;
            }

            public String getGongType() {
                return gongType;
            }

            public String getJi() {
                return ji;
            }

            public String getJixiong() {
                return jixiong;
            }

            public String getPosition() {
                return position;
            }

            public String getSubContent() {
                return subContent;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public String getTitle() {
                return title;
            }

            public String getTitleContent() {
                return titleContent;
            }

            public String getYi() {
                return yi;
            }

            /**
             * Null and an empty list are different states here: null means setGoods was never
             * called or was given null.
             */
            public List<GoodsBeanX> getGoods() {
                return goods;
            }

            /**
             * Setters store strings exactly as given, with no trimming or validation, so leading
             * and trailing spaces reach every reader.
             */
            public void setFangwei(String fangwei) {
                this.fangwei = fangwei;
            }

            public void setGongType(String gongType) {
                this.gongType = gongType;
            }

            public void setJi(String ji) {
                this.ji = ji;
            }

            public void setJixiong(String jixiong) {
                this.jixiong = jixiong;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public void setSubContent(String subContent) {
                this.subContent = subContent;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTitleContent(String titleContent) {
                this.titleContent = titleContent;
            }

            public void setYi(String yi) {
                this.yi = yi;
            }

            /**
             * The generic type fixes the element class at compile time only. Because of erasure, a
             * raw or unchecked list holding other objects would be stored without error and fail
             * later with ClassCastException when an element is read as GoodsBeanX.
             */
            public void setGoods(List<GoodsBeanX> goods) {
                this.goods = goods;
            }

            /**
             * Nested static inside FacaiBean, so its full name is
             * GongweiBean.DataBean.FacaiBean.GoodsBeanX. The suffix count does not follow list
             * order: guiren uses GoodsBeanXXX, jiankang GoodsBeanXXXX, shengzhi plain GoodsBean
             * and taohua GoodsBeanXX.
             */
            public static class GoodsBeanX  implements Serializable {

                /**
                 * Four nullable Strings; nothing checks that actionUrl or imgurl holds a
                 * well-formed value, so callers that parse them must handle null or malformed
                 * text.
                 */
                private String actionUrl;
                /**
                 * Spelled imgurl with a lower-case u, unlike imgUrl in GongweiDesc; renaming it to
                 * match would also change the getter name getImgurl that callers compile against.
                 */
                private String imgurl;
                /**
                 * subTitle and title repeat names used by the enclosing FacaiBean, but they are
                 * separate fields; setting one level leaves the other unchanged.
                 */
                private String subTitle;
                private String title;

                public String getActionUrl() {
                    return actionUrl;
                }

                public String getImgurl() {
                    return imgurl;
                }

                public String getSubTitle() {
                    return subTitle;
                }

                public String getTitle() {
                    return title;
                }

                public void setActionUrl(String actionUrl) {
                    this.actionUrl = actionUrl;
                }

                public void setImgurl(String imgurl) {
                    this.imgurl = imgurl;
                }

                public void setSubTitle(String subTitle) {
                    this.subTitle = subTitle;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }

        /**
         * Same field set as FacaiBean but a separate class, so a FacaiBean cannot be added to the
         * guiren list. Moving an entry across lists means creating a GuirenBean and copying each
         * of the eleven values.
         */
        public static class GuirenBean  implements Serializable {

            private String fangwei;
            private String gongType;
            private String ji;
            private String jixiong;
            private String position;
            private String subContent;
            private String subTitle;
            private String title;
            private String titleContent;
            private String yi;
            /**
             * Uses GoodsBeanXXX, the goods type nested in this class, not the GoodsBeanX of
             * FacaiBean.
             */
            private List<GoodsBeanXXX> goods;

            public String getFangwei() {
                return fangwei;
            }

            public String getGongType() {
                return gongType;
            }

            public String getJi() {
                return ji;
            }

            public String getJixiong() {
                return jixiong;
            }

            public String getPosition() {
                return position;
            }

            public String getSubContent() {
                return subContent;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public String getTitle() {
                return title;
            }

            public String getTitleContent() {
                return titleContent;
            }

            public String getYi() {
                return yi;
            }

            /**
             * Hands back the stored list itself, so sorting or filtering it in place reorders the
             * data every other holder of this element sees.
             */
            public List<GoodsBeanXXX> getGoods() {
                return goods;
            }

            public void setFangwei(String fangwei) {
                this.fangwei = fangwei;
            }

            public void setGongType(String gongType) {
                this.gongType = gongType;
            }

            public void setJi(String ji) {
                this.ji = ji;
            }

            public void setJixiong(String jixiong) {
                this.jixiong = jixiong;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public void setSubContent(String subContent) {
                this.subContent = subContent;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTitleContent(String titleContent) {
                this.titleContent = titleContent;
            }

            public void setYi(String yi) {
                this.yi = yi;
            }

            /**
             * Replaces the whole goods list. No method adds a single entry, so callers append
             * through getGoods after a mutable list has been set.
             */
            public void setGoods(List<GoodsBeanXXX> goods) {
                this.goods = goods;
            }

            /**
             * Four-field goods entry for guiren elements. Like the other goods classes, it does
             * not override equals or hashCode, so two entries with equal strings are still
             * different objects to contains, remove and HashSet.
             */
            public static class GoodsBeanXXX  implements Serializable {

                private String actionUrl;
                private String imgurl;
                private String subTitle;
                private String title;

                public String getActionUrl() {
                    return actionUrl;
                }

                public String getImgurl() {
                    return imgurl;
                }

                public String getSubTitle() {
                    return subTitle;
                }

                public String getTitle() {
                    return title;
                }

                public void setActionUrl(String actionUrl) {
                    this.actionUrl = actionUrl;
                }

                public void setImgurl(String imgurl) {
                    this.imgurl = imgurl;
                }

                public void setSubTitle(String subTitle) {
                    this.subTitle = subTitle;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }

        /**
         * Element of the jiankang list, with the same eleven values as the other element classes;
         * only its goods type sets it apart.
         */
        public static class JiankangBean  implements Serializable {

            private String fangwei;
            private String gongType;
            private String ji;
            private String jixiong;
            private String position;
            private String subContent;
            private String subTitle;
            private String title;
            private String titleContent;
            private String yi;
            /**
             * GoodsBeanXXXX, with four X, is the goods type only this class uses.
             */
            private List<GoodsBeanXXXX> goods;

            public String getFangwei() {
                return fangwei;
            }

            public String getGongType() {
                return gongType;
            }

            public String getJi() {
                return ji;
            }

            public String getJixiong() {
                return jixiong;
            }

            public String getPosition() {
                return position;
            }

            public String getSubContent() {
                return subContent;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public String getTitle() {
                return title;
            }

            public String getTitleContent() {
                return titleContent;
            }

            public String getYi() {
                return yi;
            }

            public List<GoodsBeanXXXX> getGoods() {
                return goods;
            }

            public void setFangwei(String fangwei) {
                this.fangwei = fangwei;
            }

            public void setGongType(String gongType) {
                this.gongType = gongType;
            }

            public void setJi(String ji) {
                this.ji = ji;
            }

            public void setJixiong(String jixiong) {
                this.jixiong = jixiong;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public void setSubContent(String subContent) {
                this.subContent = subContent;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTitleContent(String titleContent) {
                this.titleContent = titleContent;
            }

            public void setYi(String yi) {
                this.yi = yi;
            }

            public void setGoods(List<GoodsBeanXXXX> goods) {
                this.goods = goods;
            }

            /**
             * Goods entry for jiankang elements. Its setters accept any String, including null and
             * the empty string, so the values read back are exactly those written.
             */
            public static class GoodsBeanXXXX  implements Serializable {

                private String actionUrl;
                private String imgurl;
                private String subTitle;
                private String title;

                public String getActionUrl() {
                    return actionUrl;
                }

                public String getImgurl() {
                    return imgurl;
                }

                public String getSubTitle() {
                    return subTitle;
                }

                public String getTitle() {
                    return title;
                }

                public void setActionUrl(String actionUrl) {
                    this.actionUrl = actionUrl;
                }

                public void setImgurl(String imgurl) {
                    this.imgurl = imgurl;
                }

                public void setSubTitle(String subTitle) {
                    this.subTitle = subTitle;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }

        /**
         * Element of the shengzhi list, whose goods type is the one named plain GoodsBean.
         * Elsewhere in this file that simple name is out of scope, so code outside ShengzhiBean
         * must write ShengzhiBean.GoodsBean.
         */
        public static class ShengzhiBean  implements Serializable {

            private String fangwei;
            private String gongType;
            private String ji;
            private String jixiong;
            private String position;
            private String subContent;
            private String subTitle;
            private String title;
            private String titleContent;
            private String yi;
            private List<GoodsBean> goods;

            public String getFangwei() {
                return fangwei;
            }

            public String getGongType() {
                return gongType;
            }

            public String getJi() {
                return ji;
            }

            public String getJixiong() {
                return jixiong;
            }

            public String getPosition() {
                return position;
            }

            public String getSubContent() {
                return subContent;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public String getTitle() {
                return title;
            }

            public String getTitleContent() {
                return titleContent;
            }

            public String getYi() {
                return yi;
            }

            public List<GoodsBean> getGoods() {
                return goods;
            }

            public void setFangwei(String fangwei) {
                this.fangwei = fangwei;
            }

            public void setGongType(String gongType) {
                this.gongType = gongType;
            }

            public void setJi(String ji) {
                this.ji = ji;
            }

            public void setJixiong(String jixiong) {
                this.jixiong = jixiong;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public void setSubContent(String subContent) {
                this.subContent = subContent;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTitleContent(String titleContent) {
                this.titleContent = titleContent;
            }

            public void setYi(String yi) {
                this.yi = yi;
            }

            public void setGoods(List<GoodsBean> goods) {
                this.goods = goods;
            }

            /**
             * Its simple name belongs to no other class here, yet its fields match GoodsBeanX,
             * GoodsBeanXX, GoodsBeanXXX and GoodsBeanXXXX one for one.
             */
            public static class GoodsBean  implements Serializable {

                private String actionUrl;
                private String imgurl;
                private String subTitle;
                private String title;

                public String getActionUrl() {
                    return actionUrl;
                }

                public String getImgurl() {
                    return imgurl;
                }

                public String getSubTitle() {
                    return subTitle;
                }

                public String getTitle() {
                    return title;
                }

                public void setActionUrl(String actionUrl) {
                    this.actionUrl = actionUrl;
                }

                public void setImgurl(String imgurl) {
                    this.imgurl = imgurl;
                }

                public void setSubTitle(String subTitle) {
                    this.subTitle = subTitle;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }

        /**
         * taohua is the last of the five list fields in DataBean. Its elements hold the same
         * eleven values as the other element classes, with goods typed as GoodsBeanXX.
         */
        public static class TaohuaBean  implements Serializable{

            private String fangwei;
            private String gongType;
            private String ji;
            private String jixiong;
            private String position;
            private String subContent;
            private String subTitle;
            private String title;
            private String titleContent;
            private String yi;
            private List<GoodsBeanXX> goods;

            public String getFangwei() {
                return fangwei;
            }

            public String getGongType() {
                return gongType;
            }

            public String getJi() {
                return ji;
            }

            public String getJixiong() {
                return jixiong;
            }

            public String getPosition() {
                return position;
            }

            public String getSubContent() {
                return subContent;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public String getTitle() {
                return title;
            }

            public String getTitleContent() {
                return titleContent;
            }

            public String getYi() {
                return yi;
            }

            public List<GoodsBeanXX> getGoods() {
                return goods;
            }

            public void setFangwei(String fangwei) {
                this.fangwei = fangwei;
            }

            public void setGongType(String gongType) {
                this.gongType = gongType;
            }

            public void setJi(String ji) {
                this.ji = ji;
            }

            public void setJixiong(String jixiong) {
                this.jixiong = jixiong;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public void setSubContent(String subContent) {
                this.subContent = subContent;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTitleContent(String titleContent) {
                this.titleContent = titleContent;
            }

            public void setYi(String yi) {
                this.yi = yi;
            }

            /**
             * Same reference rules as the other setters: no copy is made, and null is allowed.
             */
            public void setGoods(List<GoodsBeanXX> goods) {
                this.goods = goods;
            }

            /**
             * Plain fields with no synchronization or volatile, so a value set on one thread is
             * guaranteed visible on another only after a happens-before step, such as handing the
             * object over through a synchronized queue.
             */
            public static class GoodsBeanXX  implements Serializable{

                private String actionUrl;
                private String imgurl;
                private String subTitle;
                private String title;

                public String getActionUrl() {
                    return actionUrl;
                }

                public String getImgurl() {
                    return imgurl;
                }

                public String getSubTitle() {
                    return subTitle;
                }

                public String getTitle() {
                    return title;
                }

                public void setActionUrl(String actionUrl) {
                    this.actionUrl = actionUrl;
                }

                public void setImgurl(String imgurl) {
                    this.imgurl = imgurl;
                }

                public void setSubTitle(String subTitle) {
                    this.subTitle = subTitle;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }
    }
}
