/*
 * Stand-in for the fast kit's popup check (maker's SDK, not served): the subclass decides whether
 * a popup shows; with none the next check runs at once, otherwise the subclass calls next when its
 * popup is done.
 */
package oms.mmc.fastdialog.check;

import androidx.fragment.app.FragmentActivity;

import com.lxj.xpopup.core.BasePopupView;

public abstract class BaseDialogCheck implements DialogCheck {
    private Runnable onNext;

    public BaseDialogCheck(FragmentActivity activity) {
    }

    /** The popup to show, or null for none. */
    public abstract BasePopupView checkShow(FragmentActivity activity);

    @Override
    public void show(FragmentActivity activity) {
        BasePopupView popup = checkShow(activity);
        if (popup == null) {
            next(activity);
        } else {
            popup.show();
        }
    }

    /** Hands over to the next check of the manager's list, if this one runs in a list. */
    public void next(FragmentActivity activity) {
        Runnable action = onNext;
        onNext = null;
        if (action != null) {
            action.run();
        }
    }

    void setOnNext(Runnable onNext) {
        this.onNext = onNext;
    }
}
