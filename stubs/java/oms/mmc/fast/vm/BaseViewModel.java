/*
 * Stand-in for the fast kit's view model base (maker's SDK, not served): a view model that knows
 * the activity it serves, and hears when it is cleared.
 */
package oms.mmc.fast.vm;

import android.app.Activity;

import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
    private Activity activity;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    public void onDestroy() {
        activity = null;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        onDestroy();
    }
}
