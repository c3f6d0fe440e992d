/*
 * Opens a one-key share through the ShareSDK OnekeyShare component and relays the outcome to a
 * caller-supplied ShareCallback. shareImage and shareToPlatform forward to share with an empty
 * title, text and url. That makes the content callback choose an image-only share whenever an
 * image is given. share fills the parameters per platform and reports completion, error or cancel
 * by platform name.
 */
package com.velviria.fengshui.lib_base.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.mob.MobSDK;

import java.util.HashMap;

public class ShareUtils {
    /**
     * Each method receives the name of the platform that the outcome belongs to.
     */
    public interface ShareCallback {
        void onError(String platform, String error);

        void onCancel(String platform);

        void onSuccess(String platform);
    }

    public static void shareImage(String imageUrl, Bitmap bitmap, final ShareCallback callback) {
        share("", "", "", "", imageUrl, bitmap, callback);
    }

    public static void shareToPlatform(String platform, String imageUrl, Bitmap bitmap, ShareCallback callback) {
        share(platform, "", "", "", imageUrl, bitmap, callback);
    }

    /**
     * 分享
     */
    public static void share(final String platform, final String title, final String text, final String url, final String imageUrl,
                             final Bitmap bitmap, final ShareCallback callback) {
        final OnekeyShare os = new OnekeyShare();
        os.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                int type;
                // Image-only needs title, text and url all empty plus an image. For example,
                // shareImage with an image url and a null bitmap takes this branch. All-empty
                // arguments with no image fall to the else branch and set empty strings.
                if(TextUtils.isEmpty(title) && TextUtils.isEmpty(text) && TextUtils.isEmpty(url)
                        && (!TextUtils.isEmpty(imageUrl) || bitmap != null)) {
                    // image-only share
                    type = 2;
                }else {
                    paramsToShare.setTitle(title);
                    paramsToShare.setText(text);
                    paramsToShare.setUrl(url);
                    paramsToShare.setTitleUrl(url);
                    // web page share
                    type = 4;
                }
                paramsToShare.setShareType(type);
                // Images are attached in either branch, and when both imageUrl and bitmap are
                // given, both are set.
                if (!TextUtils.isEmpty(imageUrl)) {
                    paramsToShare.setImageUrl(imageUrl);
                }
                if (bitmap != null) {
                    paramsToShare.setImageData(bitmap);
                }
            }
        });
        // An empty platform leaves OnekeyShare without a fixed platform.
        if(!TextUtils.isEmpty(platform)) {
            os.setPlatform(platform);
        }

        os.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int type, HashMap<String, Object> data) {
                // A null callback means every outcome is ignored.
                if (callback != null) {
                    callback.onSuccess(platform.getName());
                }
            }

            @Override
            public void onError(Platform platform, int type, Throwable throwable) {
                if (callback != null) {
                    // throwable.getMessage() may be null, so onError can receive a null error
                    // string.
                    callback.onError(platform.getName(), throwable.getMessage());
                }
            }

            @Override
            public void onCancel(Platform platform, int type) {
                if (callback != null) {
                    callback.onCancel(platform.getName());
                }
            }
        });
        // Uses the context held by MobSDK, not one supplied by the caller.
        os.show(MobSDK.getContext());
    }
}
