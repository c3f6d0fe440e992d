/*
 * Sends a server delete for a swiped record's id and passes the row position to
 * DeleteRecordCallback, which removes that row only after the server reports success.
 */
package com.velviria.fengshui.pass.ui.fragment;

import com.velviria.fengshui.lib_base.core.FengShuiApi;
import com.velviria.fengshui.pass.adapter.RecordAdapter;

class SwipeDeleteListener implements RecordAdapter.OnItemDeleteListener {
    final RecordLoadCallback callback;

    SwipeDeleteListener(RecordLoadCallback recordLoadCallback) {
        this.callback = recordLoadCallback;
    }

    @Override
    public void onDelete(int position, int recordId) {
        FengShuiApi.deleteHouseTypeRecord(recordId, new DeleteRecordCallback(this, position));
    }
}
