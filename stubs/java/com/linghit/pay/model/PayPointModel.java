/*
 * Stand-in for the maker's pay SDK (com.linghit.pay): one item of an order, with the parameters
 * it was bought with.
 */
package com.linghit.pay.model;

import java.io.Serializable;

public class PayPointModel implements Serializable {
    private String name;
    private PivotModel pivot;

    public String getName() {
        return name;
    }

    public PivotModel getPivot() {
        return pivot;
    }
}
