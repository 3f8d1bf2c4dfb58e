/*
 * Checks the splash screen's path to login or home: the agreement loaded from the server, agreeing
 * or exiting, the permission request and countdown, and the stored flags that decide what a later
 * launch shows. setUp does not record the agreement as accepted, so every launch shows it unless a
 * test calls Screens.agreed itself. Screens.pastSplash takes a permission result and returns the
 * screen that follows the splash.
 */
package com.valtatix.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.valtatix.R;
import com.valtatix.module.login.LoginActivity;
import com.valtatix.server.StandInServer;
import com.valtatix.start.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = Screens.serve();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Looked up through the window's decor view; returns null when no agreement view is shown, as
     * on a second launch.
     */
    private static TextView agreement(Activity splash) {
        return splash.getWindow().getDecorView().findViewById(R.id.tv_agreement_data);
    }

    @Test
    public void firstLaunchShowsServedAgreementThenPermissionsCountdownAndLogin() throws Exception {
        Activity splash = Screens.launch();
        assertTrue(splash instanceof SplashActivity);
        assertTrue(Screens.waitFor(() -> agreement(splash).getText().toString().startsWith("Valtatix用户协议")));

        Screens.click(splash, R.id.bt_agree);
        assertTrue(Screens.pastSplash(splash, PackageManager.PERMISSION_GRANTED) instanceof LoginActivity);
        // The skip countdown has reached 0 by the time the next screen opens.
        assertEquals("跳过 0", ((TextView) splash.findViewById(R.id.sb_skip)).getText().toString());
        // Agreeing stores openApp in the doctor preferences; the exit test checks that it stays
        // false there.
        assertTrue(splash.getSharedPreferences("doctor", Context.MODE_PRIVATE).getBoolean("openApp", false));
    }

    @Test
    public void secondLaunchSkipsTheAgreement() throws Exception {
        Screens.agreed();
        Activity splash = Screens.launch();
        assertNull(agreement(splash));
        // With the agreement already accepted, permissions are requested straight away.
        assertTrue(shadowOf(splash).getLastRequestedPermission() != null);
    }

    @Test
    public void refusedPermissionsStillLeadToLogin() throws Exception {
        Activity splash = Screens.launch();
        Screens.click(splash, R.id.bt_agree);
        assertTrue(Screens.pastSplash(splash, PackageManager.PERMISSION_DENIED) instanceof LoginActivity);
    }

    @Test
    public void storedSessionGoesHome() throws Exception {
        // A stored session id alone, with no token, is enough for the splash to open home.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE)
                .edit().putString("session_mid", "7").commit();
        Activity splash = Screens.launch();
        Screens.click(splash, R.id.bt_agree);
        assertTrue(Screens.pastSplash(splash, PackageManager.PERMISSION_GRANTED) instanceof HomeActivity);
    }

    @Test
    public void serverDownOffersReloadThatLoadsOnTap() throws Exception {
        server.stop();
        Activity splash = Screens.launch();
        // With the server down, the agreement view turns into a clickable reload prompt.
        assertTrue(Screens.waitFor(() -> agreement(splash).getText().toString().equals("点击重新加载协议")));
        assertTrue(agreement(splash).isClickable());

        server = Screens.serve();
        Screens.click(splash, R.id.tv_agreement_data);
        assertTrue(Screens.waitFor(() -> agreement(splash).getText().toString().startsWith("Valtatix用户协议")));
    }

    @Test
    public void disagreeThenExitClosesTheApp() throws Exception {
        Activity splash = Screens.launch();
        Screens.click(splash, R.id.bt_cancel);
        Screens.click(splash, R.id.tv_login_exit);
        assertTrue(splash.isFinishing());
        // Exiting starts no screen and stores no agreement.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.getSharedPreferences("doctor", Context.MODE_PRIVATE).getBoolean("openApp", false));
    }

    @Test
    public void disagreeThenAgreeContinues() throws Exception {
        Activity splash = Screens.launch();
        Screens.click(splash, R.id.bt_cancel);
        Screens.click(splash, R.id.tv_agree_login);
        // Even after disagreeing, agreeing at the second prompt continues to exactly the login
        // screen.
        assertEquals(LoginActivity.class, Screens.pastSplash(splash, PackageManager.PERMISSION_GRANTED).getClass());
    }
}
