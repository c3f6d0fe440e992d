/*
 * Stand-in for the maker's web bridge callback (oms.mmc SDK, not served): what a page asks of the
 * app through the JavaScript bridge objects. The app's bridge implements it.
 */
package oms.mmc.web;

public interface WebJsCallback {
    /** The page asks for a login; data is the page's JSON, or null. */
    void MMCLogin(String data);

    /** The page asks to pay; data is the page's JSON order description. */
    void MMCPay(String data);
}
