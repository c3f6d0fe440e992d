/*
 * Base adapter for a paged list whose item rows can slide to reveal edit controls. Once a full
 * page of items is present, the list ends with a load-more footer row. Subclasses create and bind
 * the item holders, which must be EditItemHolder, and implement loadMore. The base class tracks
 * every EditLayout it has bound, so edit mode can be switched on all of them at once. showLoading
 * and showNoMore set footerState and refresh the footer row, while appendItems inserts the next
 * page and clears loadingMore.
 */
package com.velviria.fengshui.pass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.view.EditItemHolder;
import com.velviria.fengshui.pass.view.EditLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以编辑/删除的，具有滑动效果的多类型item列表，子类根据不同类型的item，提供不同的createItemViewHolder和bindItemViewHolder实现即可。
 * 对外接口：
 * isEditMode:是否处于编辑模式
 * setEditMode:设置是否处于编辑模式
 * setDragListener:设置滑动监听（当前为空实现）
 * appendItems:增加items
 * clearItems:清空items
 * footerState:底部的状态，用来更新相关UI显示
 *
 * @param <T> 绑定数据集合里的元素类型
 */
public abstract class EditableListAdapter<T> extends RecyclerView.Adapter {
    protected Context context;
    private boolean editMode = false;
    /**
     * Holds every EditLayout seen in onBindViewHolder, each added once. setEditMode walks this
     * list, which includes the layouts of holders that are currently off screen.
     */
    private List<EditLayout> editLayouts = new ArrayList<>();
    /**
     * The layout whose back side is currently revealed. onRevealBack sets it, and onShowFront or
     * onSettle clear it, but only when called for that same layout.
     */
    private EditLayout draggingLayout;
    private final static int TYPE_ITEM = 1;
    private final static int TYPE_BOTTOM = 2;
    /**
     * 1 shows a loading label, 2 shows the no-more label and 3 shows a retry label. Any other
     * value, including the initial 0, leaves the footer text as it is.
     */
    public int footerState;
    protected List<T> items;
    /**
     * Set to false by a short list or by the no-more footer. It becomes true again when the footer
     * binds in state 1 or 3.
     */
    boolean hasMore = true;
    /**
     * A footer row exists only when at least this many items are present.
     */
    private int pageSize = 10;
    boolean loadingMore = false;

    public EditableListAdapter(Context context, List<T> items) {
        this.context = context;
        // The caller's list is stored itself, not a copy, so appendItems and clearItems change the
        // caller's list too.
        this.items = items;
    }

    /* 收起所有的滑动部分布局 */
    private void settleAllLayouts() {
        for (EditLayout editLayout : editLayouts) {
            editLayout.settleFrontView();
        }
    }

    /* 展开所有的滑动部分布局 */
    private void prepareAllLayouts() {
        for (EditLayout editLayout : editLayouts) {
            editLayout.dragFrontRight();
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_BOTTOM) {
            viewHolder = new FooterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fslp_record_loadmore_layout, viewGroup, false));
        } else {
            // The subclass receives every viewType except TYPE_BOTTOM.
            viewHolder = createItemViewHolder(viewGroup, viewType);
        }
        return viewHolder;
    }

    protected abstract void loadMore();

    /**
     * 创建对应viewType的ViewHolder，子类实现，viewHolder继承自：EditItemHolder
     */
    public abstract EditItemHolder createItemViewHolder(ViewGroup viewGroup, int viewType);

    /**
     * 绑定ViewHolder，子类实现
     */
    public abstract void bindItemViewHolder(EditItemHolder holder, int position);

    public void setDragListener(EditLayout.OnPositionChangeListener listener) {
    }

    public void appendItems(List list) {
        // The first new row takes the old size as its position. For example, appending 10 items to
        // 10 reports 10 rows inserted from position 10.
        int index = items.size();
        items.addAll(list);
        notifyItemRangeInserted(index, list.size());
        setLoadingMore(false);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return this.items;
    }

    public int getPageSize() {
        return pageSize;
    }

    public EditLayout getDraggingLayout() {
        return draggingLayout;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * Slides every tracked layout open or shut, then applies the flag. Holders bound later pick up
     * the mode in onBindViewHolder.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (editMode) {
            prepareAllLayouts();
        } else {
            settleAllLayouts();
        }
        for (EditLayout editLayout : editLayouts) {
            editLayout.setEdit(editMode);
        }
    }

    public void showNoMore() {
        footerState = 2;
        // When the footer exists, it sits at position items.size(), just after the last item.
        notifyItemChanged(items.size());
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public void showLoading() {
        footerState = 1;
        notifyItemChanged(items.size());
        setLoadingMore(true);
    }

    /**
     * 清除当前处于滑动状态的layout
     */
    public void clearDragging() {
        this.draggingLayout = null;
    }

    @Override
    public int getItemCount() {
        int size = items.size();
        // Example with pageSize 10: 7 items give 7 rows, no footer, and hasMore becomes false. 10
        // items give 11 rows, with the footer at position 10.
        if (size < pageSize) {
            hasMore = false;
            return items.size();
        } else {
            return items.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int size = items.size();
        // Must agree with getItemCount. Below a full page there is no footer, so every position is
        // an item.
        if (size < pageSize) {
            return TYPE_ITEM;
        } else {
            if (position == items.size()) {
                return TYPE_BOTTOM;
            } else {
                return TYPE_ITEM;
            }
        }
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (TYPE_BOTTOM == getItemViewType(position)) {
            TextView title = ((FooterViewHolder) viewHolder).title;
            switch (footerState) {
                case 1:
                    title.setText("加载中");
                    viewHolder.itemView.setOnClickListener(null);
                    break;
                case 2:
                    title.setText("没有更多了");
                    viewHolder.itemView.setOnClickListener(null);
                    hasMore = false;
                    // Returns before the hasMore reset below, so the no-more state leaves hasMore
                    // false.
                    return;
                case 3:
                    title.setText("加载失败请点击重试");
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The retry tap only changes the label and calls loadMore. footerState
                            // stays 3 until showLoading or showNoMore is called.
                            title.setText("加载中");
                            loadMore();
                        }
                    });
                    break;
                default:
                    return;
            }
            hasMore = true;
        } else {
            final EditItemHolder holder = (EditItemHolder) viewHolder;
            final EditLayout editLayout = holder.editLayout;
            // A recycled holder may still be slid open from its previous item, so it is closed
            // before reuse.
            editLayout.settleFrontView();

            if (!editLayouts.contains(editLayout)) {
                editLayouts.add(editLayout);
            }
            // Layouts bound after setEditMode pick up the current mode here.
            editLayout.setEdit(editMode);

            bindItemViewHolder(holder, position);

            //按下时拖动滑动布局
            holder.contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (editMode && draggingLayout != null) {
                            draggingLayout.dragFrontRight();
                        } else {
                            editLayout.dragFrontLeft();
                        }
                    }
                    return true;
                }
            });

            //滑动状态改变的回调
            editLayout.setOnDragStateChangeListener(new EditLayout.OnDragStateChangeListener() {
                @Override
                public void onRevealBack(EditLayout layout) {
                    // Replaces any previously open layout, so only the most recently revealed one
                    // is tracked.
                    if (draggingLayout != layout) {
                        draggingLayout = layout;
                    }
                }

                @Override
                public void onShowFront(EditLayout layout) {
                    // Only the tracked layout clears the field. Another row closing leaves it
                    // unchanged.
                    if (draggingLayout == layout) {
                        draggingLayout = null;
                    }
                }

                @Override
                public void onSettle(EditLayout layout) {
                    if (draggingLayout == layout) {
                        draggingLayout = null;
                    }
                }
            });
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public FooterViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.bottom_title);
        }
    }
}
