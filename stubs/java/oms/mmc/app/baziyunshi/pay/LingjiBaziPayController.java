/*
 * Stand-in for the bazi module's pay state (maker's SDK, not served): the module is not here, so
 * its person has no paid chart.
 */
package oms.mmc.app.baziyunshi.pay;

import android.content.Context;

public class LingjiBaziPayController {
    public static Person getPerson(Context context, boolean create) {
        return new Person(false);
    }

    public static class Person {
        private final boolean paipan;

        public Person(boolean paipan) {
            this.paipan = paipan;
        }

        /** Whether the person's bazi chart was bought. */
        public boolean isPaipan() {
            return paipan;
        }
    }
}
