package com.velviria.core.action.handler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.velviria.core.action.base.BaseActionHandler;

/**
 * The handler used until the app sets its own: it opens web addresses in the browser; the app's
 * modules are unknown to it.
 */
public class DefaultActionHandler extends BaseActionHandler {

    @Override
    public void openUrl(Context context, String url) {
        // A null or empty url returns without showing the unavailable notice, so nothing visible
        // happens.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Push actions run from a service or the application, which need a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // When no installed app can view the address, startActivity throws
            // ActivityNotFoundException, which is treated as unavailable.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            handleUnavailable(context);
        }
    }

    @Override
    public void openRoute(Context context, String path) {
        // A route is handled as an address, so it opens only when some app can view it as one.
        openUrl(context, path);
    }

    @Override
    public void openModuleJson(Context context, String json) {
        handleUnavailable(context);
    }

    @Override
    public void handleWechatJson(Context context, String json) {
        handleUnavailable(context);
    }

    @Override
    public void openIfAvailable(Context context, String param) {
        handleUnavailable(context);
    }
}
