package com.velviria.core.action.base;

import android.content.Context;
import android.widget.Toast;

import com.velviria.core.action.handler.ActionHandler;

/**
 * Base of the app's action handlers.
 */
public abstract class BaseActionHandler implements ActionHandler {

    /**
     * Tells the user that the action can't be opened here.
     */
    public void handleUnavailable(Context context) {
        // Shows a short toast and returns; nothing is opened and no error is raised.
        Toast.makeText(context, "暂未支持此功能，敬请期待！", Toast.LENGTH_SHORT).show();
    }
}
