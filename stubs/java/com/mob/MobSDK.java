/*
 * Stand-in for MobSDK (the share service's base, not rebuilt here). The real one keeps the
 * context its own provider hands it at start; the stand-in has none, and its share needs none.
 */
package com.mob;

import android.content.Context;

public class MobSDK {
    public static Context getContext() {
        // This is always null here, unlike MobSDK, which returns the context it was started with.
        return null;
    }
}
