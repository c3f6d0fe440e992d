/*
 * Holds two lists, chData and twData, of the same DataBean item type, where each item has a title,
 * a subtitle, text content and a flag for showing the title.
 */
package com.velviria.fengshui.pass.module.bean;

import java.util.List;

public class MllContentBean {
    private List<DataBean> chData;
    /**
     * The two lists are set separately, and nothing here requires them to have equal length or
     * matching order.
     */
    private List<DataBean> twData;

    public List<DataBean> getChData() {
        return chData;
    }

    public List<DataBean> getTwData() {
        return twData;
    }

    public void setChData(List<DataBean> chData) {
        this.chData = chData;
    }

    public void setTwData(List<DataBean> twData) {
        this.twData = twData;
    }

    public static class DataBean {
        /**
         * title
         */
        private String title;
        private String subtitle;
        /**
         * 显示标题
         */
        private boolean isShowTitle;
        /**
         * 文字内容
         */
        private String content;

        public String getContent() {
            return content;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public boolean isIsShowTitle() {
            return isShowTitle;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Writes the isShowTitle field that isIsShowTitle reads; when never called, the flag stays
         * false.
         */
        public void setIsShowTitle(boolean showTitle) {
            isShowTitle = showTitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
