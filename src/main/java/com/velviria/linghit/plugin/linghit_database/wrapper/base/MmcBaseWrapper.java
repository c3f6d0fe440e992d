/*
 * Abstract serializable base for the wrapper records, holding the contact id, app id and a free
 * extra string that every subclass shares through plain getters and setters.
 */
package com.velviria.linghit.plugin.linghit_database.wrapper.base;

import java.io.Serializable;

public abstract class MmcBaseWrapper implements Serializable {

        protected String contactId;
        protected String appId;
        protected String extra;

        /**
         * No-argument constructor; all three fields start null until set.
         */
        public MmcBaseWrapper() {
        }

        public String getAppId() {
            return appId;
        }

        public String getContactId() {
            return contactId;
        }

        public String getExtra() {
            return extra;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setContactId(String contactId) {
            this.contactId = contactId;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }
}
