/*
 * Stand-in for the maker's pay SDK (com.linghit.pay): its Gson.
 */
package com.linghit.pay.http;

import com.google.gson.Gson;

public class GsonUtils {
    static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
