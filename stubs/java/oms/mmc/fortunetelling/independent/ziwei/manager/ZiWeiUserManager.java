/*
 * Stand-in for the ziwei module's user state (maker's SDK, not served): the module is not here, so
 * its person has bought nothing.
 */
package oms.mmc.fortunetelling.independent.ziwei.manager;

public class ZiWeiUserManager {
    public static PersonWrap getPersonWrap(boolean create) {
        return new PersonWrap(false);
    }

    public static class PersonWrap {
        private final boolean hasPay;

        public PersonWrap(boolean hasPay) {
            this.hasPay = hasPay;
        }

        /** Whether the person's ziwei chart was bought. */
        public boolean isHasPay() {
            return hasPay;
        }
    }
}
