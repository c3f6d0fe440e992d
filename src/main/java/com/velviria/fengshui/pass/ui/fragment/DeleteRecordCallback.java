package com.velviria.fengshui.pass.ui.fragment;

/**
 * Removes the deleted row from the adapter once the server confirms the delete.
 */
class DeleteRecordCallback extends com.lzy.okgo.c.f_2 {

    final SwipeDeleteListener listener;
    final int position;

    DeleteRecordCallback(SwipeDeleteListener l, int p) {
        this.listener = l;
        this.position = p;
    }

    @Override
    public void c(com.lzy.okgo.model.a<String> response) {
        super.c(response);
    }

    @Override
    public void d(com.lzy.okgo.model.a<String> response) {
        // A negative position skips the update.
        if (position >= 0) {
            listener.callback.fragment.adapter.getItems().remove(position);
            listener.callback.fragment.adapter.notifyItemRemoved(position);
            listener.callback.fragment.adapter.clearDragging();
            // Rows after the removed one are rebound only when it was not the last row: with 5
            // items left and position 2, rows 2 to 4 are redrawn.
            if (position != listener.callback.fragment.adapter.getItems().size()) {
                listener.callback.fragment.adapter.notifyItemRangeChanged(position, listener.callback.fragment.adapter.getItems().size() - position);
            }
        }
    }
}
