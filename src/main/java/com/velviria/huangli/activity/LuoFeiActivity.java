/*
 * Computes today's full almanac and writes three text views. The first is the date with its lunar
 * month and day, and the second is the wealth god's direction. The third holds the joy-god,
 * noble-god and 生门 directions, each formatted through the same huangli_luofei_line string with a
 * name and a direction.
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
 * The wealth-position compass: where today's god of wealth stands, and the other lucky directions.
 */
public class LuoFeiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huangli_luofei);
        // The day is taken once, at creation, so the page keeps that day until the activity is
        // recreated.
        Calendar today = Calendar.getInstance();
        // false is needed: the direction strings are filled only after getAlmanacData's
        // summaryOnly return. 生门 comes from the day's centre star. For example, centre 1 picks
        // FLIGHT[(8 - 1 + 9) % 9] = FLIGHT[7], 正东.
        AlmanacData data = AlmanacUtils.getAlmanacData(this, today, false);
        ((TextView) findViewById(R.id.huangli_luofei_date)).setText(today.get(Calendar.YEAR) + "/" + (today.get(Calendar.MONTH) + 1)
                + "/" + data.solarDay + "　" + data.lunarMonthStr + data.lunarDayStr);
        ((TextView) findViewById(R.id.huangli_luofei_cai)).setText(getString(R.string.huangli_luofei_line, getString(R.string.huangli_caishen), data.caishenfwStr));
        ((TextView) findViewById(R.id.huangli_luofei_others)).setText(getString(R.string.huangli_luofei_line, getString(R.string.huangli_xishen), data.xishenfwStr)
                + "\n" + getString(R.string.huangli_luofei_line, getString(R.string.huangli_guishen), data.guishenfwStr)
                + "\n" + getString(R.string.huangli_luofei_line, getString(R.string.huangli_shengmen), data.shengmenfwStr));
    }
}
