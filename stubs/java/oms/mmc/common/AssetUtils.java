/*
 * Stand-in for the maker's asset reader under another package (oms.mmc SDK, not served).
 */
package oms.mmc.common;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {
    public static InputStream open(Context context, String path) throws IOException {
        return oms.mmc.io.AssetUtils.openAsset(context, path);
    }
}
