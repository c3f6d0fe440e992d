/*
 * Stand-in for the maker's attribution answer (oms.mmc SDK, not served): the random user id the
 * attribution service gives an install.
 */
package oms.mmc.model;

public class AttributeIdBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String random_user_id;

        public String getRandom_user_id() {
            return random_user_id;
        }
    }
}
