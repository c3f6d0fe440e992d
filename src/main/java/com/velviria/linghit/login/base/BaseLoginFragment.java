/*
 * Puts each subclass's own content inside a shared layout that holds a LoginTitleBar and a
 * FrameLayout container. Subclasses build their content in createContentView. The content is added
 * to the container to fill it, and the wrapper is returned as the fragment's view. titleBar is
 * assigned in onCreateView, so getTitleBar returns null before that runs.
 */
package com.velviria.linghit.login.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velviria.linghit.login.R;

import oms.mmc.app.fragment.BaseFragment;

public abstract class BaseLoginFragment extends BaseFragment {
    public LoginTitleBar titleBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = createContentView(inflater, container, savedInstanceState);

        // The layout is inflated with a null parent, so the layout_ attributes on its root tag are
        // not applied.
        View rootView = inflater.inflate(R.layout.linghit_login_base_frag,null);
        titleBar = (LoginTitleBar) rootView.findViewById(R.id.linghit_login_title);
        FrameLayout contaienrLayout = (FrameLayout)rootView.findViewById(R.id.linghit_login_frag_container);
        contaienrLayout.addView(contentView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        return rootView;
    }

    public boolean onBackPressed()
    {
        return false;
    }

    public void initData()
    {
    }



    public abstract View createContentView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle);



    public LoginTitleBar getTitleBar()
    {
        return this.titleBar;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // On back, the host activity is finished, and the key is still passed on; the result
            // comes from super.onKeyDown.
            getActivity().finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
