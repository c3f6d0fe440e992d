package com.velviria.fengshui.lib_base.bean;

import java.util.List;

/**
 * The ad list of the "/v2/admin/location" response: each entry's title names the room it is
 * shown for, extend_info holds its ad JSON and group the ad target.
 */
public class BaZaiAdBean extends FsData {
    /**
     * Gson leaves this null when the response has no data list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends FsData {
        private String title;
        /**
         * Kept as raw JSON text; nothing here parses it.
         */
        private String extend_info;
        private String group;

        public String getTitle() {
            return title;
        }

        public String getExtend_info() {
            return extend_info;
        }

        public String getGroup() {
            return group;
        }
    }
}
