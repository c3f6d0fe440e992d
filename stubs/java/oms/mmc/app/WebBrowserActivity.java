/*
 * Stand-in for the maker's in-app browser screen (oms.mmc SDK, not served): it reads the web
 * params from the intent, shows their title in the top bar and puts a web fragment for them in
 * its container.
 */
package oms.mmc.app;

import android.os.Bundle;
import android.widget.FrameLayout;

import oms.mmc.R;
import oms.mmc.app.fragment.WebBaseFragment;
import oms.mmc.web.WebIntentParams;

public class WebBrowserActivity extends BaseMMCActionBarActivity {
    public static final String EXTRA_PARAMS = "com_velviria_web_intent_params";

    protected WebBaseFragment webFragment;
    protected String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebIntentParams params = getIntent().getParcelableExtra(EXTRA_PARAMS);
        if (params == null) {
            finish();
            return;
        }
        mTitle = params.getTitle();
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.com_velviria_frame_container);
        setContentView(container);
        initEvent(params);
    }

    protected void initEvent(WebIntentParams params) {
        webFragment = WebBaseFragment.newInstance(params);
        replaceFragmentNo(R.id.com_velviria_frame_container, webFragment);
    }
}
