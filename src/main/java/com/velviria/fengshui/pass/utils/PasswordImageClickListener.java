/*
 * Handles a tap on the code image. It passes the callback's activity, action and action content to
 * an ActionLauncher with an ActionDispatcher handler, then dismisses the dialog.
 */
package com.velviria.fengshui.pass.utils;

import android.app.Dialog;
import android.view.View;

import com.velviria.core.action.launcher.ActionLauncher;

class PasswordImageClickListener implements View.OnClickListener {
    final PasswordImageCallback callback;
    final Dialog dialog;

    PasswordImageClickListener(PasswordImageCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ActionLauncher actionLauncher = new ActionLauncher();
        actionLauncher.setHandler(new ActionDispatcher());
        actionLauncher.launch(callback.activity, callback.action, callback.actionContent);
        dialog.dismiss();
    }
}
