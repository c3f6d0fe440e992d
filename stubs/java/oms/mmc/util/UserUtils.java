/*
 * Stand-in for the maker's utilities (oms.mmc.util): the user id of the maker's older account
 * store. This app's login module keeps its user elsewhere and nothing writes that store, so there
 * is no user here and the legacy order query goes by device alone.
 */
package oms.mmc.util;

import android.content.Context;

public class UserUtils {
    public static String getUserId(Context context) {
        return null;
    }
}
