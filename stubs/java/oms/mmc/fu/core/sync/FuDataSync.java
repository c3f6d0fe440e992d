/*
 * Stand-in for the fu module's data sync (maker's SDK, not served): the module is not part of this
 * build, so there is nothing to sync.
 */
package oms.mmc.fu.core.sync;

import android.content.Context;

import oms.mmc.fu.core.data.local.FuDataStore;

public class FuDataSync {
    private static final FuDataSync INSTANCE = new FuDataSync();

    public static FuDataSync getInstance() {
        return INSTANCE;
    }

    public void sync(Context context, FuDataStore store) {
        oms.mmc.util.LogUtils.log("FuDataSync", "fu module not present, nothing to sync");
    }
}
