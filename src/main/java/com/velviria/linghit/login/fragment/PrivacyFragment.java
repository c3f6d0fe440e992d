/*
 * Shows a static privacy text screen: onViewCreated sets the title, then fills the text view from
 * a string resource.
 */
package com.velviria.linghit.login.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velviria.linghit.login.R;
import com.velviria.linghit.login.base.BaseLoginFragment;

public class PrivacyFragment extends BaseLoginFragment {

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.linghit_privacy_frag, container, false);
    }

    /**
     * 设置标题
     */
    protected void updateTitle() {
        getTitleBar().setTitle(R.string.linghit_login_login_regist2);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateTitle();

        TextView privacyTv = (TextView) view.findViewById(R.id.linghit_privacy_tv);
        privacyTv.setText(R.string.linghit_privacy_txt);
    }
}
