/*
 * Replacement for OkGo 3 (com.lzy.okgo), which no registry serves: the members the code calls,
 * over OkHttp. How a request may use a cached answer; this replacement always asks the server.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT, NO_CACHE, REQUEST_FAILED_READ_CACHE, IF_NONE_CACHE_REQUEST, FIRST_CACHE_THEN_REQUEST, VALID_FOR_TODAY;
}
