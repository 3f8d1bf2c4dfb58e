package com.valtatix.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valtatix.R;
import com.valtatix.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Drives the app under Robolectric as Android and a user would: starts the launcher activity, follows
 * the screens it opens, waits for answers from the server and reads what a screen shows.
 */
public final class Screens {
    private Screens() {
    }

    /** Starts a stand-in server on a free port and points the app at it. */
    public static StandInServer serve() {
        StandInServer server = StandInServer.start(0);
        System.setProperty("valtatix.api", server.url());
        return server;
    }

    /** Marks the user agreement as accepted, as after a first start, so the splash screen goes on. */
    public static void agreed() {
        RuntimeEnvironment.getApplication().getSharedPreferences("doctor", Context.MODE_PRIVATE)
                .edit().putBoolean("openApp", true).commit();
    }

    /** Starts the manifest's MAIN/LAUNCHER activity. */
    public static Activity launch() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return start(main);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the next screen of the app that was opened, or returns null when none was. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent == null ? null : start(intent);
    }

    /**
     * Answers the splash screen's permission request, if it made one, and returns the screen it opens
     * after the countdown.
     */
    public static Activity pastSplash(Activity splash, int result) throws ClassNotFoundException {
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        if (request != null) answer(splash, request, result);
        waitFor(splash::isFinishing);
        return next(splash);
    }

    private static void answer(Activity splash, ShadowActivity.PermissionsRequest request, int result) {
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * Lets the main thread handle what arrived and draw its frames, until the condition holds or ten
     * seconds pass.
     */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** The texts of the visible views of the screen, with its showing dialogs on top. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) texts.add(text.toString());
            else if (hint != null) texts.add("[" + hint + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The code the server's SMS stand-in last sent to the mobile. */
    public static String smsCode(StandInServer server, String mobile) {
        waitFor(() -> server.log().stream().anyMatch(l -> l.startsWith("SMS to " + mobile)));
        String code = null;
        for (String line : server.log()) {
            Matcher m = Pattern.compile("SMS to " + mobile + ": code (\\d+)").matcher(line);
            if (m.find()) code = m.group(1);
        }
        return code;
    }

    /** Registers from the login screen, with the code the server sent; returns the register screen. */
    public static Activity register(StandInServer server, Activity login, String mobile, String password)
            throws ClassNotFoundException {
        click(login, R.id.regest);
        Activity reg = next(login);
        type(reg, R.id.edittext_mobile, mobile);
        click(reg, R.id.btn_get_code);
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(reg, R.id.code, smsCode(server, mobile));
        type(reg, R.id.pass, password);
        type(reg, R.id.config_pass, password);
        click(reg, R.id.btn_register);
        waitFor(reg::isFinishing);
        return reg;
    }

    /** From the app's start: a new patient registers, logs in and is on the home screen. */
    public static Activity newPatientHome(StandInServer server, String mobile, String password) throws Exception {
        Activity login = pastSplash(launch(), PackageManager.PERMISSION_GRANTED);
        register(server, login, mobile, password);
        logIn(login, mobile, password);
        assertTrue(waitFor(login::isFinishing));
        return next(login);
    }

    public static void logIn(Activity login, String mobile, String password) {
        type(login, R.id.edittext_mobile, mobile);
        type(login, R.id.pass, password);
        click(login, R.id.btn_login);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.getWindow().getDecorView().findViewById(id);
        if (view == null && ShadowDialog.getLatestDialog() != null) {
            view = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(id);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
