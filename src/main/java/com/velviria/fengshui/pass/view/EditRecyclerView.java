/*
 * Makes a RecyclerView support drag reordering of an EditableListAdapter's items. The constructor
 * attaches an ItemTouchHelper built from ItemDragCallback. setAdapter registers this view as the
 * adapter's drag listener, so onPositionChanged swaps two entries in the adapter's backing list
 * and announces the move. On each move event, onTouchEvent re-reads the adapter's edit mode and
 * dragging layout, and asks that layout to drag its front to the right.
 */
package com.velviria.fengshui.pass.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.pass.adapter.EditableListAdapter;

import java.util.Collections;

public class EditRecyclerView extends RecyclerView implements EditLayout.OnPositionChangeListener {

    private ItemTouchHelper itemTouchHelper;
    private EditLayout dragLayout;
    private boolean dragEnabled;

    public EditRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setItemAnimator(new DefaultItemAnimator());
        itemTouchHelper = new ItemTouchHelper(new ItemDragCallback(this));
        itemTouchHelper.attachToRecyclerView(this);
    }

    @Override
    public void onPositionChanged(int posFrom, int posTo) {
        // The cast assumes the adapter is an EditableListAdapter. The list is swapped before
        // notifyItemMoved so that rebound rows match the data.
        EditableListAdapter adapter = (EditableListAdapter) getAdapter();
        Collections.swap(adapter.getItems(), posFrom, posTo);
        adapter.notifyItemMoved(posFrom, posTo);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            if (getAdapter() instanceof EditableListAdapter) {
                EditableListAdapter adapter = (EditableListAdapter) getAdapter();
                // When the adapter is some other type, these two fields keep the values they held
                // after the previous move event.
                dragLayout = adapter.getDraggingLayout();
                dragEnabled = adapter.isEditMode();
            }
            if (dragEnabled && dragLayout != null) {
                dragLayout.dragFrontRight();
            }
        }
        // Every event still goes on to RecyclerView's own handling, so scrolling and the touch
        // helper also receive it.
        return super.onTouchEvent(e);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof EditableListAdapter) {
            ((EditableListAdapter) adapter).setDragListener(this);
        }
    }

}
