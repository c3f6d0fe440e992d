/*
 * Stand-in for the maker's user id service (oms.mmc SDK, not served): the device id, and a random
 * user id made once for a guest and kept in the SDK's preferences. The maker's attribution service
 * cannot be had, so asking it for an id ends in an error.
 */
package oms.mmc.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.UUID;

import oms.mmc.model.AttributeIdBean;
import oms.mmc.util.DeviceUtil;
import oms.mmc.util.PreferenceUtil;

public class UserIdManager {
    public interface IdCallback {
        void onResult(String id);
    }

    public static final String KEY_RANDOM_USER_ID = "oms_mmc_random_user_id";
    private static final UserIdManager INSTANCE = new UserIdManager();

    public static UserIdManager getInstance() {
        return INSTANCE;
    }

    public void fetchDeviceId(Context context, IdCallback callback) {
        callback.onResult(DeviceUtil.getDeviceId(context));
    }

    /** The guest's random user id, made and kept the first time it is asked for. */
    public void fetchRandomId(Context context, IdCallback callback) {
        String id = PreferenceUtil.getString(context, KEY_RANDOM_USER_ID);
        if (id == null) {
            id = UUID.randomUUID().toString();
            saveRandomUserId(context, id);
        }
        callback.onResult(id);
    }

    public void saveRandomUserId(Context context, String id) {
        if (context != null) {
            PreferenceUtil.put(context, KEY_RANDOM_USER_ID, id);
        }
    }

    /** Asks the attribution service for the install's id; there is none here, so the callback gets an error. */
    public static void requestAttributeId(String adid, String packageName, final Callback<AttributeIdBean> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(Response.<AttributeIdBean>error(new IOException("no attribution service"), null, null));
                callback.onFinish();
            }
        });
    }
}
