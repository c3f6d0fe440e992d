/*
 * Shows a timed calibration animation. A CountDownTimer runs for 5000 ms and ticks about every 300
 * ms, rewriting a percentage label on each tick and a completion message at the end. onDestroy
 * cancels the timer.
 */
package com.velviria.fengshui.pass.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.velviria.fengshui.R;

public class MakeLuoPanCorrectActivity extends FslpBaseActivity {
    private TextView valueView;
    private TextView alertView;
    private CountDownTimer timer;
    @Override
    protected void setupTopTitle(TextView title) {
        super.setupTopTitle(title);
        title.setText(R.string.fslp_make_correct_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_luo_pan_correct);
        valueView = findViewById(R.id.fslp_make_correct_value);
        alertView = findViewById(R.id.fslp_make_correct_alert);
        alertView.setText(getString(R.string.fslp_make_correct_alert));

        timer = new CountDownTimer(5000, 300) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Dividing by 5000.0 keeps this floating-point; an integer division would print 0%
                // until the end. Example: 3500 ms left gives 1 - 0.7 = 0.3, shown as 30%. The cast
                // truncates, and the last tick may show below 100% before onFinish.
                valueView.setText("校准中：" + ((int)(100 * (1- millisUntilFinished / 5000.0))) + "%");
            }

            @Override
            public void onFinish() {
                valueView.setText("校准完成！");
            }
        };
        timer.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Cancelling keeps ticks from writing to views after the activity is gone.
            timer.cancel();
        }
    }
}
