/*
 * Stand-in for the maker's stored-content decoder (oms.mmc SDK, not served): old order content is
 * kept as Base64 text.
 */
package oms.mmc.codec;

import android.util.Base64;

public class ContentDecoder {
    public static byte[] decode(String content) {
        return Base64.decode(content, Base64.DEFAULT);
    }
}
