/*
 * Stand-in for a ShareSDK platform (a sign-in service, not rebuilt here). There is no WeChat, QQ
 * or Weibo here: the account signed in to the platform on this device is a stand-in one, made when
 * first asked for and kept while the app runs (a user id, a name, a token; WeChat adds a union
 * id). showUser authorises it and hands it to the listener's onComplete on the main thread.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Platform {
    private static final Map<String, String> deviceUserIds = new HashMap<>();
    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.token != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.token = db.userId = db.userName = db.userGender = db.userIcon = null;
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        final String userId;
        synchronized (deviceUserIds) {
            if (!deviceUserIds.containsKey(name)) {
                deviceUserIds.put(name, UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            }
            userId = deviceUserIds.get(name);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                db.userId = userId;
                db.userName = name + "用户";
                db.userGender = "m";
                db.userIcon = "";
                db.token = UUID.randomUUID().toString();
                HashMap<String, Object> res = new HashMap<>();
                res.put("id", userId);
                res.put("nickname", db.userName);
                if ("Wechat".equals(name)) res.put("unionid", "u" + userId);
                if (listener != null) listener.onComplete(Platform.this, 8, res); // 8: the user-info action
            }
        });
    }

    /** What a share sends; the share stand-in keeps it as it is given. */
    public static class ShareParams {
        public final java.util.Map<String, Object> values = new java.util.HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImageData(android.graphics.Bitmap imageData) {
            values.put("imageData", imageData);
        }
    }
}
