/*
 * An empty subclass of BaseFragmentActivity that adds no behaviour of its own.
 */
package com.velviria.linghit.login.base;

import oms.mmc.app.fragment.BaseFragmentActivity;

public class BaseLoginActivity extends BaseFragmentActivity {
}
