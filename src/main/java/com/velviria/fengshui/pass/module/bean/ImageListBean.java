/*
 * Plain two-level data holder: a root keeps a list of ListBean entries, and each entry keeps image
 * metadata plus a list of MaterialBean entries, whose child list has no declared element type.
 * Unlike the other beans in this package, it does not implement Serializable. Every accessor
 * stores or returns the reference or value as is, with no checks or defaults.
 */
package com.velviria.fengshui.pass.module.bean;

import java.util.List;

/**
 * Field and accessor names use snake_case, such as img_url and getImg_url, unlike the camelCase of
 * the other beans in this package.
 */
public class ImageListBean {

    /**
     * Null until setList is called.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so it is created without an ImageListBean instance.
     */
    public static class ListBean {
        private String extend_info;
        /**
         * height, sort, type and width are primitive ints, so an entry that never had them set
         * reads 0, which cannot be told apart from a real 0.
         */
        private int height;
        private String img_url;
        private String location;
        private int sort;
        private String title;
        /**
         * type is an int here but a String in MaterialBean, so the same name needs different
         * comparisons at the two levels: == here and equals there.
         */
        private int type;
        private int width;
        /**
         * A list of MaterialBean, whereas MaterialBean has its own String field called material;
         * getMaterial returns a list on this level and a String on the next.
         */
        private List<MaterialBean> material;

        public String getExtend_info() {
            return extend_info;
        }

        public int getHeight() {
            return height;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getLocation() {
            return location;
        }

        public List<MaterialBean> getMaterial() {
            return material;
        }

        public int getSort() {
            return sort;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public int getWidth() {
            return width;
        }

        public void setExtend_info(String extend_info) {
            this.extend_info = extend_info;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setMaterial(List<MaterialBean> material) {
            this.material = material;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        /**
         * Shares extend_info, height, img_url, location, sort, title and width with ListBean, but
         * the two classes are unrelated, so an entry and each of its materials hold separate
         * fields for these values.
         */
        public static class MaterialBean {

            private String content;
            private String content_type;
            /**
             * end_time and start_time are ints, like the size fields, and nothing here relates the
             * two; any ordering between them is up to the code that reads them.
             */
            private int end_time;
            private String extend_info;
            private int height;
            private String img_url;
            private String location;
            private String material;
            private String parent;
            private int sort;
            private int start_time;
            private String statistics;
            private String title;
            private String type;
            private int width;
            /**
             * List<?> accepts a list of any element type. Through this reference, callers can add
             * only null and must cast whatever they read.
             */
            private List<?> child;

            public String getContent() {
                return content;
            }

            public String getContent_type() {
                return content_type;
            }

            public int getEnd_time() {
                return end_time;
            }

            public String getExtend_info() {
                return extend_info;
            }

            public int getHeight() {
                return height;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getLocation() {
                return location;
            }

            public String getMaterial() {
                return material;
            }

            public String getParent() {
                return parent;
            }

            public int getSort() {
                return sort;
            }

            public int getStart_time() {
                return start_time;
            }

            public String getStatistics() {
                return statistics;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public int getWidth() {
                return width;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setContent_type(String content_type) {
                this.content_type = content_type;
            }

            public void setEnd_time(int end_time) {
                this.end_time = end_time;
            }

            public void setExtend_info(String extend_info) {
                this.extend_info = extend_info;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public void setMaterial(String material) {
                this.material = material;
            }

            public void setParent(String parent) {
                this.parent = parent;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setStart_time(int start_time) {
                this.start_time = start_time;
            }

            public void setStatistics(String statistics) {
                this.statistics = statistics;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            /**
             * Returns the wildcard list as is. To use elements as a specific type, callers check
             * with instanceof or cast, and a wrong cast fails at runtime.
             */
            public List<?> getChild() {
                return child;
            }

            /**
             * Any List can be passed, whatever its element type, since List<?> matches all of
             * them.
             */
            public void setChild(List<?> child) {
                this.child = child;
            }
        }
    }
}
