/*
 * A Kotlin callback given to a font download. When the file arrives, it builds a Typeface and
 * stores it in TypefaceLoader.cache under the path given at construction; loadRemoteTypeface
 * creates that map before making this callback. A font file that fails to load is printed and
 * leaves the cache unchanged.
 */
package com.velviria.fengshui.lib_base.utils;

import android.graphics.Typeface;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// 远程字体下载完成后放入缓存
public final class TypefaceLoadCallback implements Function1<File, Unit> {

    /**
     * The download key, reused as the cache key.
     */
    public final String path;

    public TypefaceLoadCallback(String path) {
        this.path = path;
    }

    @Override
    public Unit invoke(File fontFile) {
        Typeface tf;
        try {
            tf = Typeface.createFromFile(fontFile);
            TypefaceLoader.cache.put(path, tf);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
