/*
 * Drives the login library's screens end to end under Robolectric against a local backend. Each
 * test opens a screen through a launcher, fills and clicks its views, and waits on asynchronous
 * replies with await. It then checks the session, the stored prefs, the broadcasts, the toasts and
 * what the backend recorded. setUp resets the two singletons and the backend before every test.
 * The helpers build on each other: next turns the last started intent into a live screen;
 * register, login and google chain next, sendCode and await; openForResult and giveBack share the
 * asked field.
 */
package com.velviria.linghit.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.velviria.linghit.login.account.LoginHelper;
import com.velviria.linghit.login.account.LoginPrefs;
import com.velviria.linghit.login.base.ToastUtil;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.linghit.login.core.DefaultLauncher;
import com.velviria.linghit.login.core.ExtendedLauncher;
import com.velviria.linghit.login.core.UserSession;
import com.velviria.linghit.login.http.LoginApi;
import com.velviria.linghit.login.fragment.FeedbackFragment;
import com.velviria.linghit.login.fragment.LoginFragment;
import com.velviria.linghit.login.fragment.ProfileFragment;
import com.velviria.linghit.login.provider.LinghitUserProvider;
import com.velviria.linghit.login.provider.LoginSyncHelper;
import com.velviria.linghit.login.ui.LoginDisplayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import okhttp3.Request;
import stubserver.Hosts;
import stubserver.LoginBackend;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The account used in every flow. The backend keeps sent codes per account, so sendCode looks
     * the code up by this value. The harmless-mistakes test shows that a five-digit number is
     * refused before anything is sent.
     */
    private static final String PHONE = "13800138000";
    private Application app;
    private DefaultLauncher launcher;
    /**
     * Set by openForResult and read by giveBack. giveBack must follow the openForResult call for
     * the same pair of screens, or the result is handed back against the wrong request.
     */
    private Intent asked;

    @Before
    public void setUp() throws Exception {
        // Nulls the static instance field of each of these two singletons by reflection, so
        // session or toast state from an earlier test does not carry into this one.
        for (Class<?> c : new Class<?>[]{UserSession.class, ToastUtil.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        StubServer.start(0);
        // Reset before each test; the last test asserts that the ticket list is empty, which
        // depends on this.
        LoginBackend.reset();
        app = RuntimeEnvironment.getApplication();
        launcher = new DefaultLauncher();
        // The launcher is set on the fresh session before initialize. The tests later call
        // openLogin and the other open methods on this field; google and bindAPhoneWithACode
        // replace it partway through a test.
        UserSession.getInstance().setLauncher(launcher);
        UserSession.getInstance().initialize(app);
    }

    /** The screen the last startActivity opened, created and shown. */
    private Activity next(Activity from) {
        // A null from reads the application's queue, which is where a launcher called with the app
        // context starts screens; otherwise the queue of the screen that started it is read.
        // getNextStartedActivity consumes the intent, so each call to next takes one start, and a
        // second call for the same start gets null and fails.
        Intent intent = (from == null ? shadowOf(app) : shadowOf(from)).getNextStartedActivity();
        // Every library screen is LoginDisplayActivity. The fragment it shows comes from the
        // intent's extras, so the same intent is used to build the activity; setup then runs it
        // through create, start and resume.
        assertEquals(LoginDisplayActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginDisplayActivity.class, intent).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times with a 20 ms sleep, which is about 10 s before giving up. Idling
        // the main looper on each pass runs the callbacks that network replies post there; without
        // it Robolectric never delivers them.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle before the final check, so a condition that turned true during the last
        // sleep is still seen. A timeout fails the test here.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static EditText password(Activity a, int row) {
        // Searches inside the given row because several rows on the reset and change screens reuse
        // the same password id. A screen-wide findViewById would only find the first of them.
        return a.findViewById(row).findViewById(R.id.linghit_login_password_et);
    }

    /** Asks for a code for the typed account and returns it once the backend has sent it. */
    private static String sendCode(Activity a, String account) throws InterruptedException {
        // Callers type the account into the phone field first. The click starts the request, and
        // the wait ends once the backend has stored a code for that account.
        click(a, R.id.linghit_login_virfy_number_btn);
        await(() -> LoginBackend.lastCode(account) != null);
        return LoginBackend.lastCode(account);
    }

    private String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Registers PHONE with a password on the register screen the login screen's title bar opens. */
    private Activity register(String pwd) throws InterruptedException {
        launcher.openLogin(app);
        Activity login = next(null);
        // The left button of the login screen's title bar opens the register screen.
        click(login, R.id.linghit_login_left_text_btn);
        Activity reg = next(login);
        type(reg, R.id.linghit_login_phone_number_et, PHONE);
        type(reg, R.id.linghit_login_virfy_number_et, sendCode(reg, PHONE));
        type(reg, R.id.linghit_login_password_et, pwd);
        ((CheckBox) reg.findViewById(R.id.linghit_login_accept_ck)).setChecked(true);
        click(reg, R.id.linghit_login_confirm_btn);
        // The register screen finishes on success. It is returned so the caller can read the
        // screen it started next; the first test expects that screen to be the profile.
        await(reg::isFinishing);
        return reg;
    }

    /** Logs in on the login screen: by password in the account tab, or by a code sent to PHONE. */
    private Activity login(String pwd) throws InterruptedException {
        // Clearing first makes each login start from a logged-out session. That is why a code
        // login after a password login yields a new access token.
        UserSession.getInstance().clearSession(app);
        launcher.openLogin(app);
        Activity login = next(null);
        type(login, R.id.linghit_login_phone_number_et, PHONE);
        if (pwd != null) {
            // This click switches the screen to password entry; without it, the code fields are
            // used, as in the else branch.
            click(login, R.id.linghit_login_account_login_layout);
            type(login, R.id.linghit_login_password_et, pwd);
        } else {
            type(login, R.id.linghit_login_virfy_number_et, sendCode(login, PHONE));
        }
        ((CheckBox) login.findViewById(R.id.linghit_quick_checkbox)).setChecked(true);
        click(login, R.id.linghit_login_confirm_btn);
        await(login::isFinishing);
        return login;
    }

    @Test
    public void registerThenLogInByPasswordAndByCode() throws Exception {
        Activity reg = register("abc12345");
        assertEquals(app.getString(R.string.linghit_login_hint_regist_succ), latestToast());
        // After registering, the register screen goes on to start the profile screen, named by the
        // display_fragment_clazz extra.
        Intent profile = shadowOf(reg).getNextStartedActivity();
        assertEquals(ProfileFragment.class, profile.getSerializableExtra("display_fragment_clazz"));

        Activity byPassword = login("abc12345");
        UserSession session = UserSession.getInstance();
        assertTrue(session.isLoggedIn());
        assertEquals(PHONE, session.getUserInfo().getPhone());
        // The stored token string holds the live access token, so the login was written to storage
        // as well as kept in memory.
        assertTrue(session.loadStoredToken(app).contains(session.getAccessToken()));
        // Broadcasts are kept in send order, so the last one is the login notice; a login carries
        // type 1.
        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("mmc.linghit.login.action", sent.getAction());
        assertEquals(1, sent.getIntExtra("linghit_login_type", 0));
        assertTrue(byPassword.isFinishing());

        String before = session.getAccessToken();
        login(null);
        assertTrue(UserSession.getInstance().isLoggedIn());
        // A second login by code issues a different access token from the password login before
        // it.
        assertNotEquals(before, UserSession.getInstance().getAccessToken());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServerMessage() throws Exception {
        register("abc12345");
        UserSession.getInstance().clearSession(app);
        launcher.openLogin(app);
        Activity login = next(null);
        type(login, R.id.linghit_login_phone_number_et, PHONE);
        click(login, R.id.linghit_login_account_login_layout);
        type(login, R.id.linghit_login_password_et, "wrong999");
        ((CheckBox) login.findViewById(R.id.linghit_quick_checkbox)).setChecked(true);
        click(login, R.id.linghit_login_confirm_btn);
        // The toast text is the message the server returns for a bad password. await polls until
        // that reply is shown.
        await(() -> "账号或密码错误".equals(latestToast()));
        assertFalse(UserSession.getInstance().isLoggedIn());
        // A refused login leaves the session logged out and keeps the login screen open for
        // another try.
        assertFalse(login.isFinishing());
    }

    @Test
    public void resetForgottenPasswordThenLogInWithIt() throws Exception {
        register("abc12345");
        UserSession.getInstance().clearSession(app);
        launcher.openLogin(app);
        Activity login = next(null);
        click(login, R.id.linghit_login_forgot_btn);
        // The forgot button shows a choice dialog; item 0 opens the reset screen, which is filled
        // in by phone and code below.
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choice).clickOnItem(0);
        Activity forget = next(login);
        type(forget, R.id.linghit_login_phone_number_et, PHONE);
        type(forget, R.id.linghit_login_virfy_number_et, sendCode(forget, PHONE));
        // A pasted password loses its symbols and is cut to 18 characters.
        password(forget, R.id.linghit_login_password_layout1).setText("abcdefghijklmnopq!rs");
        // Worked case: the 20-character input loses its one symbol, leaving 19 characters, and is
        // cut to 18, so it ends at r.
        assertEquals("abcdefghijklmnopqr", password(forget, R.id.linghit_login_password_layout1).getText().toString());
        password(forget, R.id.linghit_login_password_layout2).setText("abc!!!defghijklmnopq");
        // Here three symbols are removed, leaving 17 characters. That is under the limit of 18, so
        // nothing is cut.
        assertEquals("abcdefghijklmnopq", password(forget, R.id.linghit_login_password_layout2).getText().toString());
        password(forget, R.id.linghit_login_password_layout1).setText("newpass66");
        password(forget, R.id.linghit_login_password_layout2).setText("newpass66");
        click(forget, R.id.linghit_login_confirm_btn);
        await(forget::isFinishing);
        // The reset screen finishes and shows its success toast. The login that follows proves the
        // server took the new password.
        assertEquals(app.getString(R.string.linghit_login_hint_forgot_succ), latestToast());

        login("newpass66");
        assertTrue(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void tokenWhoseProfileIsRefusedIsRolledBack() throws Exception {
        launcher.openLogin(app);
        Activity login = next(null);
        // The server's info request refuses a token it does not know.
        new LoginHelper().handleLoginToken(login, "{\"access_token\":\"bogus\",\"expire_in\":604800,\"refresh_token\":\"r\"}");
        await(() -> app.getString(R.string.linghit_login_hint_login_fail).equals(latestToast()));
        // The token taken from the JSON is undone after the info request fails. The session token
        // is null and the stored login key is empty again.
        assertNull(UserSession.getInstance().getToken());
        assertEquals("", LoginPrefs.getLoginKey(app));
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void changePasswordWhileLoggedIn() throws Exception {
        register("abc12345");
        login("abc12345");
        launcher.openChangePassword(app);
        Activity modify = next(null);
        EditText phone = modify.findViewById(R.id.linghit_login_phone_number_et);
        // The change screen takes the phone from the session and locks the field, so only the code
        // and the new password are typed.
        assertEquals(PHONE, phone.getText().toString());
        assertFalse(phone.isEnabled());
        type(modify, R.id.linghit_login_virfy_number_et, sendCode(modify, PHONE));
        password(modify, R.id.linghit_login_password_layout2).setText("changed77");
        password(modify, R.id.linghit_login_password_layout3).setText("changed77");
        click(modify, R.id.linghit_login_confirm_btn);
        await(modify::isFinishing);

        login("changed77");
        assertTrue(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void logOutFromTheProfileClearsTheSession() throws Exception {
        register("abc12345");
        login("abc12345");
        String first = UserSession.getInstance().getUserId(), token = UserSession.getInstance().getAccessToken();
        // initAuthData registers a push token for the logged-in user on the backend. The wait
        // below holds until the backend has it, so the later check that it is gone means
        // something.
        LoginApi.initAuthData(app);
        await(() -> LoginBackend.pushOf(first) != null);
        launcher.openProfile(app, false);
        Activity profile = next(null);
        // Quitting from the profile finishes the screen and clears the session, the user info and
        // the stored key, all synchronously within the click.
        click(profile, R.id.linghit_profile_quit_btn);
        assertTrue(profile.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertNull(UserSession.getInstance().getUserInfo());
        assertEquals("", LoginPrefs.getLoginKey(app));
        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        // A logout sends the same broadcast with type 2.
        assertEquals(2, sent.getIntExtra("linghit_login_type", 0));

        // The server drops the old token and its push token: the next account on this device holds it alone.
        await(() -> LoginBackend.pushOf(first) == null);
        // A one-element array lets the anonymous callback hand its reply back to the test, since
        // the callback cannot assign a local variable.
        Response<?>[] info = new Response<?>[1];
        LoginApi.getUserInfo(app, token, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                info[0] = response;
            }

            @Override
            public void onError(Response<String> response) {
                info[0] = response;
            }
        });
        await(() -> info[0] != null);
        // The server now refuses the old token.
        assertFalse(info[0].isSuccessful());
        // A second account signs in on the same device and registers its own push token, while the
        // first account's token stays absent.
        google();
        String second = UserSession.getInstance().getUserId();
        LoginApi.initAuthData(app);
        await(() -> LoginBackend.pushOf(second) != null);
        assertNull(LoginBackend.pushOf(first));
    }

    @Test
    public void providerSharesTheLoginAndASiblingRestoresIt() throws Exception {
        register("abc12345");
        login("abc12345");
        Uri user = Uri.parse("content://" + app.getPackageName() + ".login.user.provider/user");
        // The provider answers getType with the stored token for path 1 and the stored user info
        // for path 2. Both must equal what the session stored.
        String token = app.getContentResolver().getType(Uri.withAppendedPath(user, "1"));
        String info = app.getContentResolver().getType(Uri.withAppendedPath(user, "2"));
        assertEquals(UserSession.getInstance().loadStoredToken(app), token);
        assertEquals(UserSession.getInstance().loadStoredUserInfo(app), info);
        String userId = UserSession.getInstance().getUserId();

        // This app logs out; the sibling app, still logged in, answers as its provider would.
        UserSession.getInstance().logout(app);
        // After logout, this app's provider no longer returns a token.
        assertNull(app.getContentResolver().getType(Uri.withAppendedPath(user, "1")));
        // The sibling is registered under another app's authority. restoreLogin reads the token
        // and info from it and logs this app back in as the same user.
        Robolectric.setupContentProvider(Sibling.class, "com.velviria.huangli.login.user.provider");
        Sibling.token = token;
        Sibling.info = info;
        assertTrue(LoginSyncHelper.restoreLogin(app));
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals(userId, UserSession.getInstance().getUserId());
    }

    @Test
    public void harmlessMistakesAreToldAndNothingIsSent() throws Exception {
        launcher.openLogin(app);
        Activity login = next(null);
        type(login, R.id.linghit_login_phone_number_et, "12345");
        type(login, R.id.linghit_login_virfy_number_et, "123456");
        // Neither box is ticked yet, so confirm stops at the agreement tip. The five-digit phone
        // is only checked once the box is ticked.
        click(login, R.id.linghit_login_confirm_btn);
        assertEquals(app.getString(R.string.lingji_login_fragment_tip), latestToast());
        ((CheckBox) login.findViewById(R.id.linghit_quick_checkbox)).setChecked(true);
        click(login, R.id.linghit_login_confirm_btn);
        assertEquals(app.getString(R.string.linghit_login_hint_phone_3), latestToast());

        register("abc12345");
        launcher.openForgotPasswordByPhone(app);
        Activity forget = next(null);
        type(forget, R.id.linghit_login_phone_number_et, PHONE);
        type(forget, R.id.linghit_login_virfy_number_et, "000000");
        password(forget, R.id.linghit_login_password_layout1).setText("newpass66");
        password(forget, R.id.linghit_login_password_layout2).setText("newpass67");
        // The two new passwords differ, so the mismatch toast is shown at once within the click,
        // before any request; the bad code is never checked.
        click(forget, R.id.linghit_login_confirm_btn);
        assertEquals(app.getString(R.string.linghit_login_hint_password_10), latestToast());
        // Idling lets any posted work run. The screen still stays open and no one is logged in.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(forget.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    /** Signs in on the login screen with the Google account on this device (ExtendedLauncher shows the button). */
    private Activity google() throws InterruptedException {
        // The launcher field stays an ExtendedLauncher for the rest of the calling test. The
        // session is also told to use it.
        launcher = new ExtendedLauncher();
        UserSession.getInstance().setLauncher(launcher);
        launcher.openLogin(app);
        Activity login = next(null);
        ((CheckBox) login.findViewById(R.id.linghit_quick_checkbox)).setChecked(true);
        click(login, R.id.linghit_login_other_google_btn);
        // The Google button starts the sign-in screen for a result; clicking its positive button
        // and handing the result back completes the sign-in.
        Activity hub = openForResult(login, SignInHubActivity.class);
        click(hub, android.R.id.button1);
        giveBack(login, hub);
        // The tests that call next on the returned screen expect it to have started the profile
        // screen after signing in.
        await(login::isFinishing);
        return login;
    }

    /** Opens the screen that from's last startActivityForResult asked for. */
    private Activity openForResult(Activity from, Class<? extends Activity> screen) {
        // getNextStartedActivityForResult consumes the request. Its intent is kept because
        // receiveResult matches a result to the intent that asked for it.
        asked = shadowOf(from).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(screen, asked).setup().get();
    }

    /** Hands the result of the screen that openForResult opened back to from. */
    private void giveBack(Activity from, Activity opened) {
        shadowOf(from).receiveResult(asked, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    private static TextView row(Activity profile, int row) {
        // The value text of a profile row; each row reuses the same id for it.
        return profile.findViewById(row).findViewById(R.id.linghit_profile_right_content_tv);
    }

    private static androidx.appcompat.app.AlertDialog dialog() {
        // The profile's dialogs are androidx AlertDialogs; the cast fails if some other dialog was
        // shown last.
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void nickName(Activity profile, String name) {
        click(profile, R.id.linghit_profile_nick_name_layout);
        ((EditText) dialog().findViewById(R.id.linghit_profile_nick_name_et)).setText(name);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the positive button posted, so a refusal toast can be read right
        // after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a date and hour in the birthday popup and confirms it. */
    private static void birthday(Activity profile, int... ymdh) {
        click(profile, R.id.linghit_profile_birthday_layout);
        ViewGroup body = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Found by position: the body's second child holds a group whose second child holds four
        // NumberPickers, in the order year, month, day and hour. Reordering the popup's views
        // breaks this lookup.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) body.getChildAt(1)).getChildAt(1);
        // Example: birthday(profile, 1990, 5, 6, 8) sets the wheels so the row later reads from
        // "1990-05-06 08".
        for (int i = 0; i < 4; i++) ((NumberPicker) wheels.getChildAt(i)).setValue(ymdh[i]);
        ((ViewGroup) body.getChildAt(0)).getChildAt(1).performClick();
    }

    @Test
    public void newWeChatUserBindsAPhoneThenIsLoggedIn() throws Exception {
        launcher.openLogin(app);
        Activity login = next(null);
        ((CheckBox) login.findViewById(R.id.linghit_quick_checkbox)).setChecked(true);
        click(login, R.id.linghit_login_other_wx_btn);
        // For an unknown WeChat account, the login screen finishes and a phone-binding screen
        // opens. Binding PHONE by code completes the login.
        await(login::isFinishing);
        Activity bind = next(login);
        type(bind, R.id.linghit_login_phone_number_et, PHONE);
        type(bind, R.id.linghit_login_virfy_number_et, sendCode(bind, PHONE));
        click(bind, R.id.linghit_login_confirm_btn);
        await(bind::isFinishing);
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals(PHONE, UserSession.getInstance().getUserInfo().getPhone());
        // The nickname is the one the server gives a new WeChat user.
        assertEquals("Wechat用户", UserSession.getInstance().getUserInfo().getNickName());
    }

    @Test
    public void profileEditsAreSavedByTheServerAndShownAgain() throws Exception {
        Activity profile = next(google());
        TextView nick = profile.findViewById(R.id.linghit_profile_nick_name_tv);
        nickName(profile, "小明");
        await(() -> "小明".equals(nick.getText().toString()));
        click(profile, R.id.linghit_profile_sex_layout);
        shadowOf(dialog().getListView()).performItemClick(0);
        await(() -> "女".equals(row(profile, R.id.linghit_profile_sex_layout).getText().toString()));
        birthday(profile, 1990, 5, 6, 8);
        await(() -> row(profile, R.id.linghit_profile_birthday_layout).getText().toString().startsWith("1990-05-06 08"));
        click(profile, R.id.linghit_profile_quit_btn);
        assertTrue(profile.isFinishing());

        UserSession.getInstance().clearSession(app);
        // The session was cleared, so values shown after signing in again must have come back from
        // the server, not from local state.
        google();
        launcher.openProfile(app, false);
        Activity shown = next(null);
        assertEquals("小明", ((TextView) shown.findViewById(R.id.linghit_profile_nick_name_tv)).getText().toString());
        assertEquals("女", row(shown, R.id.linghit_profile_sex_layout).getText().toString());
        assertTrue(row(shown, R.id.linghit_profile_birthday_layout).getText().toString().startsWith("1990-05-06 08"));
    }

    @Test
    public void pickCropAndUploadAnAvatar() throws Exception {
        Activity profile = next(google());
        // Storage permission is granted first; the icon row needs it to go on to the source
        // choice.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(profile, R.id.linghit_profile_icon_layout);
        // Item 1 of the source choice asks the system for content with ACTION_GET_CONTENT.
        shadowOf(dialog().getListView()).performItemClick(1);
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/1");
        // Registers the PNG bytes for the picked uri, so reading it through the content resolver
        // returns this photo.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        Activity crop = openForResult(profile, LoginDisplayActivity.class);
        // Worked size: the 300 x 200 photo turned once becomes 200 x 300. Its square middle is 200
        // x 200, as the checks below expect.
        click(crop, R.id.linghit_login_crop_rotate_btn);
        click(crop, R.id.linghit_login_crop_done_btn);
        giveBack(profile, crop);
        await(() -> !UserSession.getInstance().getUserInfo().getAvatar().isEmpty());

        // The server serves the square middle of the turned photo.
        Request get = new Request.Builder().url(UserSession.getInstance().getUserInfo().getAvatar()).build();
        byte[] image = Hosts.client().newCall(get).execute().body().bytes();
        Bitmap avatar = BitmapFactory.decodeByteArray(image, 0, image.length);
        assertEquals(200, avatar.getWidth());
        assertEquals(200, avatar.getHeight());

        // an upload from the profile in view mode keeps that mode: its quit button still logs out
        launcher.openProfile(app, false);
        LoginDisplayActivity shown = (LoginDisplayActivity) next(null);
        // This path skips the pick and crop steps and hands a file path straight to the fragment,
        // as a finished crop would.
        File file = new File(app.getCacheDir(), "avatar.png");
        Files.write(file.toPath(), png.toByteArray());
        String before = UserSession.getInstance().getUserInfo().getAvatar();
        ((ProfileFragment) shown.getSupportFragmentManager().getFragments().get(0)).onPathSelected(file.getPath());
        // Waits until the session holds a new avatar address. Then it checks that quitting still
        // logs out, which holds only if the screen kept its view mode.
        await(() -> !before.equals(UserSession.getInstance().getUserInfo().getAvatar()));
        click(shown, R.id.linghit_profile_quit_btn);
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void bindAPhoneWithACode() throws Exception {
        Activity profile = next(google());
        String userId = UserSession.getInstance().getUserId();
        click(profile, R.id.linghit_profile_phone_layout);
        Activity bind = openForResult(profile, LoginDisplayActivity.class);
        ((EditText) bind.findViewById(R.id.linghit_login_phone_number_layout).findViewById(R.id.linghit_login_phone_number_et)).setText(PHONE);
        type(bind, R.id.linghit_login_virfy_number_et, sendCode(bind, PHONE));
        click(bind, R.id.linghit_login_confirm_btn);
        await(bind::isFinishing);
        // The profile shows the bound number only after the bind screen's result is handed back.
        giveBack(profile, bind);
        assertEquals(PHONE, row(profile, R.id.linghit_profile_phone_layout).getText().toString());
        // The default launcher is restored before the code login.
        launcher = new DefaultLauncher();
        UserSession.getInstance().setLauncher(launcher);

        login(null);
        // A code login with PHONE reaches the Google account's user id, so the phone was attached
        // to that account rather than to a new one.
        assertEquals(userId, UserSession.getInstance().getUserId());
    }

    @Test
    public void submitAWorkTicket() throws Exception {
        LoginDisplayActivity.launch(app, FeedbackFragment.class);
        Activity ticket = next(null);
        type(ticket, R.id.edt_phone, PHONE);
        type(ticket, R.id.edt_beizhu, "收不到验证码");
        click(ticket, R.id.linghit_login_confirm_btn);
        await(() -> "提交成功".equals(latestToast()));
        // The backend records each ticket with remark and phone fields, in arrival order.
        assertEquals("收不到验证码", LoginBackend.tickets().get(0).get("remark"));
        assertEquals(PHONE, LoginBackend.tickets().get(0).get("phone"));
    }

    @Test
    public void privacyTextOpensFromTheLoginScreen() throws Exception {
        launcher.openLogin(app);
        Activity login = next(null);
        click(login, R.id.linghit_quick_privacy_text1);
        // Clicking the privacy text starts a screen from the login screen, and that screen shows
        // the full privacy string.
        TextView text = next(login).findViewById(R.id.linghit_privacy_tv);
        assertEquals(app.getString(R.string.linghit_privacy_txt), text.getText().toString());
    }

    @Test
    public void oneTapLoginWaitsForTheAgreementAndOffersTheOtherWay() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        launcher.openOneTapLogin(app);
        Activity quick = next(null);
        // The agreement tip is shown as soon as the one-tap screen opens.
        assertEquals(app.getString(R.string.lingji_login_fragment_tip), latestToast());
        ((CheckBox) quick.findViewById(R.id.linghit_quick_checkbox)).setChecked(true);
        click(quick, R.id.linghit_quick_login_btn);
        // A ProgressDialog was created, but it is not showing by the time the click returns, and
        // no login took place.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(UserSession.getInstance().isLoggedIn());
        click(quick, R.id.linghit_quick_other_btn);
        assertTrue(quick.isFinishing());
        // The other-way button finishes the one-tap screen and starts the normal login fragment.
        assertEquals(LoginFragment.class, shadowOf(quick).getNextStartedActivity().getSerializableExtra("display_fragment_clazz"));
    }

    @Test
    public void profileAndTicketMistakesAreToldAndNothingIsSaved() throws Exception {
        Activity profile = next(google());
        String tip = app.getString(R.string.linghit_profile_nick_name_hint3);
        // A blank nickname and a nine-character nickname both get the same hint toast.
        nickName(profile, "   ");
        assertEquals(tip, latestToast());
        nickName(profile, "一二三四五六七八九");
        assertEquals(tip, latestToast());
        // Any year after the current one is refused.
        birthday(profile, Calendar.getInstance().get(Calendar.YEAR) + 1, 1, 1, 0);
        assertEquals("出生日期要早于当前日期哦", latestToast());
        // Idling lets any posted request run, so the unchanged nickname and zero birthday prove
        // that nothing was saved.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Google用户", UserSession.getInstance().getUserInfo().getNickName());
        assertEquals(0, UserSession.getInstance().getUserInfo().getBirthday());

        LoginDisplayActivity.launch(app, FeedbackFragment.class);
        Activity ticket = next(null);
        type(ticket, R.id.edt_phone, PHONE);
        click(ticket, R.id.linghit_login_confirm_btn);
        // A ticket without a problem text is refused; after idling, the backend still holds no
        // tickets.
        assertEquals("请输入您的问题", latestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LoginBackend.tickets().isEmpty());
    }

    /** The login provider of a sibling app that is logged in. */
    public static class Sibling extends LinghitUserProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the test sets these
         * after registering it.
         */
        static String token, info;

        @Override
        public String getType(Uri uri) {
            // The last path segment "1" returns the token; any other segment returns the user
            // info.
            return uri.getLastPathSegment().equals("1") ? token : info;
        }
    }
}
