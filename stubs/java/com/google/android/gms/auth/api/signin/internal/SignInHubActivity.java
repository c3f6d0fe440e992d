/*
 * Stand-in for Google Sign-In's account screen (a sign-in service, not rebuilt here; Play services
 * are needed at run time): it shows the Google account on this device and asks whether to go on.
 * "继续" answers RESULT_OK, "取消" or Back answers RESULT_CANCELED; GoogleSignIn reads the answer.
 * The Facebook stand-in's login screen is this screen with its own account.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText(shownAccount());
        body.addView(text);
        for (final int id : new int[]{android.R.id.button1, android.R.id.button2}) {
            Button button = new Button(this);
            button.setId(id);
            button.setText(id == android.R.id.button1 ? "继续" : "取消");
            button.setOnClickListener(v -> {
                if (id == android.R.id.button1) setResult(RESULT_OK, new Intent());
                finish();
            });
            body.addView(button);
        }
        setContentView(body);
    }

    /** The account asked about, as the screen shows it. */
    protected String shownAccount() {
        GoogleSignInAccount account = GoogleSignInAccount.onThisDevice();
        return "Google: " + account.getDisplayName() + "\n" + account.getEmail();
    }
}
