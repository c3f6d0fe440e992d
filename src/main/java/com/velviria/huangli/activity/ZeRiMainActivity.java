/*
 * Searches the next DAYS days for the matter typed in and lists each match with its weekday and
 * lunar date. days and the adapter are filled in the same order, so list row i is days.get(i). A
 * tap sends that day's time to HuangliActivity. Each search clears both lists before refilling
 * them.
 */
package com.velviria.huangli.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.velviria.huangli.R;
import com.velviria.huangli.bean.AlmanacData;
import com.velviria.huangli.util.AlmanacUtils;
import com.velviria.huangli.util.WeekdayUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Date selection: the coming days whose yi holds the matter typed in; a day opens its almanac.
 */
public class ZeRiMainActivity extends AppCompatActivity {

    /**
     * findDays adds offsets 0 to 89 to now, so today counts as the first of the 90 days.
     */
    private static final int DAYS = 90;
    private final List<Calendar> days = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huangli_zeri);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = findViewById(R.id.huangli_zeri_days);
        list.setAdapter(adapter);
        // The row position indexes days directly, which depends on search adding adapter rows in
        // the same order as days.
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, HuangliActivity.class)
                .putExtra("ext_data", days.get(position).getTimeInMillis())));
        findViewById(R.id.huangli_zeri_search).setOnClickListener(v -> search());
    }

    private void search() {
        // Trimming makes input made only of spaces count as empty, so no search runs for it.
        String matter = ((EditText) findViewById(R.id.huangli_zeri_matter)).getText().toString().trim();
        days.clear();
        // Both lists are cleared together so row positions and days stay aligned.
        adapter.clear();
        if (!matter.isEmpty()) {
            // A day matches only when one of its yi items equals the whole matter, because
            // List.contains compares whole elements. Part of an item's text matches nothing.
            days.addAll(AlmanacUtils.findDays(Calendar.getInstance(), DAYS, matter));
        }
        for (Calendar day : days) {
            // The almanac is computed again for each found day, in summary mode, to get the day of
            // month and the lunar date for the row.
            AlmanacData data = AlmanacUtils.getAlmanacData(this, day, true);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and is passed to WeekdayUtils
            // as text.
            adapter.add(day.get(Calendar.YEAR) + "/" + (day.get(Calendar.MONTH) + 1) + "/" + data.solarDay + " 星期"
                    + WeekdayUtils.getWeekdayName(String.valueOf(day.get(Calendar.DAY_OF_WEEK))) + "　" + data.lunarMonthStr + data.lunarDayStr);
        }
        // The empty notice shows only after a non-empty search found nothing. Blank input hides
        // it.
        findViewById(R.id.huangli_zeri_empty).setVisibility(!matter.isEmpty() && days.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
