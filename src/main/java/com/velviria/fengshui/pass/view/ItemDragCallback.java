package com.velviria.fengshui.pass.view;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets item rows (EditItemHolder) be dragged up and down by a long press; each move is reported to
 * the listener, which swaps the rows. The load-more footer stays put, and rows are not swiped away.
 */
public class ItemDragCallback extends ItemTouchHelper.Callback {

    private final EditLayout.OnPositionChangeListener listener;

    public ItemDragCallback(EditLayout.OnPositionChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Rows of any other type, such as the load-more footer, get no flags and cannot be picked
        // up.
        if (!(viewHolder instanceof EditItemHolder)) {
            return 0;
        }
        // A swipe direction of 0 means onSwiped is never called.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Refusing the footer as a target keeps dragged rows from passing below it.
        if (!(target instanceof EditItemHolder)) {
            return false;
        }
        listener.onPositionChanged(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
