package com.velviria.huangli.activity;

import com.velviria.huangli.R;

/**
 * The purchase page of the wealth-position compass (pay item 21); once paid, the compass opens.
 */
public class BuyLuoPanActivity extends HuangliBuyActivity {

    {
        // The initializer runs after the superclass field initializers, so these values replace
        // the date-selection defaults before onCreate.
        payItem = 21;
        product = "财位罗盘";
        description = R.string.huangli_buy_luopan_desc;
        paidScreen = LuoFeiActivity.class;
    }
}
