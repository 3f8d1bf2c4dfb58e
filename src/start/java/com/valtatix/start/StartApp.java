package com.valtatix.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.valtatix.R;
import com.valtatix.server.StandInServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The app's start on this machine: the stand-in server on a free loopback port, the app pointed at
 * it, and the launcher activity started under Robolectric as Android would. It prints what each
 * screen shows as it goes: the agreement, then after agreeing the permission request, the countdown
 * and the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static void show(String screen, Activity activity) {
        System.out.println("== " + screen + ": " + String.join(" | ", Screens.texts(activity)));
    }

    @Test
    public void start() throws Exception {
        StandInServer server = Screens.serve();
        try {
            Activity splash = Screens.launch();
            Screens.waitFor(() -> !Screens.texts(splash).contains("加载中..."));
            show("agreement", splash);
            Screens.click(splash, R.id.bt_agree);

            System.out.println("== permission request: "
                    + Arrays.toString(shadowOf(splash).getLastRequestedPermission().requestedPermissions));
            Activity login = Screens.pastSplash(splash, PackageManager.PERMISSION_GRANTED);
            show("countdown", splash);
            show("login", login);
        } finally {
            server.stop();
        }
    }
}
