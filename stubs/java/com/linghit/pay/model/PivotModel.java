/*
 * Stand-in for the maker's pay SDK (com.linghit.pay): the parameters an order item was bought
 * with, as a JSON text.
 */
package com.linghit.pay.model;

import java.io.Serializable;

public class PivotModel implements Serializable {
    private String params;

    public String getParams() {
        return params;
    }
}
