package com.velviria.linghit.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.velviria.linghit.login.account.LoginPrefs;
import com.velviria.linghit.login.base.ToastUtil;
import com.velviria.linghit.login.core.DefaultLauncher;
import com.velviria.linghit.login.core.UserSession;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.LoginBackend;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String PHONE = "13800138000";
    private Application app;
    private DefaultLauncher launcher;

    @Before
    public void setUp() throws Exception {
        for (Class<?> c : new Class<?>[]{UserSession.class, ToastUtil.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        StubServer.start(0);
        LoginBackend.reset();
        app = RuntimeEnvironment.getApplication();
        launcher = new DefaultLauncher();
        UserSession.getInstance().setLauncher(launcher);
    }

    /** The screen the last startActivity opened, created and shown. */
    private Activity next(Activity from) {
        Intent intent = (from == null ? shadowOf(app) : shadowOf(from)).getNextStartedActivity();
        assertEquals(LoginDisplayActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginDisplayActivity.class, intent).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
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
        return a.findViewById(row).findViewById(R.id.linghit_login_password_et);
    }

    /** Asks for a code for the typed account and returns it once the backend has sent it. */
    private static String sendCode(Activity a, String account) throws InterruptedException {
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
        click(login, R.id.linghit_login_left_text_btn);
        Activity reg = next(login);
        type(reg, R.id.linghit_login_phone_number_et, PHONE);
        type(reg, R.id.linghit_login_virfy_number_et, sendCode(reg, PHONE));
        type(reg, R.id.linghit_login_password_et, pwd);
        ((CheckBox) reg.findViewById(R.id.linghit_login_accept_ck)).setChecked(true);
        click(reg, R.id.linghit_login_confirm_btn);
        await(reg::isFinishing);
        return reg;
    }

    /** Logs in on the login screen: by password in the account tab, or by a code sent to PHONE. */
    private Activity login(String pwd) throws InterruptedException {
        UserSession.getInstance().clearSession(app);
        launcher.openLogin(app);
        Activity login = next(null);
        type(login, R.id.linghit_login_phone_number_et, PHONE);
        if (pwd != null) {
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
        Intent profile = shadowOf(reg).getNextStartedActivity();
        assertEquals(ProfileFragment.class, profile.getSerializableExtra("display_fragment_clazz"));

        Activity byPassword = login("abc12345");
        UserSession session = UserSession.getInstance();
        assertTrue(session.isLoggedIn());
        assertEquals(PHONE, session.getUserInfo().getPhone());
        assertTrue(session.loadStoredToken(app).contains(session.getAccessToken2()));
        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("mmc.linghit.login.action", sent.getAction());
        assertEquals(1, sent.getIntExtra("linghit_login_type", 0));
        assertTrue(byPassword.isFinishing());

        String before = session.getAccessToken2();
        login(null);
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertNotEquals(before, UserSession.getInstance().getAccessToken2());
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
        await(() -> "账号或密码错误".equals(latestToast()));
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void resetForgottenPasswordThenLogInWithIt() throws Exception {
        register("abc12345");
        UserSession.getInstance().clearSession(app);
        launcher.openLogin(app);
        Activity login = next(null);
        click(login, R.id.linghit_login_forgot_btn);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choice).clickOnItem(0);
        Activity forget = next(login);
        type(forget, R.id.linghit_login_phone_number_et, PHONE);
        type(forget, R.id.linghit_login_virfy_number_et, sendCode(forget, PHONE));
        password(forget, R.id.linghit_login_password_layout1).setText("newpass66");
        password(forget, R.id.linghit_login_password_layout2).setText("newpass66");
        click(forget, R.id.linghit_login_confirm_btn);
        await(forget::isFinishing);
        assertEquals(app.getString(R.string.linghit_login_hint_forgot_succ), latestToast());

        login("newpass66");
        assertTrue(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void changePasswordWhileLoggedIn() throws Exception {
        register("abc12345");
        login("abc12345");
        launcher.openSmsLogin(app);
        Activity modify = next(null);
        EditText phone = modify.findViewById(R.id.linghit_login_phone_number_et);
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
        launcher.openBindPhone(app, false);
        Activity profile = next(null);
        click(profile, R.id.linghit_profile_quit_btn);
        assertTrue(profile.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertNull(UserSession.getInstance().getUserInfo());
        assertEquals("", LoginPrefs.getLoginKey(app));
        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(2, sent.getIntExtra("linghit_login_type", 0));
    }

    @Test
    public void providerSharesTheLoginAndASiblingRestoresIt() throws Exception {
        register("abc12345");
        login("abc12345");
        Uri user = Uri.parse("content://" + app.getPackageName() + ".login.user.provider/user");
        String token = app.getContentResolver().getType(Uri.withAppendedPath(user, "1"));
        String info = app.getContentResolver().getType(Uri.withAppendedPath(user, "2"));
        assertEquals(UserSession.getInstance().loadStoredToken(app), token);
        assertEquals(UserSession.getInstance().loadStoredUserInfo(app), info);
        String userId = UserSession.getInstance().getUserId2();

        // This app logs out; the sibling app, still logged in, answers as its provider would.
        UserSession.getInstance().logout(app);
        assertNull(app.getContentResolver().getType(Uri.withAppendedPath(user, "1")));
        Robolectric.setupContentProvider(Sibling.class, "com.velviria.huangli.login.user.provider");
        Sibling.token = token;
        Sibling.info = info;
        assertTrue(LoginSyncHelper.restoreLogin(app));
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals(userId, UserSession.getInstance().getUserId2());
    }

    @Test
    public void harmlessMistakesAreToldAndNothingIsSent() throws Exception {
        launcher.openLogin(app);
        Activity login = next(null);
        type(login, R.id.linghit_login_phone_number_et, "12345");
        type(login, R.id.linghit_login_virfy_number_et, "123456");
        click(login, R.id.linghit_login_confirm_btn);
        assertEquals(app.getString(R.string.lingji_login_fragment_tip), latestToast());
        ((CheckBox) login.findViewById(R.id.linghit_quick_checkbox)).setChecked(true);
        click(login, R.id.linghit_login_confirm_btn);
        assertEquals(app.getString(R.string.linghit_login_hint_phone_3), latestToast());

        register("abc12345");
        launcher.openPasswordLogin(app);
        Activity forget = next(null);
        type(forget, R.id.linghit_login_phone_number_et, PHONE);
        type(forget, R.id.linghit_login_virfy_number_et, "000000");
        password(forget, R.id.linghit_login_password_layout1).setText("newpass66");
        password(forget, R.id.linghit_login_password_layout2).setText("newpass67");
        click(forget, R.id.linghit_login_confirm_btn);
        assertEquals(app.getString(R.string.linghit_login_hint_password_10), latestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(forget.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    /** The login provider of a sibling app that is logged in. */
    public static class Sibling extends LinghitUserProvider {
        static String token, info;

        @Override
        public String getType(Uri uri) {
            return uri.getLastPathSegment().equals("1") ? token : info;
        }
    }
}
