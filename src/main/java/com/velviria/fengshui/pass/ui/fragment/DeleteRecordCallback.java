/*
 * Handles the server reply to a swipe delete: on success the row at the stored position leaves the
 * record list and the rows after it are refreshed.
 */
package com.velviria.fengshui.pass.ui.fragment;

class DeleteRecordCallback extends com.lzy.okgo.callback.StringCallback {

    final SwipeDeleteListener listener;
    final int position;

    DeleteRecordCallback(SwipeDeleteListener l, int p) {
        this.listener = l;
        this.position = p;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
        super.onError(response);
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        if (position >= 0) {
            listener.callback.fragment.adapter.getItems().remove(position);
            listener.callback.fragment.adapter.notifyItemRemoved(position);
            listener.callback.fragment.adapter.clearDragging();
            // Rows below the removed one shift up and are rebound. For example, deleting row 1 of
            // 5 refreshes positions 1 to 3, while deleting the last row skips this step.
            if (position != listener.callback.fragment.adapter.getItems().size()) {
                listener.callback.fragment.adapter.notifyItemRangeChanged(position, listener.callback.fragment.adapter.getItems().size() - position);
            }
        }
    }
}
