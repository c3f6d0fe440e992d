/*
 * Stand-in for the maker's base fragment (oms.mmc SDK, not served): an androidx Fragment with the
 * members the login screens call or override.
 */
package oms.mmc.app.fragment;

import android.content.Context;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    /** A key the host passes on; false lets the host handle it. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /** Which kind of page this is; 0 for a plain one. */
    public int getPageType() {
        return 0;
    }

    public androidx.fragment.app.FragmentActivity getBaseActivity() {
        return getActivity();
    }

    /** The application's context, for work that outlives the page. */
    public Context getAppContext() {
        return requireContext().getApplicationContext();
    }
}
