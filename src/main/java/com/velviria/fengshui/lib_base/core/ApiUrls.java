/*
 * Singleton that builds full endpoint URLs once, in its static initialiser, by appending fixed
 * paths to the ApiBase hosts. The instance getters only return those precomputed strings.
 */
package com.velviria.fengshui.lib_base.core;

public final class ApiUrls extends ApiBase{

    public static final ApiUrls INSTANCE = new ApiUrls();
    private ApiUrls() {
        super();
    }

    private static final String FENGSHUI_URL;
    private static final String AD_URL;
    private static final String LUOPAN_PIC_URL;

    static {
        // Runs when the class initialises, so the fields are set before any getter can be called.
        FENGSHUI_URL = getBaseUrl() + "/algorithm/mll/fengshui";
        AD_URL = getBaseUrl() + "/cesuan-ad/ad";
        LUOPAN_PIC_URL = getFslpUrl() + "/luopan/pic";
    }

    public final String getAdUrl() {
        return AD_URL;
    }

    public final String getLuopanPicUrl() {
        return LUOPAN_PIC_URL;
    }

    public final String getFengshuiUrl() {
        return FENGSHUI_URL;
    }
}
