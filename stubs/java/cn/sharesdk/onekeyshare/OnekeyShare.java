/*
 * Stand-in for ShareSDK's one-key share (a share service, not rebuilt here): the share's
 * parameters are filled as the real one fills them, but no platform is reachable, so the share
 * ends in an error to the listener.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;
    private String platform = "";

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        Platform target = ShareSDK.getPlatform(platform);
        if (customizeCallback != null) customizeCallback.onShare(target, new Platform.ShareParams());
        // Always reports an error; ShareSDK's real one shares, then reports the outcome.
        if (callback != null) callback.onError(target, 9, new IllegalStateException("no ShareSDK sharing here"));
    }
}
