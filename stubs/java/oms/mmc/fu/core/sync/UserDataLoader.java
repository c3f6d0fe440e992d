/*
 * Stand-in for the fu module's user data download (maker's SDK, not served): its server cannot be
 * had, so the load ends without data.
 */
package oms.mmc.fu.core.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velviria.base.http.HttpCallback;

import org.json.JSONObject;

public class UserDataLoader {
    private static UserDataLoader instance;

    public static synchronized UserDataLoader getInstance(Context context) {
        if (instance == null) {
            instance = new UserDataLoader();
        }
        return instance;
    }

    public void loadUserData(String userId, final HttpCallback<JSONObject> callback, String tag) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFinish();
            }
        });
    }
}
