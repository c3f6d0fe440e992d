/*
 * Stand-in for the fast kit's dialog queue (maker's SDK, not served): runs the subclass's checks in
 * order, each one after the previous one is done, so that at most one dialog shows at a time.
 */
package oms.mmc.fastdialog.check;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class DialogCheckManager {
    public static class CheckList {
        private final List<DialogCheck> checks = new ArrayList<>();

        public CheckList add(DialogCheck check) {
            checks.add(check);
            return this;
        }
    }

    protected abstract CheckList createCheckList(FragmentActivity activity);

    public void start(FragmentActivity activity) {
        run(createCheckList(activity).checks, 0, activity);
    }

    private void run(final List<DialogCheck> checks, final int index, final FragmentActivity activity) {
        if (index >= checks.size() || activity.isFinishing()) {
            return;
        }
        DialogCheck check = checks.get(index);
        if (check instanceof BaseDialogCheck) {
            ((BaseDialogCheck) check).setOnNext(new Runnable() {
                @Override
                public void run() {
                    DialogCheckManager.this.run(checks, index + 1, activity);
                }
            });
            check.show(activity);
        } else {
            check.show(activity);
            run(checks, index + 1, activity);
        }
    }
}
