/*
 * Stand-in for the maker's resource key (oms.mmc SDK, not served): the stand-in resources are not
 * encoded, so the key is only this app's package name, handed to DecodingInputStream.
 */
package oms.mmc.codec;

import android.content.Context;

public class DecodeKeyHelper {
    public static String getKey(Context context) {
        return context.getPackageName();
    }
}
