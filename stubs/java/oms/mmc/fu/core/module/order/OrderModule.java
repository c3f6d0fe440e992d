/*
 * Stand-in for the fu module's order page (maker's SDK, not served): the app's page that takes the
 * module's orders to the pay controller.
 */
package oms.mmc.fu.core.module.order;

import androidx.fragment.app.Fragment;

import oms.mmc.pay.MMCPayController;

public abstract class OrderModule extends Fragment implements MMCPayController.OnOrderResult {
    /** The app id the payments are made for. */
    protected abstract String getPayType();

    public abstract void startPayment(String order, String serverId, String from,
                                      MMCPayController.ServiceContent serviceContent, PaymentParams params);

    /** The fu module stand-in keeps no orders, so an unpaid one changes nothing. */
    @Override
    public void onPayFailed(String serverId) {
    }
}
