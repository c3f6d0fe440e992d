/*
 * Stand-in for the pay SDK's error reading (the maker's, not served; the code reached it through
 * a renamed OkGo): the service's error code and message out of a failed response, whose body is
 * {"code": n, "msg": "..."}; a failure without such a body gives the HTTP status or the exception.
 */
package com.linghit.pay.http;

import com.lzy.okgo.model.Response;

import org.json.JSONObject;

public class ApiError {
    private final int code;
    private final String message;

    private ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static ApiError parse(Response<?> response) {
        int code = response == null ? -1 : response.code();
        String message = null;
        try {
            okhttp3.Response raw = response.getRawResponse();
            JSONObject json = new JSONObject(raw.peekBody(65536).string());
            code = json.optInt("code", code);
            message = json.optString("msg", null);
        } catch (Exception ignored) {
            // no JSON body: keep the status
        }
        if (message == null && response != null && response.getException() != null) {
            message = response.getException().getMessage();
        }
        return new ApiError(code, message);
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }
}
