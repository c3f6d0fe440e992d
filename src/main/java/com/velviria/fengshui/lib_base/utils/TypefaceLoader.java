/*
 * Loads typefaces from app assets, or from downloaded files when the name starts with "http", and
 * records each one in a shared map keyed by asset name or URL. A remote font that has not been
 * downloaded yet returns null and starts a download. TypefaceLoadCallback then adds it to the map,
 * and a later call builds it from the downloaded file.
 */
package com.velviria.fengshui.lib_base.utils;

import android.content.Context;
import android.graphics.Typeface;

import com.velviria.sdk.resourceget.ResourceGetManager;

import java.io.File;
import java.util.Map;

import androidx.collection.ArrayMap;

/**
 * 字体加载器
 */
public class TypefaceLoader {

    /**
     * Package-visible so TypefaceLoadCallback can fill it; created lazily by either load method.
     */
    static Map<String, Typeface> cache;

    public static Typeface loadTypeface(Context context, String typefaceName) {
        if (cache == null) {
            cache = new ArrayMap<>();
        }

        // The "http" prefix also matches "https" URLs.
        if (typefaceName.startsWith("http")) {
            return loadRemoteTypeface(typefaceName);
        } else {
            final Typeface typeface = Typeface.createFromAsset(context.getAssets(), typefaceName);
            cache.put(typefaceName, typeface);
            return typeface;
        }
    }


    public static Typeface loadRemoteTypeface(String path) {
        if (cache == null) {
            cache = new ArrayMap<>();
        }

        boolean cached = ResourceGetManager.getInstance().isDownloaded(path);
        if (cached) {
            Typeface typeface = null;
            File font = ResourceGetManager.getInstance().getFile(path);
            try {
                typeface = Typeface.createFromFile(font);
                cache.put(path, typeface);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null if the downloaded file could not be turned into a Typeface.
            return typeface;
        } else {
            // The caller gets null now and needs a fallback font until a later call finds the file
            // downloaded.
            ResourceGetManager.getInstance().download(path, new TypefaceLoadCallback(path));
            return null;
        }
    }

}
