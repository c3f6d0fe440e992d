/*
 * Stand-in for the fu module's pay channels (maker's SDK, not served): Google Play, the only
 * channel of this app.
 */
package oms.mmc.fu.core.module.order;

public class PayChannelConfig {
    public static String[] getPayChannels() {
        return new String[]{"googleplay"};
    }
}
