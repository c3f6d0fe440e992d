/*
 * Stand-in for ShareSDK's SinaWeibo platform (a sign-in service, not rebuilt here): its name.
 */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
