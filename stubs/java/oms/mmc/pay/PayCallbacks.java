/*
 * Stand-in for the maker's legacy pay SDK (oms.mmc.pay): the result callbacks it hands out.
 */
package oms.mmc.pay;

public class PayCallbacks {
    public interface ResultListener<T> {
        void onResult(T result);
    }

    public interface OnResultListener<T> extends ResultListener<T> {
    }
}
