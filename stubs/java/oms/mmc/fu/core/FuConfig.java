/*
 * Stand-in for the fu ("大德") module's settings (maker's SDK, not served): the app id it works for.
 */
package oms.mmc.fu.core;

public class FuConfig {
    public static String appId;
}
