/*
 * Hard-coded hosts for three backends, with no trailing slash, so callers append paths that begin
 * with "/".
 */
package com.velviria.fengshui.lib_base.core;

public class ApiBase {

    protected static String getBaseUrl() {
       return "https://api.appbackend.example";
    }

    protected static String getFslpUrl() {
        return "https://api-fslp.appbackend.example";
    }

    protected static String getAppUrl() {
        return "https://appapi.appbackend.example";
    }

}
