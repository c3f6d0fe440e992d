/*
 * Reads the day from the intent and computes its almanac in summary mode, which is enough for this
 * page. It then writes the date line and the full yi and ji lists.
 */
package com.velviria.huangli.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velviria.huangli.R;
import com.velviria.huangli.bean.AlmanacData;
import com.velviria.huangli.util.AlmanacUtils;

import java.util.Calendar;

/**
 * Every yi and ji of the day whose time is in the "ext_data" extra (today without one).
 */
public class HuangliDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huangli_detail);
        Calendar day = Calendar.getInstance();
        // -1 marks a missing extra. In that case day keeps the current time.
        long time = getIntent().getLongExtra("ext_data", -1L);
        if (time != -1L) {
            day.setTimeInMillis(time);
        }
        // Summary mode still fills solarDay, the lunar month and day, and yidata/jidata. Both
        // lists come joined with "#", and the lines below turn that into full-width spaces.
        // Calendar.MONTH counts from 0, so 1 is added for display.
        AlmanacData data = AlmanacUtils.getAlmanacData(this, day, true);
        ((TextView) findViewById(R.id.huangli_detail_date)).setText(day.get(Calendar.YEAR) + "/" + (day.get(Calendar.MONTH) + 1)
                + "/" + data.solarDay + "　" + data.lunarMonthStr + data.lunarDayStr);
        ((TextView) findViewById(R.id.huangli_detail_yi)).setText(data.yidata.replace("#", "　"));
        ((TextView) findViewById(R.id.huangli_detail_ji)).setText(data.jidata.replace("#", "　"));
    }
}
