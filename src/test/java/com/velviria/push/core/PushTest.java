/*
 * Runs the push module under Robolectric by handing Umeng messages straight to PushAgent.deliver
 * and checking what the app does with them: which arrival broadcasts it sends, which notifications
 * it posts and which activity or service it starts. Each test starts from a cleared PushAgent
 * singleton, a temporary folder holding a 40×20 PNG that StubServer serves, and a fresh
 * PushManager registration. Click paths are driven by sending a notification's contentIntent or by
 * building the activity or service that would receive it. assertOpened consumes the next started
 * activity, so each call checks one launch.
 */
package com.velviria.push.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.velviria.push.core.notify.NotifyManagerIntentService;
import com.velviria.push.core.notify.UmengNotifyFromSystemActivity;
import com.velviria.push.core.stats.PushUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The url action content used in most tests; assertOpened expects it back in the web browser's
     * intent params.
     */
    private static final String PAGE = "https://example.org/page";
    @Rule
    public TemporaryFolder files = new TemporaryFolder();
    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        // Nulls PushAgent's static instance by reflection, so PushAgent.getInstance in this test
        // cannot hand back an agent left over from an earlier test.
        Field f = PushAgent.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // setUp writes the image at push/big.png, the same path that the bigimgurl in the image
        // tests ends with. Its width of 40 is asserted on the posted big picture.
        File image = new File(files.getRoot(), "push/big.png");
        image.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", image);
        // StubServer must be given the folder and started before register runs, because
        // registration and image fetches may reach it.
        StubServer.setFiles(files.getRoot());
        StubServer.start(0);
        PushManager.getInstance().register(app, "com.velviria.push.core");
    }

    @After
    public void tearDown() {
        // Points StubServer back at its default files directory, because this test's temporary
        // folder is deleted after each test.
        StubServer.setFiles(new File("stubs/server-files"));
    }

    /**
     * org.json accepts the unquoted keys and single-quoted strings the tests write, so messages
     * can be given in this short form.
     */
    private void deliver(String json) throws Exception {
        PushAgent.getInstance(app).deliver(new UMessage(new JSONObject(json)));
    }

    /**
     * Keeps only the push arrival broadcasts out of every broadcast the shadow application has
     * recorded. The count grows over a test, so later asserts compare totals.
     */
    private List<Intent> arrivals() {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.velviria.umpush.msg.coming".equals(i.getAction())).toList();
    }

    private void assertOpened(String url) {
        // The app joins its own action handler (ActionDispatcher): a url action opens its browser.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(com.velviria.fengshui.pass.ui.WebBrowserActivity.class.getName(), started.getComponent().getClassName());
        oms.mmc.web.WebIntentParams params = started.getParcelableExtra("com_velviria_web_intent_params");
        assertEquals(url, params.getUrl());
    }

    /**
     * setUp has already registered once. A second register must leave the non-empty registration
     * id unchanged.
     */
    @Test
    public void registerKeepsTheToken() {
        String token = PushUtils.getRegistrationId(app);
        assertFalse(token.isEmpty());
        PushManager.getInstance().register(app, "com.velviria.push.core");
        assertEquals(token, PushUtils.getRegistrationId(app));
    }

    @Test
    public void customMessageWithoutImageRunsTheActionAtOnce() throws Exception {
        // A bigimgurl made only of spaces counts as no image. The action then runs at once: the
        // broadcast says isNotify false and no notification is posted.
        deliver("{display_type:custom, body:{title:T, text:X}, extra:{action:url, actioncontent:'" + PAGE + "', bigimgurl:'  '}}");
        Intent arrival = arrivals().get(0);
        assertEquals(PAGE, arrival.getStringExtra("actioncontent"));
        assertFalse(arrival.getBooleanExtra("isNotify", true));
        assertOpened(PAGE);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void customMessageWithModuleActionOpensTheModuleScreen() throws Exception {
        // The push handler has only the application's context: the module's screen opens in a new task.
        deliver("{display_type:custom, extra:{action:module, actioncontent:'{\"modulename\":\"buy_compass\"}'}}");
        // The module name inside the JSON-string actioncontent selects the screen. Here
        // buy_compass starts ChangeLuoPanActivity.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(com.velviria.fengshui.pass.ui.ChangeLuoPanActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void customMessageWithImageShowsBigPictureWhoseClickRunsTheAction() throws Exception {
        deliver("{display_type:custom, extra:{action:url, actioncontent:'" + PAGE + "', titletext:Title, contentext:Text,"
                + " bigimgurl:'https://assets.example/push/big.png'}}");
        // The notification with id 250 only appears once the image has been fetched. The test
        // polls for up to 10 s, idling the main looper every 20 ms so work posted to it can run.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(notifications).getNotification(250) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Notification n = shadowOf(notifications).getNotification(250);
        assertEquals("Title", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Text", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(40, ((android.graphics.Bitmap) n.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
        // posted on a channel the app made, or Android 8 and later would drop it
        assertNotNull(notifications.getNotificationChannel(n.getChannelId()));
        // One delivery with an image leaves exactly two arrival broadcasts, and nothing is opened
        // until the notification is clicked.
        assertEquals(2, arrivals().size());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The click starts NotifyManagerIntentService. Robolectric only records that start, so the
        // test builds the service with the recorded intent and runs its start command to reach the
        // action.
        n.contentIntent.send();
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(NotifyManagerIntentService.class, service).create().startCommand(0, 1);
        assertOpened(PAGE);
    }

    @Test
    public void messageWithEmptyActionOnlyBroadcasts() throws Exception {
        // With an empty action nothing is opened and no notification is posted, even though a big
        // image is given. Only the arrival broadcast goes out.
        deliver("{display_type:custom, extra:{action:'', actioncontent:'" + PAGE + "', bigimgurl:'https://assets.example/push/big.png'}}");
        assertEquals(1, arrivals().size());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        // a custom message with no extra at all is reported the same way
        deliver("{display_type:custom}");
        assertEquals(2, arrivals().size());
    }

    @Test
    public void notificationShowsThePinnedLayoutAndItsClickRunsTheAction() throws Exception {
        // A notification-type message is broadcast with isNotify true and shown with the app's
        // notification_view layout.
        deliver("{display_type:notification, body:{title:Hello, text:World, after_open:go_custom},"
                + " extra:{action:url, actioncontent:'" + PAGE + "'}}");
        assertTrue(arrivals().get(0).getBooleanExtra("isNotify", false));
        Notification n = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(R.layout.notification_view, n.contentView.getLayoutId());
        // Inflates the RemoteViews into a real view so the title text can be read.
        View view = n.contentView.apply(app, new FrameLayout(app));
        assertEquals("Hello", ((TextView) view.findViewById(R.id.notification_title)).getText().toString());

        n.contentIntent.send();
        // Idling the main looper lets the click's handling run before the launch is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertOpened(PAGE);
    }

    @Test
    public void tappedNotificationWithoutExtraOpensNothing() throws Exception {
        // Without an extra, the tapped notification must start no activity.
        deliver("{display_type:notification, body:{title:Hello, text:World, after_open:go_custom}}");
        Notification n = shadowOf(notifications).getAllNotifications().get(0);
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void systemChannelClickRunsTheActionAndFinishes() {
        // The system-channel activity receives the message as a JSON string in its body extra.
        // setup() drives it through its lifecycle, which must run the action and then finish the
        // activity.
        Intent intent = new Intent(app, UmengNotifyFromSystemActivity.class)
                .putExtra("body", "{extra:{action:url, actioncontent:'" + PAGE + "'}}");
        UmengNotifyFromSystemActivity activity = Robolectric.buildActivity(UmengNotifyFromSystemActivity.class, intent).setup().get();
        assertOpened(PAGE);
        assertTrue(activity.isFinishing());
    }
}
