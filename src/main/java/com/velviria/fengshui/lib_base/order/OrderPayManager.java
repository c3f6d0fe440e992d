/*
 * Runs one in-app purchase through the pay library and turns its callbacks into PayListener calls
 * and analytics events. startPayment keeps the PaymentParams, stamps the goodId on them and builds
 * the product list from productGroups. It then passes this object to PayHelper as the callback, so
 * onSuccess, onFail and onCancel later read the same stored params. Only the most recent payment's
 * params are kept, so a second startPayment before the first finishes replaces them. The listener
 * is optional and is told only of results that arrive after it is set.
 */
package com.velviria.fengshui.lib_base.order;

import android.app.Activity;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.gson.JsonObject;
import com.linghit.pay.callback.PayCallback;
import com.linghit.pay.model.PayParams;
import com.linghit.pay.model.RecordModel;
import com.velviria.fengshui.lib_base.FslpBaseApplication;
import com.velviria.fengshui.lib_base.impl.PayListener;
import com.velviria.fengshui.lib_base.utils.AnalyticsHelper;
import com.velviria.fengshui.lib_base.utils.PayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单支付管理类对内
 */
public class OrderPayManager implements PayCallback {

    /**
     * Set by startPayment and read by every callback; it is null before the first payment, in
     * which case getShopContent yields "" and onSuccess skips the listener.
     */
    private PaymentParams params;

    /**
     * Holds 22 SKU names in the same order as the 22 rows of productGroups, so entry i matches row
     * i; the first combination sits at index 4.
     */
    public static final String[] PRODUCT_IDS = {
            "fengshuiluopan_wenchang_caiwei",// 文昌财位
            "fengshuiluopan_taohua_jiankang",// 桃花健康
            "fengshuiluopan_hunbian_xiaoren",// 婚变小人
            "fengshuiluopan_huohai_pocai",   // 火害破财
            "fengshuiluopan_wenchang_caiwei_taohua_jiankang",    // 1
            "fengshuiluopan_wenchang_caiwei_hunbian_xiaoren",    // 2
            "fengshuiluopan_wenchang_caiwei_huohai_pocai",       // 3
            "fengshuiluopan_taohua_jiankang_hunbian_xiaoren",    // 4
            "fengshuiluopan_taohua_jiankang_huohai_pocai",       // 5
            "fengshuiluopan_hunbian_xiaoren_huohai_pocai",       // 6
            "fengshuiluopan_wenchang_caiwei_taohua_jiankang_hunbian_xiaoren", // 7
            "fengshuiluopan_wenchang_caiwei_taohua_jiankang_huohai_pocai",    // 8
            "fengshuiluopan_wenchang_caiwei_hunbian_xiaoren_huohai_pocai",    // 9
            "fengshuiluopan_taohua_jiankang_hunbian_xiaoren_huohai_pocai",    // 10
            "fengshuiluopan_all_pay",     // 11
            "fengshuiluopan_super_luopan", // 12 超级罗盘
            "fengshuiluopan_wang_analytics", // 13 旺宅
            "fengshuiluopan_xuankong_fengshui", // 14 玄空风水
            "fengshuiluopan_office_desk",  // 15 办公桌风水
            "fengshuiluopan_huangli_zeri",  // 16 皇历择日
            "fengshuiluopan_caiwei_luopan",  // 17 财位罗盘
            "fengshui_jiajv_fengshui", // 18 家居风水

    };


    /**
     * Server product ids bought for each goodId, indexed by goodId − 1. Rows 4–14 are unions of
     * the single rows 0–3: row 4 is rows 0 and 1, and row 14 is all four. Rows 15–21 each hold one
     * id.
     */
    public static final String[][] productGroups = {
            {"102020001", "102020002"},
            {"102020003", "102020004"},
            {"102020005", "102020006"},
            {"102020007", "102020008"},
            {"102020001", "102020002", "102020003", "102020004"}, //1
            {"102020001", "102020002", "102020005", "102020006"}, //2
            {"102020001", "102020002", "102020007", "102020008"}, //3
            {"102020003", "102020004", "102020005", "102020006"}, //4
            {"102020003", "102020004", "102020007", "102020008"}, //5
            {"102020005", "102020006", "102020007", "102020008"}, //6
            {"102020001", "102020002", "102020003", "102020004", "102020005", "102020006"}, //7
            {"102020001", "102020002", "102020003", "102020004", "102020007", "102020008"}, //8
            {"102020001", "102020002", "102020005", "102020006", "102020007", "102020008"}, //9
            {"102020003", "102020004", "102020005", "102020006", "102020007", "102020008"}, //10
            {"102020001", "102020002", "102020003", "102020004", "102020005", "102020006", "102020007", "102020008"},
            {"102020025"},// 超级罗盘
            {"102020026"},// 旺宅
            {"102020029"},// 玄空风水
            {"102020030"},// 办公桌风水
            {"102020027"},// 皇历择日
            {"102020028"},// 财位罗盘
            {"102020031"} //家居风水
    };


    private PayListener listener;

    /**
     * 获取商店内容
     *
     * @return 定义商店内容
     */
    private String getShopContent() {
        return params == null ? "" : params.shopContent;
    }

    /**
     * 下单失败
     */
    public void onFail(String serverId) {
        // The listener is told first, then a pay_failure event is logged, tagged with the stored
        // shop content.
        if (listener != null) {
            listener.onPayFailure();
        }
        Bundle bundle = new Bundle();
        bundle.putString("info", "pay fengshui failure serverId:" + getShopContent());
        bundle.putString("module", "fengshui");
        AnalyticsHelper.instance.logEvent(FslpBaseApplication.instance, "pay_failure", bundle);
    }

    /**
     * 统计收入
     *
     * @param orderNo    orderNo
     * @param purchase   购买信息
     * @param skuDetails 商品详情
     */
    public void onSuccess(String orderNo, Purchase purchase, SkuDetails skuDetails) {
        if (listener != null && params != null) {
            // buyItem holds the goodId set by startPayment, so 16 means productGroups row 15, the
            // biaopan_id product, which reports without direction or degree. Every other item
            // passes the stored fangwei and degree. Both calls use the same fixed service id that
            // startPayment sends.
            if (params.buyItem == 16) {
                listener.onPaySuccess(orderNo, "10202");
            } else {
                listener.onPaySuccessWithDetails(orderNo, "10202", params.fangwei, params.degree);
            }
        }
        // Revenue is logged even when no listener is set; price micros become units by dividing by
        // one million, so 12990000 gives 12.99.
        AnalyticsHelper.trackPurchase(skuDetails.getPriceAmountMicros() / (float) 1000000, skuDetails.getPriceCurrencyCode(), orderNo, purchase.getOrderId());


    }

    /**
     * 构建商品
     *
     * @param degrees 精度
     * @param goodId  商品 ID
     * @return 产品获取器
     */
    public ProductHolder buildProducts(int degrees, int goodId) {
        // goodId is 1-based and becomes an index into productGroups here, so valid input is 1–22
        // and anything else throws ArrayIndexOutOfBoundsException. Example: goodId 5 becomes index
        // 4, which yields four products that each carry the degree.
        goodId--;
        ProductHolder productHolder = new ProductHolder();
        List<PayParams.Products> products = new ArrayList<>();
        for (int i = 0; i < productGroups[goodId].length; i++) {
            PayParams.Products product = new PayParams.Products();
            product.setId(productGroups[goodId][i]);
            JsonObject parameters = new JsonObject();
            // Index 15 is the only row keyed by biaopan_id instead of degree; it has a single id,
            // so the value is always "0".
            if (goodId == 15) {
                parameters.addProperty("biaopan_id", String.valueOf(i));
            } else {
                parameters.addProperty("degree", String.valueOf(degrees));
            }
            product.setParameters(parameters);
            products.add(product);
        }

        productHolder.setProducts(products);
        return productHolder;
    }

    /**
     * 发起支付
     *
     * @param context       上下文
     * @param paymentParams 付款参数
     * @param goodId        商品 ID
     */
    public void startPayment(Activity context, PaymentParams paymentParams, int goodId) {
        // The passed object itself is stored and mutated below, so the caller sees its buyItem
        // change.
        this.params = paymentParams;
        // onSuccess reads this buyItem to decide which success callback to call.
        this.params.buyItem = goodId;
        ProductHolder productHolder = buildProducts(paymentParams.degree, goodId);
        PayParams mPayParams = PayParams.genPayParams(context, "10202", "fengshui", "user", new RecordModel(), productHolder.getProducts());
        // Results come back through this object's PayCallback methods.
        PayHelper.startPay(context, mPayParams, this);
    }

    /**
     * 设置支付监听器
     *
     * @param payListener 支付监听器
     */
    public void setPayListener(PayListener payListener) {
        this.listener = payListener;
    }

    @Override
    public void onCancel() {
        // Cancellation is only logged; unlike onFail, it does not notify the listener.
        Bundle bundle = new Bundle();
        bundle.putString("info", "pay fengshui cancel serverId:" + getShopContent());
        bundle.putString("module", "fengshui");
        AnalyticsHelper.instance.logEvent(FslpBaseApplication.instance, "pay_cancel", bundle);
    }

    /**
     * Plain holder for the list that buildProducts builds; the list is stored exactly as given.
     */
    public static class ProductHolder {

        private List<PayParams.Products> products;

        public List<PayParams.Products> getProducts() {
            return products;
        }

        public void setProducts(List<PayParams.Products> products) {
            this.products = products;
        }

    }

}
