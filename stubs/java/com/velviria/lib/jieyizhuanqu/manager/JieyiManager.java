/*
 * Stand-in for the Q&A (解疑) zone library (com.velviria.lib.jieyizhuanqu, not in the tree): it
 * keeps the app's settings and callback, and the person the zone shows.
 */
package com.velviria.lib.jieyizhuanqu.manager;

import com.velviria.lib.jieyizhuanqu.api.JieYiCallback;
import com.velviria.lib.jieyizhuanqu.api.JieYiConfig;
import com.velviria.lib.jieyizhuanqu.bean.JieYiClientData;

public class JieyiManager {
    private static final JieyiManager INSTANCE = new JieyiManager();

    private JieYiConfig config;
    private JieYiCallback callback;
    private JieYiClientData clientData;

    public static JieyiManager getInstance() {
        return INSTANCE;
    }

    /** The app's settings and the callback the zone reports to; the app sets them at its start. */
    public void init(JieYiConfig config, JieYiCallback callback) {
        this.config = config;
        this.callback = callback;
        this.clientData = config.getClientData();
    }

    /** Reads the person again from the app's settings and tells the callback of the change. */
    public void refresh() {
        if (config == null) {
            return;
        }
        JieYiClientData oldData = clientData;
        clientData = config.getClientData();
        if (callback != null) {
            callback.onClientDataChanged(oldData, clientData);
        }
    }

    public JieYiConfig getConfig() {
        return config;
    }

    public JieYiClientData getClientData() {
        return clientData;
    }
}
