/*
 * Stand-in for the maker's fortune-block model (cesuan lib, not served): the material of a block
 * item, a content type and its content.
 */
package cesuan.linghit.com.lib.model;

public class CeSuanEntity {
    public static class MaterialBean {
        private String content_type;
        private String content;

        public String getContent_type() {
            return content_type;
        }

        public void setContent_type(String content_type) {
            this.content_type = content_type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
