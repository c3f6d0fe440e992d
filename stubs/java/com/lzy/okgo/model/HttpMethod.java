/*
 * Replacement for OkGo 3 (com.lzy.okgo), which no registry serves: the members the code calls,
 * over OkHttp. A request's method.
 */
package com.lzy.okgo.model;

public enum HttpMethod {
    GET, POST, PUT;
}
