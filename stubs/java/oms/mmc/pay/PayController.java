/*
 * Stand-in for the maker's legacy pay SDK (oms.mmc.pay): the result callback under this name.
 */
package oms.mmc.pay;

public class PayController {
    public interface Callback<T> extends PayCallbacks.ResultListener<T> {
    }
}
