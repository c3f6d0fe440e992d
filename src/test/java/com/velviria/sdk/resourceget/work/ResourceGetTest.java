/*
 * Serves a font and a JSON file from a temporary folder through StubServer and hands
 * ResourceGetManager a list with both files and one missing URL. The test runs DownloadService's
 * work by hand after checking that the job scheduler holds the job start() queued. It checks that
 * each existing file is downloaded once and not fetched again after its source changes. The
 * missing file ends in error with no cache file left. Downloads finish after the service is
 * destroyed, and TypefaceLoader gives null until the font is cached. setUp clears
 * JobIntentService's static enqueuer map first so each test's jobs reach its own scheduler.
 */
package com.velviria.sdk.resourceget.work;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.velviria.fengshui.lib_base.utils.TypefaceLoader;
import com.velviria.sdk.resourceget.ResourceGetManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ResourceGetTest {
    /**
     * The URL paths match the files setUp places under the temporary root:
     * fengshuiluopan/mingchaoti.otf and data/table.json. No none.json is placed there, so MISSING
     * fails.
     */
    private static final String FONT = "https://downloads.example/fengshuiluopan/mingchaoti.otf";
    private static final String JSON = "https://assets.example/data/table.json";
    private static final String MISSING = "https://downloads.example/fengshuiluopan/none.json";
    @Rule
    public TemporaryFolder files = new TemporaryFolder();
    /**
     * Counts the requests that reach the /data/ route, across both start() passes of a test.
     */
    private final AtomicInteger jsonRequests = new AtomicInteger();
    private Application app;
    private ResourceGetManager manager;
    private File font;

    @Before
    public void setUp() throws Exception {
        // JobIntentService keeps each service's enqueuer, with the job scheduler of the first
        // test that enqueued it, for the whole JVM.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
        // A relative path, so the tests must run from the project root where stubs/server-files
        // exists.
        font = new File("stubs/server-files/fengshuiluopan/mingchaoti.otf");
        File served = new File(files.getRoot(), "fengshuiluopan/mingchaoti.otf");
        served.getParentFile().mkdirs();
        // Files.copy fails if the target exists. TemporaryFolder gives each test a new root, so it
        // never does.
        Files.copy(font.toPath(), served.toPath());
        new File(files.getRoot(), "data").mkdirs();
        Files.writeString(new File(files.getRoot(), "data/table.json").toPath(), "{\"v\":1}");
        // The server serves from the temporary root during the test. tearDown points it back at
        // stubs/server-files for the tests that follow.
        StubServer.setFiles(files.getRoot());
        // The handler only counts and returns null, yet the file content still arrives, as the
        // test asserts.
        StubServer.route("/data/", call -> {
            jsonRequests.incrementAndGet();
            return null;
        });
        StubServer.start(0);
        app = RuntimeEnvironment.getApplication();
        // The manager is a shared instance, so it is initialised with each test's application.
        manager = ResourceGetManager.getInstance();
        manager.initialize(app);
    }

    @After
    public void tearDown() {
        StubServer.setFiles(new File("stubs/server-files"));
    }

    /**
     * Polls for up to 10 seconds, idling the main looper between sleeps. The final assertion turns
     * a timeout into a failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The job system runs the work that start() enqueued. */
    private void runEnqueuedWork() throws InterruptedException {
        // Checks that start() queued a job for DownloadService, then calls onHandleWork in place
        // of the job system.
        assertEquals(DownloadService.class.getName(),
                app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0).getService().getClassName());
        Robolectric.buildService(DownloadService.class).create().get().onHandleWork(new Intent());
        // MISSING reaching the ERROR status marks this pass as done. The other files are waited
        // for separately by the caller.
        waitFor(() -> {
            Progress missing = DownloadManager.getInstance().get(MISSING);
            return missing != null && missing.status == Progress.ERROR;
        });
    }

    @Test
    public void startDownloadsEachListedFileOnce() throws Exception {
        manager.setUrlList(Arrays.asList(FONT, JSON, MISSING));
        ResourceGetManager.getLoader().start();
        runEnqueuedWork();
        waitFor(() -> manager.isDownloaded(FONT) && manager.isDownloaded(JSON));
        assertEquals(font.length(), manager.getFile(FONT).length());
        assertEquals("{\"v\":1}", Files.readString(manager.getFile(JSON).toPath()));
        assertFalse(manager.isDownloaded(MISSING));
        assertNull(manager.getFile(MISSING));
        // A failed download leaves no file under the cache folder.
        assertFalse(new File(app.getCacheDir(), "resource_get_file_cache/none.json").exists());

        // The source now holds v2, so a fresh fetch would give different content. One request in
        // total and unchanged v1 content show the second pass skipped the file it already had.
        Files.writeString(new File(files.getRoot(), "data/table.json").toPath(), "{\"v\":2}");
        ResourceGetManager.getLoader().start();
        runEnqueuedWork();
        assertEquals(1, jsonRequests.get());
        assertEquals("{\"v\":1}", Files.readString(manager.getFile(JSON).toPath()));
    }

    /** The job ends as soon as its work has started the downloads; they still finish after the service is destroyed. */
    @Test
    public void downloadsGoOnAfterTheServiceEnds() throws Exception {
        CountDownLatch served = new CountDownLatch(1);
        // Registering /data/ again replaces setUp's counting handler for this test.
        StubServer.route("/data/", call -> { // a slow host: the file comes once released
            served.await(10, TimeUnit.SECONDS);
            return null;
        });
        manager.setUrlList(Arrays.asList(JSON));
        ResourceGetManager.getLoader().start();
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
        // The job system runs the work, then destroys the service while the file is still being served.
        service.get().onHandleWork(new Intent());
        // Runs pending main-thread tasks so the downloads are under way before destroy.
        shadowOf(Looper.getMainLooper()).idle();
        service.destroy();
        // The file is released only after the service is destroyed, so it must finish without the
        // service.
        served.countDown();
        waitFor(() -> manager.isDownloaded(JSON));
        assertEquals("{\"v\":1}", Files.readString(manager.getFile(JSON).toPath()));
    }

    @Test
    public void typefaceLoaderLoadsTheCachedFont() throws Exception {
        // Gives null while the font is not cached. The test then waits for the font to arrive
        // before asking again.
        assertNull(TypefaceLoader.loadRemoteTypeface(FONT));
        waitFor(() -> manager.isDownloaded(FONT));
        assertNotNull(TypefaceLoader.loadRemoteTypeface(FONT));
    }
}
