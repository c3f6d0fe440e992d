/*
 * Stand-in for the fu module's launcher under another package (maker's SDK, not served): opens the
 * module's stand-in screen.
 */
package oms.mmc.fu.core.launcher;

import android.app.Activity;
import android.content.Context;

import oms.mmc.fu.core.ui.DadeActivity;
import stubmodule.StandInActivity;

public class FuLauncher {
    public static void launch(Context context) {
        if (context instanceof Activity) {
            DadeActivity.openDade((Activity) context);
        } else {
            StandInActivity.open(context, "the fu module (大德)", null);
        }
    }
}
