package com.velviria.fengshui;

import com.velviria.fengshui.lib_base.contextprovider.ApplicationContextProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;

import org.robolectric.Robolectric;

import java.lang.reflect.Method;

import stubmodule.ModuleRoutes;
import stubserver.StubServer;

/**
 * What the device does for the app before its screens run, which Robolectric leaves to the test:
 * the manifest's start-up content provider, the stand-in server the app's hosts point at, and the
 * route tables ARouter finds on a device by scanning the APK (its own services' and the outside
 * modules'), which it can't on a JVM: they are handed to it, and its services set up again.
 */
public final class AppHost {
    private AppHost() {
    }

    public static void start() throws Exception {
        // Started first, as on a device, where the manifest's provider exists before any screen
        // runs.
        Robolectric.setupContentProvider(ApplicationContextProvider.class);
        StubServer.start(0);
        // Both route groups are added by hand because ARouter cannot scan the APK on a JVM.
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$arouter());
        ARouter.getInstance().addRouteGroup(new ModuleRoutes());
        // afterInit is private, so it is reached by reflection; it runs after the groups are in,
        // so the service setup sees them.
        Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
        afterInit.setAccessible(true);
        // Null receiver because afterInit is static.
        afterInit.invoke(null);
    }
}
