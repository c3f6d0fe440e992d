/*
 * Stand-in for the maker's web fragment under its other name (oms.mmc SDK, not served): the same
 * fragment as BaseWebFragment.
 */
package oms.mmc.app.fragment;

import oms.mmc.web.WebIntentParams;

public class WebBaseFragment extends BaseWebFragment {
    public static WebBaseFragment newInstance(WebIntentParams params) {
        WebBaseFragment fragment = new WebBaseFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putParcelable(ARG_PARAMS, params);
        fragment.setArguments(args);
        return fragment;
    }
}
