/*
 * Stand-in for the maker's ad event upload (oms.mmc SDK, not served): analytics is not rebuilt, so
 * an event is only written to the log.
 */
package oms.mmc.gmad.event;

import android.content.Context;
import android.util.Log;

public final class FireBaseEventUpload {
    public static final FireBaseEventUpload INSTANCE = new FireBaseEventUpload();

    private FireBaseEventUpload() {
    }

    public void uploadEvent(Context context, String event) {
        Log.d("FireBaseEventUpload", event);
    }
}
