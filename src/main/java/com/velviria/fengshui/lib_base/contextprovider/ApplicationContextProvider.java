/*
 * Content provider used only as a startup hook. When the platform creates it, onCreate captures
 * the Context and initialises AppContextHolder, and every data operation does nothing.
 */
package com.velviria.fengshui.lib_base.contextprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class ApplicationContextProvider extends ContentProvider {
    static Context appContext;

    @Override
    public boolean onCreate() {
        // This must be assigned before AppContextHolder.getInstance is called, because getInstance
        // throws IllegalStateException while this field is null.
        appContext = getContext();
        AppContextHolder.getInstance().init(appContext);
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
