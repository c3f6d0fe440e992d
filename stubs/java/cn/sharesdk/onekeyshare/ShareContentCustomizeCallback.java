/*
 * Stand-in for ShareSDK's one-key share (a share service, not rebuilt here): fills a share's
 * parameters for the platform it goes to.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
