/*
 * Stand-in for the pay SDK's signed-request helper (the maker's, not served): the login
 * service's host, its URLs, and the headers that sign a request from the host, the method and
 * the path. The stand-in server (stubserver.LoginBackend) checks the same signature.
 */
package com.linghit.pay.http;

import com.lzy.okgo.model.HttpHeaders;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class ApiHttpUtils {
    public static final String HOST = "https://login.example";

    public static String getHost() {
        return HOST;
    }

    public static String getUrl(String path) {
        return HOST + path;
    }

    public static HttpHeaders getSignHeaders(String host, String method, String path) {
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        HttpHeaders headers = new HttpHeaders();
        headers.put("X-Timestamp", time);
        headers.put("X-Sign", sign(host, method, path, time));
        return headers;
    }

    /** Hex SHA-256 of host, method, path and time, one a line. */
    public static String sign(String host, String method, String path, String time) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256")
                    .digest((host + "\n" + method + "\n" + path + "\n" + time).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
