/*
 * Stand-in for the Facebook SDK's Graph request (a sign-in service, not rebuilt here): the "me"
 * request answers on the main thread with the profile of the account the token belongs to (id,
 * name, e-mail, picture), or with nothing for a token of no account here.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken token;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    /**
     * Parameters are ignored here; the profile always carries id, name, e-mail and picture.
     */
    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject me = null;
            String[] account = FacebookActivity.account();
            if (token != null && account[0].equals(token.getUserId())) {
                try {
                    me = new JSONObject().put("id", account[0]).put("name", account[1]).put("email", account[2])
                            .put("picture", new JSONObject().put("data", new JSONObject().put("url", "")));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            if (callback != null) callback.onCompleted(me, new GraphResponse());
        });
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
