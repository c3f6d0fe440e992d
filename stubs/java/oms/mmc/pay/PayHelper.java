/*
 * Stand-in for the maker's legacy pay SDK (oms.mmc.pay): the result callback under this name.
 */
package oms.mmc.pay;

public class PayHelper {
    public interface Callback<T> extends PayCallbacks.ResultListener<T> {
    }

    public interface ResultCallback<T> extends PayCallbacks.ResultListener<T> {
    }

    public interface OnResultCallback<T> extends PayCallbacks.ResultListener<T> {
    }
}
