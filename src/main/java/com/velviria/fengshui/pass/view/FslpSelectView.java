/*
 * Shows a marker image above a horizontal carousel of eight room options that loops endlessly,
 * scales items toward the centre and snaps so one item sits in the middle. The adapter builds a
 * fixed list in the key order restaurant, kitchen, saloon, washroom, gate, balcony, study,
 * bedroom, and selectByKey maps those same keys to positions 0 to 7. When the layout manager
 * reports a newly centred page, the view stores it in selectedIndex, tells the listener, marks
 * only that item as checked and rebinds every row. Tapping a row scrolls to it and reports a click
 * through a separate callback.
 */
package com.velviria.fengshui.pass.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.leochuan.ScaleLayoutManager;
import com.leochuan.ViewPagerLayoutManager;
import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.module.OptionItem;

import java.util.ArrayList;
import java.util.List;

public class FslpSelectView extends LinearLayout {
    private FslpSelectAdapter adapter;
    private RecyclerView recyclerView;
    private Context context;
    private ScaleLayoutManager layoutManager;
    private OnItemSelectListener listener;
    /**
     * Position last reported as centred. The value -1 means none, so the next page report is
     * handled even if it repeats an earlier position.
     */
    private int selectedIndex = -1;

    public FslpSelectView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initViews();
    }

    private void initViews() {
        this.setOrientation(VERTICAL);
        ImageView markIV = new ImageView(context);
        markIV.setImageResource(R.drawable.fslp_bazhai_down_mark);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.setMargins(0, 0, 0, -20);
        addView(markIV, lp);

        recyclerView = new RecyclerView(context);
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        addView(recyclerView, lp);

        initPager();
    }

    public void resetSelection() {
        // Clearing the stored position first means a later page report for the gate position is
        // not ignored as a repeat.
        selectedIndex = -1;
        // 重置为大门
        selectByKey("gate");
    }

    private void initPager() {
        layoutManager = new ScaleLayoutManager(context, 0, 0, false);
        com.leochuan.CenterSnapHelper snapHelper = new com.leochuan.CenterSnapHelper();
        // Infinite mode lets the carousel wrap from the last item back to the first. Up to five
        // items are laid out at once, and the side items shrink to 75 percent.
        layoutManager.setInfinite(true);
        layoutManager.setMaxVisibleItemCount(5);
        layoutManager.setMinScale(0.75f);
        layoutManager.setMoveSpeed(0.65f);
        layoutManager.setReverseLayout(false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FslpSelectAdapter();
        recyclerView.setAdapter(adapter);

        recyclerView.setFocusableInTouchMode(false);
        // The snap helper settles each scroll with one item centred.
        snapHelper.attachToRecyclerView(recyclerView);

        layoutManager.setOnPageChangeListener(new ViewPagerLayoutManager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int position) {
                // Repeated reports for the same centred item are ignored, so the listener fires
                // once per change.
                if (selectedIndex == position) {
                    return;
                }
                selectedIndex = position;
                mlxy.utils.LogUtils.log("循环的位置：" + position);
                List<OptionItem> list = adapter.getItems();
                if (listener != null) {
                    System.out.println("日志：" + list.get(position).sceneKey + "," + list.get(position).title);
                    // The listener receives the scene key, such as gate, and the title read from
                    // the string resources.
                    listener.onItemSelected(list.get(position).sceneKey, list.get(position).title);
                }

                // Only the item at position stays checked. The full rebind below lets
                // onBindViewHolder turn that flag into the icon's selected state.
                for (int index = 0; index < list.size(); index++) {
                    OptionItem info = list.get(index);
                    if (position == index) {
                        info.checked = true;
                    } else {
                        info.checked = false;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        // 默认选中大门
        layoutManager.scrollToPosition(4);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * 选中默认的位置；
     *
     * @param key 位置的标识，如gate
     */
    public void selectByKey(String key) {
        // Keys follow the adapter's list order. An unrecognised or null key leaves position at 0,
        // the restaurant entry; for example, study gives 6 and the carousel scrolls there.
        int position = 0;
        if ("restaurant".equals(key)) {
            position = 0;
        } else if ("kitchen".equals(key)) {
            position = 1;
        } else if ("saloon".equals(key)) {
            position = 2;
        } else if ("washroom".equals(key)) {
            position = 3;
        } else if ("gate".equals(key)) {
            position = 4;
        } else if ("balcony".equals(key)) {
            position = 5;
        } else if ("study".equals(key)) {
            position = 6;
        } else if ("bedroom".equals(key)) {
            position = 7;
        }
        layoutManager.scrollToPosition(position);
        // 清空一下记录状态
        selectedIndex = -1;
        adapter.notifyDataSetChanged();
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the eight options in a fixed order and reads the enclosing view's context to load
     * their titles from resources.
     */
    public class FslpSelectAdapter extends RecyclerView.Adapter<FslpSelectAdapter.ItemViewHolder> {
        private List<OptionItem> items;

        public FslpSelectAdapter() {
            // items is still null when the constructor starts, so a new list is always created
            // before the eight entries are added.
            if (items == null) {
                items = new ArrayList<>();
            }
            items.add(new OptionItem(R.drawable.fslp_select_canting_top,
                    context.getResources().getString(R.string.fslp_data_bj_canting), "restaurant"));
            items.add(new OptionItem(R.drawable.fslp_select_chufang_top,
                    context.getResources().getString(R.string.fslp_data_bj_chufang), "kitchen"));
            items.add(new OptionItem(R.drawable.fslp_select_keting_top,
                    context.getResources().getString(R.string.fslp_data_bj_keting), "saloon"));
            items.add(new OptionItem(R.drawable.fslp_select_weishengjian_top,
                    context.getResources().getString(R.string.fslp_data_bj_weishengjiang), "washroom", true));
            items.add(new OptionItem(R.drawable.fslp_select_damen_top,
                    context.getResources().getString(R.string.fslp_data_bj_damen), "gate", true, true));
            items.add(new OptionItem(R.drawable.fslp_select_yangtai_top,
                    context.getResources().getString(R.string.fslp_data_bj_yangtai), "balcony", true));
            items.add(new OptionItem(R.drawable.fslp_select_shufang_top,
                    context.getResources().getString(R.string.fslp_data_bj_shufang), "study"));
            items.add(new OptionItem(R.drawable.fslp_select_woshi_top,
                    context.getResources().getString(R.string.fslp_data_bj_woshi), "bedroom"));
        }

        public List<OptionItem> getItems() {
            return items;
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            holder.selectedIcon.setBackgroundResource(items.get(position).iconRes);
            OptionItem item = items.get(position);
            if (item.checked) {
                holder.selectedIcon.setSelected(true);
            } else {
                holder.selectedIcon.setSelected(false);
            }
            holder.titleView.setText(item.title);
            // INVISIBLE rather than GONE keeps the badge's space in the row whether or not the
            // item is free.
            if (item.free) {
                holder.freeIcon.setVisibility(View.VISIBLE);
            } else {
                holder.freeIcon.setVisibility(View.INVISIBLE);
            }
            // A new listener is attached on every bind and tied to the position given here. A tap
            // scrolls the carousel there and reports the item's key and title; the checked flags
            // are left to the page-selected path.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getRecyclerView().scrollToPosition(position);
                    if (listener != null) {
                        listener.onItemClick(adapter.getItems().get(position).sceneKey, adapter.getItems().get(position).title);
                    }
                }
            });
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_bazhai_top_rv, parent, false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            ImageView selectedIcon;
            ImageView freeIcon;
            TextView titleView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                selectedIcon = itemView.findViewById(R.id.fslp_bazhai_top_sel_item_iv);
                freeIcon = itemView.findViewById(R.id.fslp_bazhai_top_free_item_iv);
                titleView = itemView.findViewById(R.id.fslp_bazhai_top_sel_item_tv);
            }
        }
    }

    /**
     * Separates selection by scrolling, reported once per newly centred item, from direct taps on
     * an item. Both callbacks pass the option's scene key and title.
     */
    public interface OnItemSelectListener {
        /**
         * 滚动选中
         *
         * @param content 内容 如kitchen 厨房
         * @param title   标题
         */
        void onItemSelected(String content, String title);

        /**
         * 点击事件；
         *
         * @param content 内容 如kitchen 厨房
         * @param title   标题
         */
        void onItemClick(String content, String title);
    }
}
