/*
 * Stand-in for the maker's content dialog (oms.mmc SDK, not served): a dialog without a title bar
 * whose body the subclass gives as a view.
 */
package oms.mmc.widget;

import android.content.Context;
import android.view.View;

public class MMCDialog extends BaseDialog {
    public MMCDialog(Context context) {
        super(context);
    }

    public void setDialogContentView(View view) {
        setContentView(view);
    }
}
