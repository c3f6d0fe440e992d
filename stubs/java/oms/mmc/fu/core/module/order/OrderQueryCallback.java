/*
 * Stand-in for the fu module's order query callback (maker's SDK, not served).
 */
package oms.mmc.fu.core.module.order;

public interface OrderQueryCallback {
    void onStart();

    void onResult(boolean success);
}
