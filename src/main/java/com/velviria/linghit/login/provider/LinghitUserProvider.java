/*
 * Serves the signed-in session's token or user info to other apps through getType, while query and
 * every write method are no-ops returning null or 0. onCreate registers the single pattern user/#
 * under this app's package name plus ".login.user.provider", and getType reads the UserSession
 * singleton only when it reports a login.
 */
package com.velviria.linghit.login.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.velviria.linghit.login.core.UserSession;

/**
 * 用户数据ContentProvider
 */
public class LinghitUserProvider extends ContentProvider {
    /**
     * Static, so it is shared by every instance; it matches nothing until onCreate adds the
     * pattern.
     */
    private static final UriMatcher uriMatcher;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    }

    @Override
    public boolean onCreate() {
        String authorities = getContext().getPackageName() + ".login.user.provider";
        uriMatcher.addURI(authorities, "user/#", 100);
        return true;
    }

    /**
     * 不支持查询，始终返回null
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    /**
     * 借用getType向其他APP返回登录数据：路径末段为1时返回token，为2时返回用户信息。
     *
     * @param uri 查询的Uri
     * @return 登录数据，未登录或无法匹配时返回null
     */
    @Override
    public String getType(Uri uri) {
        UserSession ssInstance = UserSession.getInstance();

        if (!ssInstance.isLoggedIn()) {
            return null;
        }

        switch (uriMatcher.match(uri)) {
            case 100:
                try {
                    // The last segment picks the data: 1 returns the stored token, 2 the stored
                    // user info, any other number null; a parse failure or an error thrown by the
                    // loaders falls into the catch and also gives null.
                    int type = Integer.parseInt(uri.getLastPathSegment());
                    switch (type) {
                        case 1:
                            return ssInstance.loadStoredToken(getContext());
                        case 2:
                            return ssInstance.loadStoredUserInfo(getContext());
                        default:
                            return null;
                    }
                } catch (Exception e) {
                    return null;
                }
        }
        return null;
    }

    /**
     * 不支持插入，始终返回null
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /**
     * 不支持删除，始终返回0
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * 不支持更新，始终返回0
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
