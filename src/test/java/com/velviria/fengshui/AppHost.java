package com.velviria.fengshui;

import com.velviria.fengshui.lib_base.contextprovider.ApplicationContextProvider;

import org.robolectric.Robolectric;

import stubserver.StubServer;

/**
 * What the device does for the app before its screens run, which Robolectric leaves to the test:
 * the manifest's start-up content provider, and the stand-in server the app's hosts point at.
 */
public final class AppHost {
    private AppHost() {
    }

    public static void start() throws Exception {
        Robolectric.setupContentProvider(ApplicationContextProvider.class);
        StubServer.start(0);
    }
}
