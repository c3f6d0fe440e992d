/*
 * Stand-in for ShareSDK (a sign-in service, not rebuilt here): every platform it hands out answers a login with an error.
 */
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
