/*
 * Stand-in for the fu module's local store (maker's SDK, not served): the module is not part of
 * this build and keeps no data here, so there is nothing to reload.
 */
package oms.mmc.fu.core.data.local;

import android.content.Context;

public class FuDataStore {
    private static FuDataStore instance;

    public static synchronized FuDataStore getInstance(Context context) {
        if (instance == null) {
            instance = new FuDataStore();
        }
        return instance;
    }

    public void refresh() {
    }
}
