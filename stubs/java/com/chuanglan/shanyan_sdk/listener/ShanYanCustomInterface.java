/*
 * Stand-in for the ShanYan one-tap login SDK's click listener (a sign-in service, not rebuilt here).
 */
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
