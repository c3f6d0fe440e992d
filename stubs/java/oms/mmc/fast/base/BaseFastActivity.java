/*
 * Stand-in for the fast kit's activity base (maker's SDK, not served): the subclass makes its view
 * binding, which becomes the content, and then sets up the page.
 */
package oms.mmc.fast.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

public abstract class BaseFastActivity<VB extends ViewBinding> extends AppCompatActivity {
    private VB viewBinding;

    protected abstract VB setupViewBinding();

    protected abstract void initPage();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = setupViewBinding();
        setContentView(viewBinding.getRoot());
        initPage();
    }

    public VB getViewBinding() {
        return viewBinding;
    }

    public Activity getActivity() {
        return this;
    }
}
