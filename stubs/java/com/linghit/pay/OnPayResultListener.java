/*
 * Stand-in for the maker's pay SDK (com.linghit.pay): the listener of a web pay screen's result.
 * No code in the app implements or calls it, so it has no members here.
 */
package com.linghit.pay;

public interface OnPayResultListener {
}
