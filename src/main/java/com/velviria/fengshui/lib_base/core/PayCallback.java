package com.velviria.fengshui.lib_base.core;

import oms.mmc.pay.PayHelper;

/**
 * 支付的回调
 */
public interface PayCallback<T> extends PayHelper.Callback<T> {
    /*
      完成
     */
    void onComplete();
}
