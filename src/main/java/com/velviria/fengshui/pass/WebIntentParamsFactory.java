package com.velviria.fengshui.pass;

import com.velviria.fengshui.lib_base.utils.WebLauncher;

import oms.mmc.web.WebIntentParams;

/**
 * Builds the launch parameters of an in-app web page.
 */
public class WebIntentParamsFactory {

    /**
     * The app's common web settings for the GM or the domestic build, with the page's url and
     * title.
     */
    public static WebIntentParams buildWebParams(String url, String title, boolean gm) {
        // The common settings are built first, so the url and title set below replace any the base
        // put in.
        WebIntentParams params = WebLauncher.buildWebParams(gm);
        params.setUrl(url);
        params.setTitle(title);
        return params;
    }
}
