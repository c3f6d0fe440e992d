/*
 * The customer-chat stand-in's screen (see Unicorn): its title, a line saying that it stands for
 * the chat service, and the user id, user fields and source it was opened with.
 */
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows only static lines of text, unlike Qiyu's activity of this name, which hosts the live chat
 * with an agent.
 */
public class ServiceMessageActivity extends Activity {
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_USER_ID = "userId";
    static final String EXTRA_USER_DATA = "userData";
    static final String EXTRA_SOURCE = "source";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        addLine(layout, getIntent().getStringExtra(EXTRA_TITLE), 20);
        addLine(layout, "This screen stands for the customer chat service, which can't be reached here.", 14);
        addLine(layout, "User id: " + getIntent().getStringExtra(EXTRA_USER_ID), 14);
        addLine(layout, "User info: " + getIntent().getStringExtra(EXTRA_USER_DATA), 14);
        addLine(layout, "Source: " + getIntent().getStringExtra(EXTRA_SOURCE), 14);
        setContentView(layout);
    }

    private void addLine(LinearLayout layout, String text, int sizeSp) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(0xFF222222);
        view.setPadding(0, 0, 0, sizeSp);
        layout.addView(view);
    }
}
