/*
 * Shows compass entries as rows with an icon and a title, and places a cover view over rows the
 * user cannot open yet. The context is captured in onCreateViewHolder and later feeds the purchase
 * state and the per-title watch-time lookup, so binding and clicks rely on a holder having been
 * created first. A row is uncovered when it is the first row, when the purchase state reports the
 * PC service, or when the saved watch time for its title falls on the current day. A tap goes from
 * the per-row listener through onItemClick to the registered OnCompassClickListener, along with a
 * freshly read PC-service flag.
 */
package com.velviria.fengshui.pass.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.purchase.PurchaseState;
import com.velviria.fengshui.lib_base.utils.PrefsUtils;
import com.velviria.fengshui.pass.module.bean.CompassBean;
import com.velviria.fengshui.pass.utils.CalendarUtils;

import oms.mmc.util.DisplayUtils;

import java.util.List;

public class CompassAdapter extends RecyclerView.Adapter<CompassAdapter.CompassViewHolder> {
    private List<CompassBean> items;
    private final Activity activity;
    private OnCompassClickListener listener;
    /**
     * Cached purchase state used while binding. It is created on the first bind and replaced by
     * refreshHelper.
     */
    private PurchaseState helper;
    private Context context;
    /**
     * When false, isLocked returns false for every entry, so only the first row and the PC service
     * can remove covers.
     */
    private boolean clickable = true;

    public CompassAdapter(Activity activity) {
        this.activity = activity;
    }

    private void notifyClick(int position, CompassBean data, View view) {
        if (listener != null) {
            // A new PurchaseState is built on every click instead of reusing the cached one, so
            // the listener receives the flag as it stands at click time.
            PurchaseState helper = new PurchaseState(context);
            listener.onCompassClick(helper.hasPcService(), position, data);
        }
    }

    /**
     * Returns true when the watch-video time saved under this entry's title is on today's date. In
     * onBindViewHolder a true result hides the cover.
     */
    public boolean isLocked(CompassBean data) {
        if (!clickable) {
            return false;
        }
        return CalendarUtils.isSameDayAsMillis(PrefsUtils.getWatchVideoTime(context, data.getTitle()));
    }


    public void onItemClick(int position, CompassBean data, View view) {
        notifyClick(position, data, view);
    }

    @Override
    public void onBindViewHolder(CompassViewHolder holder, final int position) {
        final CompassBean data = items.get(position);
        if (helper == null) {
            helper = new PurchaseState(context);
        }
        // The icon is requested at 50dp square, converted to pixels for this activity, so Glide
        // decodes it at the cell size.
        int iconSizePx = DisplayUtils.dipToPx(activity, 50.0f);
        RequestBuilder<Drawable> load = Glide.with(activity).load(data.getImg());
        RequestOptions requestOptions = new RequestOptions().override(iconSizePx, iconSizePx);
        load.apply(requestOptions);
        load.into(holder.image);
        holder.nameText.setText(data.getTitle());
        // The first row is never covered. For example, row 2 stays covered unless hasPcService()
        // is true or its title was watched today.
        if (position == 0 || helper.hasPcService() || isLocked(data)) {
            holder.cover.setVisibility(View.GONE);
        } else {
            holder.cover.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new ItemClickListener(this, position, data));
    }

    @Override
    public CompassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new CompassViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_luopan, parent, false)
        );
    }

    public void setOnCompassClickListener(OnCompassClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<CompassBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * Rebuilds the cached purchase state and rebinds every row, so covers reflect a change in
     * purchases.
     */
    public void refreshHelper() {
        helper = new PurchaseState(context);
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Forwards the bound position and entry to the outer adapter's onItemClick. The adapter
     * argument passed to the constructor is not kept.
     */
    private class ItemClickListener implements View.OnClickListener {
        private final int position;
        private final CompassBean data;

        public ItemClickListener(CompassAdapter listener, int position, CompassBean data) {
            this.position = position;
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            onItemClick(position, data, v);
        }
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    public static class CompassViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView nameText;
        private final ConstraintLayout cover;

        public CompassViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.luopanImg);
            cover = itemView.findViewById(R.id.cover);
            nameText = itemView.findViewById(R.id.luopanName);
        }
    }

    public interface OnCompassClickListener {
        void onCompassClick(boolean hasPcService, int position, CompassBean data);
    }
}
