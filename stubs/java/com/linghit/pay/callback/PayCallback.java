/*
 * Stand-in for the maker's pay SDK (com.linghit.pay): the same purchase callback under the name
 * OrderPayManager implements.
 */
package com.linghit.pay.callback;

public interface PayCallback extends com.linghit.pay.manager.PayCallback {
}
