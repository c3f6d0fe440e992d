/*
 * Stand-in for the maker's legacy pay SDK (oms.mmc.pay): what a pay page asks the controller to
 * charge.
 */
package oms.mmc.pay;

public class PayIntentParams {
    public String orderId;
    public String serverId;
    public boolean useChannelList;
    public String[] payChannels;
    public boolean isSubscription;
    public float price;
    public String shopName;
    public String shopContent;
    public String from;
    public MMCPayController.ServiceContent serviceContent;
    public boolean showLoading;
}
