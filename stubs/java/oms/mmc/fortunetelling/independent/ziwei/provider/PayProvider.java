/*
 * Stand-in for the ziwei module's pay provider (maker's SDK, not served): the app's page that pays
 * for the module's products and tells the module's callback how it went.
 */
package oms.mmc.fortunetelling.independent.ziwei.provider;

import androidx.fragment.app.Fragment;

import com.linghit.pay.model.PayParams;

import java.util.List;

public abstract class PayProvider extends Fragment {
    /** What the module hears of a payment. */
    public interface PayCallback {
        void onPaySuccess(String orderId);

        void onPayFailed();

        void onPayCancel();
    }

    protected PayCallback payCallback;

    public abstract void payWithProducts(PayOrderData data, List<PayParams.Products> products);
}
