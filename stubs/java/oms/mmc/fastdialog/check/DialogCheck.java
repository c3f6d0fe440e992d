/*
 * Stand-in for the fast kit's dialog check (maker's SDK, not served): something that may show a
 * dialog on the activity.
 */
package oms.mmc.fastdialog.check;

import androidx.fragment.app.FragmentActivity;

public interface DialogCheck {
    void show(FragmentActivity activity);
}
