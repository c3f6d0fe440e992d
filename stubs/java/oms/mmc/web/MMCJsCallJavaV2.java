/*
 * Stand-in for the maker's second JavaScript bridge object (oms.mmc SDK, not served): the same
 * calls under the newer bridge name that pages use.
 */
package oms.mmc.web;

public class MMCJsCallJavaV2 extends MMCJsCallJava {
    public MMCJsCallJavaV2(WebJsCallback callback) {
        super(callback);
    }
}
