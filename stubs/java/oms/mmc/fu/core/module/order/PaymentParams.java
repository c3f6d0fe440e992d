/*
 * Stand-in for the fu module's payment details (maker's SDK, not served): what is bought and its
 * price.
 */
package oms.mmc.fu.core.module.order;

public class PaymentParams {
    public String shopName;
    public String shopContent;
    public float price;
}
