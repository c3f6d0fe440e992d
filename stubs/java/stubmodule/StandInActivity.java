/*
 * The plain screen that stands for an outside module the app opens (the maker's bazi, ziwei, fu
 * and lamp modules, which are not served): it says which module it stands for and shows the data
 * the app handed over (the extras of a route's bundle when no data string was given).
 */
package stubmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

public class StandInActivity extends Activity {
    public static final String EXTRA_WHAT = "standin_what";
    public static final String EXTRA_DATA = "standin_data";

    /** Opens the stand-in screen for the named module with the data the caller passes. */
    public static void open(Context context, String what, String data) {
        open(context, StandInActivity.class, what, data);
    }

    protected static void open(Context context, Class<? extends StandInActivity> screen, String what, String data) {
        Intent intent = new Intent(context, screen);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_WHAT, what);
        intent.putExtra(EXTRA_DATA, data);
        context.startActivity(intent);
    }

    /** What this screen stands for when the intent does not say. */
    protected String describe() {
        return "an outside module";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String what = getIntent().getStringExtra(EXTRA_WHAT);
        String data = getIntent().getStringExtra(EXTRA_DATA);
        Bundle extras = getIntent().getExtras();
        if (TextUtils.isEmpty(data) && extras != null && !extras.containsKey(EXTRA_WHAT)) {
            StringBuilder given = new StringBuilder();
            for (String key : extras.keySet()) {
                given.append(given.length() == 0 ? "" : ", ").append(key).append(" = ").append(extras.get(key));
            }
            data = given.toString();
        }
        StringBuilder text = new StringBuilder("Stand-in for ")
                .append(TextUtils.isEmpty(what) ? describe() : what)
                .append(".\nThe module itself is not part of this build.");
        if (!TextUtils.isEmpty(data)) {
            text.append("\n\nData: ").append(data);
        }
        TextView view = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        setContentView(view);
        setTitle(what == null ? describe() : what);
    }
}
