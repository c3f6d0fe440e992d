/*
 * Stand-in for the fast kit's fragment base (maker's SDK, not served): the subclass makes its view
 * binding, which becomes the view; views and data are set up once the view exists, and the lazy
 * hook runs the first time the page is shown.
 */
package oms.mmc.fast.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

public abstract class BaseFastFragment<VB extends ViewBinding> extends Fragment {
    protected FragmentActivity _mActivity;
    private VB viewBinding;
    private boolean lazyInitDone;

    protected abstract VB createBinding();

    protected void initViews() {
    }

    protected void onInitData() {
    }

    /** Runs once, when the page first comes to the front. */
    protected void onLazyInit() {
    }

    public VB getViewBinding() {
        return viewBinding;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewBinding = createBinding();
        return viewBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        onInitData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!lazyInitDone) {
            lazyInitDone = true;
            onLazyInit();
        }
    }
}
