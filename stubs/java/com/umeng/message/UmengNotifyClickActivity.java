/*
 * Stand-in for Umeng Push (a push service, not rebuilt here): the activity that a tap on a
 * notification shown by a phone maker's own push channel opens, with the message JSON in the
 * extra "body"; once the activity is created it hands that intent to onMessage.
 */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        onMessage(getIntent());
    }

    public void onMessage(Intent intent) {
    }
}
