/*
 * Stand-in for the Facebook SDK's login screen (a sign-in service, not rebuilt here; Facebook is
 * needed at run time): the Google stand-in's account screen, asking about the Facebook account on
 * this device, a stand-in one made when first asked for and kept while the app runs. "继续"
 * answers RESULT_OK, "取消" or Back answers RESULT_CANCELED; the CallbackManager hands the answer
 * to LoginManager.
 */
package com.facebook;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import java.util.UUID;

public class FacebookActivity extends SignInHubActivity {
    private static String[] device;

    /** The account on this device: id, name and e-mail. */
    public static synchronized String[] account() {
        if (device == null) {
            String id = String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits()));
            device = new String[]{id, "Facebook用户", "f" + id.substring(0, 8) + "@facebook.example"};
        }
        return device;
    }

    @Override
    protected String shownAccount() {
        return "Facebook: " + account()[1] + "\n" + account()[2];
    }
}
