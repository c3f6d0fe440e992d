/*
 * Shows a titled, scrollable list of region names. setItems wraps the given array in a private
 * adapter that inflates one text row per entry and recycles rows through a ViewHolder tag, and row
 * clicks go to the listener passed to setItemClick.
 */
package com.velviria.linghit.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velviria.linghit.login.R;

public class CountryListView extends FrameLayout {
    private TextView titleView;
    private ListView listView;

    private String[] items;

    public CountryListView(Context context) {
        super(context);
        initView();
    }

    public CountryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CountryListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Every constructor runs this, so the title and list views exist before setItems or
        // setItemClick can be called.
        FrameLayout.inflate(getContext(), R.layout.linghit_country_list_sheet_view, this);
        titleView = (TextView) findViewById(R.id.linghit_country_list_title);
        titleView.setText("所在地区");
        listView = (ListView) findViewById(R.id.linghit_country_list_view);
    }

    public void setItemClick(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setItems(String[] items) {
        this.items = items;
        // Each call replaces the adapter; the click listener already set on the ListView stays in
        // place.
        listView.setAdapter(new CountryAdapter(getContext(), this.items));
    }

    /**
     * Positions map one-to-one onto array indices, so a click at position 3 corresponds to
     * items[3].
     */
    private static class CountryAdapter extends BaseAdapter {
        private Context context;
        private String[] items;

        public CountryAdapter(Context context, String[] items) {
            this.context = context;
            this.items = items;
        }

        public String getItemText(int position) {
            return items[position];
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return getItemText(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position is returned as the id, so the id passed to the click listener
            // equals the array index too.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A fresh row is inflated only when the ListView has none to recycle; recycled rows
            // reuse the TextView stored in their tag, avoiding findViewById on every bind.
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflating with a null parent means the layout_ attributes on the row layout's
                // root are not applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.linghit_country_sheet_list_item, null);
                holder.textView = (TextView) convertView.findViewById(R.id.linghit_login_country_item_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.textView.setText(getItemText(position));
            return convertView;
        }
    }

    private static class ViewHolder {
        private TextView textView;
    }
}
