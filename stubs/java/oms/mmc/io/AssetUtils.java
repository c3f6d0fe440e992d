/*
 * Stand-in for the maker's asset reader (oms.mmc SDK, not served): files from the app's assets.
 */
package oms.mmc.io;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {
    public static InputStream openAsset(Context context, String path) throws IOException {
        return context.getAssets().open(path);
    }

    /** The file under the asset folder rootDir. */
    public static InputStream openFile(Context context, String rootDir, String name) throws IOException {
        String dir = rootDir == null || rootDir.isEmpty() ? "" : (rootDir.endsWith("/") ? rootDir : rootDir + "/");
        return openAsset(context, dir + name);
    }
}
