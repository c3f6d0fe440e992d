/*
 * Stand-in for the maker's legacy pay SDK (oms.mmc.pay): what a legacy order bought, kept with
 * GmPayParams.
 */
package oms.mmc.pay;

import java.io.Serializable;

public class MMCPayController {
    public static class ServiceContent implements Serializable {
    }
}
