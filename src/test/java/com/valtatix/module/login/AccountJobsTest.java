/*
 * Drives the account screens under Robolectric against a local server that each test gets from
 * Screens.serve in setUp and stops in tearDown. Every test begins at app launch and passes the
 * splash with the permission granted, so each screen is reached the way a user reaches it. The
 * tests cover registering and then logging in with the stored session, refused logins, a password
 * reset by SMS code, the update dialog, and the toasts of the input checks. The session is kept in
 * shared preferences within a test, so a second launch in the same test lands on the home screen
 * instead of the login screen.
 */
package com.valtatix.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.valtatix.R;
import com.valtatix.module.home.HomeActivity;
import com.valtatix.server.StandInServer;
import com.valtatix.start.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/** Register, log in with the update check, and reset a forgotten password, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Only registerThenLogIn and resetPassword register this number, so each starts with no
     * account for it. The other tests use 13900000001, which the server already knows: a wrong
     * password for it is refused, and asking for a registration code for it is refused.
     */
    private static final String MOBILE = "13800000001";
    private StandInServer server;

    @Before
    public void setUp() {
        // A fresh server for each test, stopped in tearDown.
        server = Screens.serve();
        Screens.agreed();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when the test fails, so the server is always stopped before the
        // next test starts one.
        server.stop();
    }

    /**
     * Returns whichever screen the splash moved on to: LoginActivity when no session is stored,
     * HomeActivity when one is, as the first test checks.
     */
    private static Activity start() throws Exception {
        return Screens.pastSplash(Screens.launch(), PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Polls instead of reading the toast once, because these toasts only appear after the server's
     * reply arrives. The checks in inputChecksShowTheirMessages read the toast at once because
     * they run without the server.
     */
    private static boolean toastIs(String text) {
        return Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The login activity stays open under the register screen, so callers can log in on it right
     * after.
     */
    private void register(Activity login, String mobile, String password) throws Exception {
        assertTrue(Screens.register(server, login, mobile, password).isFinishing());
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerThenLogInStoresTheSessionAndTheNextLaunchGoesHome() throws Exception {
        Activity login = start();
        assertTrue(login instanceof LoginActivity);
        register(login, MOBILE, "secret1");

        Screens.logIn(login, MOBILE, "secret1");
        // The login reply arrives asynchronously, so the test waits for the login screen to finish
        // before looking for the next screen.
        assertTrue(Screens.waitFor(login::isFinishing));
        assertTrue(Screens.next(login) instanceof HomeActivity);
        // The empty default means a missing key fails the test the same way an empty stored value
        // does.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE)
                .getString("session_mid", "").isEmpty());
        assertEquals(MOBILE, UserInstance.username);

        // A second launch in the same test reads the stored session and goes straight to the home
        // screen.
        assertTrue(start() instanceof HomeActivity);
    }

    @Test
    public void wrongPasswordAndUnknownAccountAreRefused() throws Exception {
        Activity login = start();
        // This number is known to the server, so the refusal is the wrong-password toast, and the
        // login screen stays open for the next attempt.
        Screens.logIn(login, "13900000001", "wrong-password");
        assertTrue(toastIs("密码错误"));
        assertFalse(login.isFinishing());

        // For a number the server does not know, the answer is a dialog instead of a toast, and
        // its positive button leads to RegisterActivity.
        Screens.logIn(login, "13700000000", "whatever");
        assertTrue(Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("该手机号未注册", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main looper so that the activity start posted by the click happens before
        // Screens.next reads it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.next(login) instanceof RegisterActivity);
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() throws Exception {
        Activity login = start();
        register(login, MOBILE, "oldpass1");

        // The reset takes two screens: step one takes the number, and step two takes the SMS code
        // and the new password.
        Screens.click(login, R.id.tvforget);
        Activity stepOne = Screens.next(login);
        Screens.type(stepOne, R.id.tel, MOBILE);
        Screens.click(stepOne, R.id.btn_next);
        assertTrue(Screens.waitFor(stepOne::isFinishing));
        Activity stepTwo = Screens.next(stepOne);
        assertTrue(stepTwo instanceof ForgetpswTActivity);
        // 000000 is refused and step two stays open, so the test types the real code into the same
        // screen.
        Screens.type(stepTwo, R.id.code, "000000");
        Screens.type(stepTwo, R.id.pass, "newpass1");
        Screens.click(stepTwo, R.id.btn_next);
        assertTrue(toastIs("验证码错误"));

        // The code is asked from the server for this number, so it matches what the server will
        // check.
        Screens.type(stepTwo, R.id.code, Screens.smsCode(server, MOBILE));
        Screens.click(stepTwo, R.id.btn_next);
        assertTrue(Screens.waitFor(stepTwo::isFinishing));

        // The login screen is still open underneath. The refused old password proves the reset
        // replaced it, not only added the new one.
        Screens.logIn(login, MOBILE, "oldpass1");
        assertTrue(toastIs("密码错误"));
        Screens.logIn(login, MOBILE, "newpass1");
        assertTrue(Screens.waitFor(login::isFinishing));
    }

    @Test
    public void updateDialogOnlyForANewerServedVersion() throws Exception {
        Activity login = start();
        // Waits until the version check request has been logged. With no newer version published,
        // no dialog may appear.
        Screens.waitFor(() -> server.log().stream().anyMatch(l -> l.startsWith("setting/get_appver")));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // After version 2 is published, the login screen started again must show the update dialog
        // with the published notes as its message.
        server.publishVersion("2", "2.0", "新功能");
        login.finish();
        // Starting LoginActivity directly skips the splash, and the dialog still appears, so the
        // check runs when the login screen starts.
        Activity again = Screens.start(new Intent(login, LoginActivity.class));
        assertTrue(Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals("新功能", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(again instanceof LoginActivity);
    }

    @Test
    public void inputChecksShowTheirMessages() throws Exception {
        Activity login = start();
        // These checks do not need the server, so each toast is read right after the click.
        Screens.click(login, R.id.btn_login);
        assertEquals("手机号不能为空！", ShadowToast.getTextOfLatestToast());
        Screens.type(login, R.id.edittext_mobile, MOBILE);
        Screens.click(login, R.id.btn_login);
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());

        Screens.click(login, R.id.regest);
        Activity reg = Screens.next(login);
        // Each row gives the mobile, code, password, confirmation and expected toast. For example,
        // the third row's 5-character password draws the 6-character minimum message, while the
        // fourth row's empty password draws the empty-password message.
        String[][] steps = {
                {"", "", "", "", "手机号不能为空！"},
                {MOBILE, "", "", "", "验证码不能为空！"},
                {MOBILE, "123456", "12345", "", "请输入6位以上密码！"},
                {MOBILE, "123456", "", "", "密码不能为空！"},
                {MOBILE, "123456", "123456", "", "请确认密码！"},
                {MOBILE, "123456", "123456", "654321", "两次密码不一致！"},
        };
        for (String[] step : steps) {
            Screens.type(reg, R.id.edittext_mobile, step[0]);
            Screens.type(reg, R.id.code, step[1]);
            Screens.type(reg, R.id.pass, step[2]);
            Screens.type(reg, R.id.config_pass, step[3]);
            Screens.click(reg, R.id.btn_register);
            assertEquals(step[4], ShadowToast.getTextOfLatestToast());
        }
        // The agreement link opens a screen whose title view reads 注册协议.
        Screens.click(reg, R.id.web);
        Activity agreement = Screens.next(reg);
        assertEquals("注册协议", ((TextView) agreement.findViewById(R.id.title)).getText().toString());

        // The server refuses a code for an existing number, so this toast is waited for instead of
        // read at once.
        Screens.type(reg, R.id.edittext_mobile, "13900000001");
        Screens.click(reg, R.id.btn_get_code);
        assertTrue(toastIs("该手机号已注册请重试"));

        // Back on the login screen, the reset's step one refuses the 5-digit number locally, so
        // its toast is read right after the click.
        Screens.click(login, R.id.tvforget);
        Activity stepOne = Screens.next(login);
        Screens.type(stepOne, R.id.tel, "12345");
        Screens.click(stepOne, R.id.btn_next);
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
    }
}
