package com.velviria.fengshui.pass.utils;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.fengshui.pass.order.sync.OrderSyncHelper;
import com.velviria.linghit.login.core.UserSession;

/**
 * Checks a house owner's name, and runs the account sync once the user has logged in.
 */
public class ChineseTextChecker {

    /**
     * True when the text is one or more Chinese characters (the CJK unified ideographs) and
     * nothing else.
     */
    public static boolean isChinese(String text) {
        // Null and empty text both count as not Chinese.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Letters, digits, spaces, punctuation and ideographs outside U+4E00 to U+9FA5 all
            // fail. For example, "张三" passes but "张 三" does not.
            if (c < '\u4e00' || c > '\u9fa5') {
                return false;
            }
        }
        return true;
    }

    public static void onLoginSuccess(Context context, UserSession session) {
        bindAccountIfLoggedIn(context, session);
    }

    /**
     * Uploads the local owners and records, binds them to the account and syncs the orders,
     * once the session holds a valid login.
     */
    public static void bindAccountIfLoggedIn(Context context, UserSession session) {
        // Without a valid login nothing is uploaded or synced.
        if (session.isLoggedIn()) {
            // The application context is used so that the sync does not hold on to the caller.
            OrderSyncHelper.syncData(context.getApplicationContext());
        }
    }
}
