package com.velviria.fengshui.lib_base;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.velviria.fengshui.AppHost;
import com.velviria.fengshui.lib_base.order.OrderSyncManager;
import com.velviria.linghit.plugin.linghit_database.repository.ContactRepository;
import com.velviria.linghit.plugin.linghit_database.repository.OrderRepository;
import com.velviria.linghit.plugin.linghit_database.session.DatabaseManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.FengShuiBackend;
import stubserver.PayBackend;

/** The stand-in server up and empty, the singletons fresh, the app context provider started as at app start, and a count of order-sync broadcasts. */
public final class Backend {
    /**
     * Counts for the whole JVM; start resets it to 0 for each test.
     */
    public static final AtomicInteger syncBroadcasts = new AtomicInteger();

    public static Application start() throws Exception {
        // Each singleton's static instance is cleared so no test sees one built for an earlier
        // test's application.
        for (Class<?> c : new Class<?>[]{DatabaseManager.class, OrderRepository.class, ContactRepository.class, OrderSyncManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        AppHost.start();
        FengShuiBackend.reset();
        PayBackend.reset();
        Application app = RuntimeEnvironment.getApplication();
        // Code that reads FslpBaseApplication.instance gets this test's Robolectric application.
        FslpBaseApplication.instance = app;
        syncBroadcasts.set(0);
        // Registered after the reset, so only this test's syncorder broadcasts are counted.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                syncBroadcasts.incrementAndGet();
            }
        }, new IntentFilter("com.velviria.fengshui.pass.receiver.syncorder"));
        return app;
    }

    /** Runs the main looper, its clock 20 ms on a turn, until done holds (the server and the worker threads answer meanwhile). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 turns of 20 ms: about 10 s of real sleep and 10 s of looper clock before the
        // assert fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // idleFor moves only the looper's clock; the real sleep gives the server and worker
            // threads time to answer.
            Thread.sleep(20);
        }
        // A last idle runs tasks the final turn posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** Lets whatever is under way finish, for checks that nothing happened. */
    public static void settle() throws InterruptedException {
        // 25 turns, 500 ms of looper clock and of real time, with no early stop.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** The value of owner's own field name, private or not. */
    public static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class, so a field declared in a superclass
        // throws NoSuchFieldException.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private Backend() {
    }
}
