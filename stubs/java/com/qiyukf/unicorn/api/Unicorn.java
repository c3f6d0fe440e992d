/*
 * Stand-in for the NetEase Qiyu customer-chat SDK (com.qiyukf.unicorn), a vendor service that can't
 * be had here. The service always answers available; opening it shows ServiceMessageActivity, a
 * plain screen that says it stands for the chat and shows the user info and source it was given.
 */
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Unicorn {
    private static YSFUserInfo userInfo;

    public static boolean isServiceAvailable() {
        return true;
    }

    public static void setUserInfo(YSFUserInfo info) {
        userInfo = info;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Intent intent = new Intent(context, ServiceMessageActivity.class);
        intent.putExtra(ServiceMessageActivity.EXTRA_TITLE, title);
        if (userInfo != null) {
            intent.putExtra(ServiceMessageActivity.EXTRA_USER_ID, userInfo.userId);
            intent.putExtra(ServiceMessageActivity.EXTRA_USER_DATA, userInfo.data);
        }
        if (source != null) {
            intent.putExtra(ServiceMessageActivity.EXTRA_SOURCE, source.title + " | " + source.uri + " | " + source.custom + " | faq group " + source.faqGroupId);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
