/*
 * Treats null, zero-length text and the String values "NULL" and "null" as empty; other casings,
 * or non-String sequences holding them, are not.
 */
package com.velviria.fengshui.pass.utils;

public class TextEmptyUtils {

    public static boolean isEmptyText(CharSequence text) {
        boolean isEmpty = false;
        if (text == null || text.length() == 0 || "NULL".equals(text) ||
                "null".equals(text)) {
            isEmpty = true;
        }
        return isEmpty;
    }

}
