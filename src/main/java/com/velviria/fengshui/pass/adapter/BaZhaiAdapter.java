/*
 * Binds the single header view of a house-layout screen: a floor-plan picture, a scene selector
 * and a ring of direction items inside a percent frame layout. Selection state and callbacks
 * (selectedIndex, selectedType, fangWeiBeans, payFlags, matchKey, selectedPayservice,
 * notifySceneSelected, selectFangWei) come from BaZhaiBaseAdapter. bindViewHolder stores the bound
 * holder in a field, and refreshSelection and setSelectedTitle then work on that stored holder, so
 * they need a bind to have happened first. The picture comes from imagePath through ImageLoader2
 * when that path is set; otherwise it is decoded from the TouchData URI, and the saved rotation,
 * scale and translation are applied again.
 */
package com.velviria.fengshui.pass.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.FslpBaseApplication;
import com.velviria.fengshui.lib_base.bean.BaZhaiDetailData;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.pass.direction.DirectionUtils;
import com.velviria.fengshui.pass.module.TouchData;
import com.velviria.fengshui.pass.utils.BitmapUtil;
import com.velviria.fengshui.pass.view.FslpSelectView;
import com.zhy.android.percent.support.PercentFrameLayout;

import java.util.HashMap;
import java.util.List;

import mmc.image.ImageLoader2;

public class BaZhaiAdapter extends BaZhaiBaseAdapter<List<Integer>> {

    /**
     * Static, so every instance shares one map, and each constructor call puts the same eight keys
     * again, overwriting the earlier values. It maps a scene title to a position in the selector's
     * list, which onItemClick uses to scroll.
     */
    private final static HashMap<String, Integer> roomIndexMap = new HashMap<>();

    private TouchData touchData;
    private Uri imageUri;

    private BaZhaiViewHolder holder;
    public FrameLayout picFrame;

    private String imagePath;

    public BaZhaiAdapter(Activity activity, int viewType, TouchData touchData, String imagePath) {
        super(activity, viewType);
        this.touchData = touchData;
        // imageUri stays null when touchData is null or has an empty URI string; it is only read
        // in the bind branch taken when imagePath is empty.
        if (touchData != null && !TextUtils.isEmpty(touchData.getImageUri())) {
            this.imageUri = Uri.parse(touchData.getImageUri());
        }

        this.imagePath = imagePath;


        // 建立场景名称与角标之间的映射关系
        HashMap<String, Integer> map = roomIndexMap;
        // Keys are resolved resource strings, so every title the selector reports to onItemClick
        // must equal one of these texts for the lookup there to return an index.
        map.put(activity.getResources().getString(R.string.balcony), 5);
        map.put(activity.getResources().getString(R.string.gate), 4);
        map.put(activity.getResources().getString(R.string.washroom), 3);
        map.put(activity.getResources().getString(R.string.saloon), 2);
        map.put(activity.getResources().getString(R.string.kitchen), 1);
        map.put(activity.getResources().getString(R.string.restaurant), 0);
        map.put(activity.getResources().getString(R.string.badroom), 7);
        map.put(activity.getResources().getString(R.string.library), 6);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_house_bazhai_top_view, parent, false);
        return new BaZhaiViewHolder(view);
    }

    @Override
    public void refreshSelection() {
        // Clears the selector first, then sets the selected flag only on the ring item whose index
        // equals selectedIndex. The bound childCount - 1 leaves the last child of wheelLayout out:
        // with 9 children, indexes 0 to 7 are visited. Each visited child is cast to LinearLayout
        // with a TextView as its first child.
        holder.selectView.resetSelection();
        for (int i=0; i<holder.wheelLayout.getChildCount() - 1; i++) {
            LinearLayout itemView = (LinearLayout) holder.wheelLayout.getChildAt(i);
            TextView itemTv = (TextView) itemView.getChildAt(0);
            if (selectedIndex == i) {
                itemTv.setSelected(true);
            } else {
                itemTv.setSelected(false);
            }
        }
    }

    @Override
    public void setSelectedTitle(String selectedTitle) {
        holder.selectView.selectByKey(selectedTitle);
    }

    @Override
    public boolean isForViewType(List<Integer> item, int index) {
        // item.get(index) is an Integer and is unboxed for the comparison, so position index
        // belongs to this adapter when its value is 0.
        return item.get(index) == 0;
    }

    @Override
    public void bindViewHolder(List<Integer> item, int position, @NonNull RecyclerView.ViewHolder holder) {
        // Kept in a field so refreshSelection, setSelectedTitle and the scroll in onItemClick can
        // reach the views after binding.
        this.holder = (BaZhaiViewHolder) holder;
        if (!TextUtils.isEmpty(imagePath)) {
            ImageLoader2.getInstance().displayImage(activity, imagePath, this.holder.picView, 0);
        } else {
            // Fallback path: the decoded bitmap gets the same scale on X and Y, plus the rotation
            // and translation stored in touchData.
            Bitmap bitmap = BitmapUtil.decodeSampledBitmap(activity.getApplicationContext(), imageUri);
            this.holder.picView.setImageBitmap(bitmap);
            this.holder.picView.setRotation(touchData.getRotation());
            this.holder.picView.setScaleY(touchData.getScale());
            this.holder.picView.setScaleX(touchData.getScale());
            this.holder.picView.setTranslationX(touchData.getX());
            this.holder.picView.setTranslationY(touchData.getY());
        }

        // A selection logs an analytics event with the title. A click also scrolls the selector's
        // list to the position that roomIndexMap gives for that title.
        this.holder.selectView.setListener(new FslpSelectView.OnItemSelectListener() {
            @Override
            public void onItemSelected(String key, String title) {
                notifySceneSelected(key);
                CommonUtils.logEvent(FslpBaseApplication.instance, "V373_huxing_changjing_click", title);
            }
            @Override
            public void onItemClick(String key, String title) {
                notifySceneSelected(key);
                // Reads the holder field when the click happens, so it uses whichever holder was
                // bound most recently.
                BaZhaiAdapter.this.holder.selectView.getRecyclerView().scrollToPosition(roomIndexMap.get(title));
            }
        });

        // Applied after the listener is attached, so the selector starts on selectedType.
        this.holder.selectView.selectByKey(selectedType);

        // Each FangWeiBean is drawn into the wheelLayout child at the same index. wheelLayout
        // therefore needs at least fangWeiBeans.size() LinearLayout children, each with a TextView
        // at child 0 and an ImageView at child 1.
        for (int i=0; i<fangWeiBeans.size(); i++) {
            final int itemIndex = i;
            final BaZhaiDetailData.FangWeiBean fangWei = fangWeiBeans.get(itemIndex);
            LinearLayout itemView = (LinearLayout) this.holder.wheelLayout.getChildAt(itemIndex);
            TextView itemTv = (TextView) itemView.getChildAt(0);
            // The background is changed only when the item has a payservice; for example, if
            // matchesFlag returns true, the item gets the has-pay drawable. An empty payservice
            // leaves the current background untouched.
            if (!TextUtils.isEmpty(fangWei.getPayservice())) {
                int bgRes = DirectionUtils.matchesFlag(payFlags, fangWei.getPayservice()) ?
                    R.drawable.fslp_house_bb_haspay_bg : R.drawable.fslp_house_bb_nopay_bg;
                itemTv.setBackgroundResource(bgRes);
            }
            ImageView gateIv = (ImageView) itemView.getChildAt(1);
            itemTv.setText(fangWei.getMingCheng());
            if (fangWei.getGate() == 1) {
                gateIv.setVisibility(View.VISIBLE);
            } else {
                gateIv.setVisibility(View.GONE);
            }
            // With matchKey set, the item whose payservice equals selectedPayservice is
            // highlighted; equals is called on selectedPayservice, so it must be non-null.
            // Otherwise the item with gate == 1 is highlighted.
            boolean isSelected = matchKey ? selectedPayservice.equals(fangWei.getPayservice()) : fangWei.getGate() == 1;
            if (isSelected) {
                itemTv.setSelected(true);
            } else {
                itemTv.setSelected(false);
            }
            // The click stores the index before calling selectFangWei, so a later refreshSelection
            // highlights this item. itemIndex is a final copy of i so the listener can capture it.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedIndex = itemIndex;
                    selectFangWei(fangWei);
                    CommonUtils.logEvent(activity.getBaseContext(), "V373_huxing_fanwei_click", fangWei.getMingCheng());
                }
            });
        }
    }

    private class BaZhaiViewHolder extends RecyclerView.ViewHolder {

        private ImageView picView;
        private FslpSelectView selectView;
        private PercentFrameLayout wheelLayout;

        public BaZhaiViewHolder(@NonNull View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.fslp_house_bazhai_pic_iv);
            // Creating the holder also writes the outer adapter's public picFrame field; the
            // holder created last sets the value.
            picFrame = itemView.findViewById(R.id.fslp_house_bazhai_pic_ft);
            selectView = itemView.findViewById(R.id.fslp_bazhai_adapter_top_sv);
            wheelLayout = itemView.findViewById(R.id.fslp_house_bazhai_wei_plt);
        }
    }
}
