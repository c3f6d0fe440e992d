/*
 * Stand-in for the ziwei module's order data (maker's SDK, not served): the name of the chart's
 * record that is paid for.
 */
package oms.mmc.fortunetelling.independent.ziwei.provider;

public class PayOrderData {
    private final String record;

    public PayOrderData(String record) {
        this.record = record;
    }

    public String getRecord() {
        return record;
    }
}
