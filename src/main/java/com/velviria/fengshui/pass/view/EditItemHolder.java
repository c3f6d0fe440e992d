package com.velviria.fengshui.pass.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the swipe-to-delete lists built on EditLayout. Subclasses say where each view of
 * their row layout is; the pre-delete button is the contentView whose touch slides the row open.
 */
public abstract class EditItemHolder extends RecyclerView.ViewHolder {

    public EditLayout editLayout;
    public View contentView;
    public TextView nameText;
    public TextView locationText;
    public TextView buyItemText;
    public View deleteView;
    public ImageView huxingImage;

    public EditItemHolder(View itemView) {
        super(itemView);
        // These finders run inside the constructor, before the subclass's own fields are set. An
        // implementation may use only itemView.
        editLayout = findEditLayout(itemView);
        contentView = findPreDeleteView(itemView);
        // Returning a view that is not a TextView throws ClassCastException here.
        nameText = (TextView) findNameText(itemView);
        locationText = (TextView) findLocationText(itemView);
        buyItemText = (TextView) findBuyItemText(itemView);
        deleteView = findDeleteView(itemView);
        huxingImage = findHuxingImage(itemView);
    }

    public abstract View findDeleteView(View itemView);

    public abstract EditLayout findEditLayout(View itemView);

    public abstract ImageView findHuxingImage(View itemView);

    public abstract View findPreDeleteView(View itemView);

    public abstract View findBuyItemText(View itemView);

    public abstract View findLocationText(View itemView);

    public abstract View findNameText(View itemView);
}
