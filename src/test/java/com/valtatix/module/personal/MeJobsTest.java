/*
 * Robolectric tests that drive the Me tab and the screens it opens, from the home screen of a
 * newly registered patient. Each test gets a server from Screens.serve() in setUp, which tearDown
 * stops. The test clicks views through Screens and follows the activity each click starts. It then
 * checks the latest toast, the texts on screen and the lines in server.log(). Helpers cover the
 * steps that plain clicks can't reach: the nickname popup, swiping a row open to delete it, and
 * picking the first item of a share board.
 */
package com.valtatix.module.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ImageView;

import com.valtatix.R;
import com.valtatix.module.login.LoginActivity;
import com.valtatix.module.personal.feedback.FeedBackActivty;
import com.valtatix.module.personal.gold.GoldListActivity;
import com.valtatix.module.personal.personaldetails.PersonalDetails;
import com.valtatix.module.personal.setting.AboutActivity;
import com.valtatix.module.personal.setting.SettingActivity;
import com.valtatix.server.StandInServer;
import com.valtatix.start.Screens;
import com.valtatix.widget.Comment_PopupWindow;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;

/** The Me tab's own screens: profile, coins, feedback, settings, about and log out. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    /**
     * A new server for each test, made in setUp and stopped in tearDown; tests read its log to see
     * which requests reached it and with what result.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = Screens.serve();
        Screens.agreed();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A new patient, logged in, on the Me tab. */
    private Activity meTab() throws Exception {
        // Every test that starts from meTab registers this same mobile and password; the click on
        // lay_pesonal switches the home screen to the Me tab, and the home activity itself is
        // returned.
        Activity home = Screens.newPatientHome(server, "13800000007", "secret7");
        Screens.click(home, R.id.lay_pesonal);
        return home;
    }

    /**
     * The click must start an activity, since Screens.next(from) returns the one just started;
     * calls can be nested, as in open(open(meTab(), R.id.btn_set), R.id.about), to go two screens
     * deep.
     */
    private Activity open(Activity from, int id) throws Exception {
        Screens.click(from, id);
        return Screens.next(from);
    }

    private static void sendNick(Activity details, String nick) throws Exception {
        Screens.click(details, R.id.lledit);
        // The popup is reached through PersonalDetails' private field menuWindow, so renaming that
        // field makes this lookup throw NoSuchFieldException.
        Field field = PersonalDetails.class.getDeclaredField("menuWindow");
        field.setAccessible(true);
        Comment_PopupWindow popup = (Comment_PopupWindow) field.get(details);
        ((EditText) popup.getContentView().findViewById(R.id.et_comment)).setText(nick);
        // sendNick asserts nothing itself; each caller checks the toast that the send produces.
        popup.getContentView().findViewById(R.id.bn_send).performClick();
    }

    @Test
    public void nicknameChangeShowsOnTheMeTabAndBadNamesAreRefused() throws Exception {
        Activity home = meTab();
        Activity details = open(home, R.id.logo);
        assertTrue(details instanceof PersonalDetails);
        // An empty nickname is refused at once, so the toast is read directly without waiting.
        sendNick(details, "");
        assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
        // Eleven characters, one more than the limit of 10 that the expected toast names.
        sendNick(details, "一二三四五六七八九十一");
        assertEquals("名称在10个字符内", ShadowToast.getTextOfLatestToast());
        sendNick(details, "小王");
        // A valid name goes out as a request, so the success toast is awaited through
        // Screens.waitFor rather than read at once.
        assertTrue(Screens.waitFor(() -> "昵称修改成功！".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(Screens.texts(details).contains("小王"));
        // Finishing the details screen and switching to the home tab and back makes the Me tab
        // show the name again; the test then expects the nickname followed by the member number.
        details.finish();
        Screens.click(home, R.id.lay_home);
        Screens.click(home, R.id.lay_pesonal);
        assertTrue(Screens.waitFor(() -> Screens.texts(home).contains("小王  编号：100005")));
    }

    @Test
    public void avatarFromTheGalleryShowsOnTheMeTab() throws Exception {
        // Writes a 48×36 PNG into the public Pictures directory so that the gallery pick has an
        // image to return; the width of 48 is what the last assertion uses to recognise this
        // picture.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            Bitmap.createBitmap(48, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The storage and camera permissions are granted before the home screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity home = meTab();
        ImageView avatar = home.findViewById(R.id.logo);
        // The avatar must first show some drawable, so that the later check sees a change and not
        // the initial load.
        assertTrue(Screens.waitFor(() -> avatar.getDrawable() != null));
        Activity details = open(home, R.id.logo);
        Screens.click(details, R.id.logo);
        // Item 0 of the dialog that the avatar click opens is taken as the gallery choice; the
        // upload then shows in the log as member/face with result 200.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(Screens.waitFor(() -> server.log().contains("member/face -> 200 头像已更新")));
        assertTrue(Screens.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 48));
    }

    @Test
    public void coinListShowsTheSignIn() throws Exception {
        Activity home = meTab();
        // After signing in, the Me tab is expected to show 5 coins, and the coin list is expected
        // to show the sign-in entry, +5, and a total of 5 in the gold view.
        Screens.click(home, R.id.btn_sign_in);
        assertTrue(Screens.waitFor(() -> Screens.texts(home).contains("金币 5")));
        Activity coins = open(home, R.id.btn_money);
        assertTrue(coins instanceof GoldListActivity);
        assertTrue(Screens.waitFor(() -> Screens.texts(coins).contains("每日签到")));
        assertTrue(Screens.texts(coins).contains("+5"));
        assertEquals("5", ((TextView) coins.findViewById(R.id.gold)).getText().toString());
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneIsNot() throws Exception {
        Activity feedback = open(meTab(), R.id.feedback);
        assertTrue(feedback instanceof FeedBackActivty);
        // Two spaces count as empty and get the same toast as no text at all.
        Screens.type(feedback, R.id.ed_content, "  ");
        Screens.click(feedback, R.id.btn_send);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        Screens.type(feedback, R.id.ed_content, "问诊很方便");
        Screens.click(feedback, R.id.btn_send);
        // A successful send finishes the feedback screen; the log line must match exactly,
        // including the sender number the server prints.
        assertTrue(Screens.waitFor(feedback::isFinishing));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(server.log().contains("feedback from 5: 问诊很方便"));
    }

    /** Picks 微信 on the screen's share board: the share's failure shows. */
    private static void shareFails(Activity screen, int button) {
        Screens.click(screen, button);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(Screens.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("微信分享失败：")));
    }

    @Test
    public void aboutShowsTheServedIntroductionAndTheShareResult() throws Exception {
        Activity about = open(open(meTab(), R.id.btn_set), R.id.about);
        assertTrue(about instanceof AboutActivity);
        // The introduction is longer served text, so only its opening is matched.
        assertTrue(Screens.waitFor(() -> Screens.texts(about).stream().anyMatch(t -> t.startsWith("Valtatix是一款医疗咨询应用"))));
        shareFails(about, R.id.share);
    }

    /** Swipes the first row of the list open and taps its 删除. */
    private static void deleteFirstRow(Activity list) {
        // Row 0 must already be bound; findViewHolderForAdapterPosition returns null for a row
        // that isn't, and the line would then throw.
        RecyclerView rows = list.findViewById(R.id.recycler_list);
        SwipeMenuLayout row = (SwipeMenuLayout) rows.findViewHolderForAdapterPosition(0).itemView;
        // A duration of 0 together with one computeScroll call completes the swipe at once, so the
        // menu's views are laid out before the search.
        row.smoothOpenRightMenu(0);
        row.computeScroll();
        View delete = find(row, "删除");
        while (!delete.hasOnClickListeners()) delete = (View) delete.getParent();
        delete.performClick();
    }

    private static View find(View view, String text) {
        // contentEquals compares any CharSequence, so styled text matches as well as a plain
        // String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        // The search goes depth-first in child order and returns the first match, or null if none
        // is found; deleteFirstRow then fails on that null.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void followedDoctorsAndKeptArticlesAreListedAndRemoved() throws Exception {
        Activity home = meTab();
        Screens.click(home, R.id.lay_home);
        // relist, on the home tab, opens the article list whose first row leads to an article by
        // the doctor.
        Activity list = open(home, R.id.relist);
        RecyclerView articles = list.findViewById(R.id.recycler_list);
        assertTrue(Screens.waitFor(() -> articles.findViewHolderForAdapterPosition(0) != null));
        articles.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(Screens.waitFor(() -> {
            Intent next;
            // Queued intents that name no component are dropped until one that names an activity
            // reaches the head; otherwise Screens.next(list) would not get the article screen.
            while ((next = shadowOf(list).peekNextStartedActivity()) != null && next.getComponent() == null) {
                shadowOf(list).getNextStartedActivity();
            }
            return next != null;
        }));
        Activity article = Screens.next(list);
        assertTrue(Screens.waitFor(() -> Screens.texts(article).contains("关注")));
        // Keeping the article and following its doctor puts one entry in each of the two Me lists
        // that the loop below checks.
        Screens.click(article, R.id.btnfav);
        Screens.click(article, R.id.attention);
        assertTrue(Screens.waitFor(() -> Screens.texts(article).contains("已关注")));

        Screens.click(home, R.id.lay_pesonal);
        // Each pair holds the Me tab button and the name its list must show: the followed doctor,
        // then the kept article.
        for (Object[] row : new Object[][]{{R.id.attention, "张明"}, {R.id.person_enshrine, "春季如何预防感冒"}}) {
            Activity marks = open(home, (Integer) row[0]);
            assertTrue(Screens.waitFor(() -> Screens.texts(marks).contains((String) row[1])));
            deleteFirstRow(marks);
            assertTrue(Screens.waitFor(() -> !Screens.texts(marks).contains((String) row[1])));
            marks.finish();
            Activity again = open(home, (Integer) row[0]);
            // Only the last log entry is checked, so it must be the list request made on
            // reopening, answered with 40007; any request logged after it would make this wait
            // fail.
            assertTrue(Screens.waitFor(() -> server.log().get(server.log().size() - 1).startsWith("memberrecord/index -> 40007")));
            assertFalse(Screens.texts(again).contains((String) row[1]));
        }
    }

    @Test
    public void inviteScreenShowsTheMembersQrCodeAndTheShareResult() throws Exception {
        Activity invite = open(meTab(), R.id.code);
        // CodeActivity shares this package, so it needs no import; its QR code is expected as a
        // bitmap 240 pixels wide.
        assertTrue(invite instanceof CodeActivity);
        ImageView code = invite.findViewById(R.id.iv_code);
        assertTrue(Screens.waitFor(() -> code.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() == 240));
        shareFails(invite, R.id.btn_share);
    }

    @Test
    public void logOutLandsOnLoginAndEndsTheSession() throws Exception {
        Activity home = meTab();
        Activity settings = open(home, R.id.btn_set);
        assertTrue(settings instanceof SettingActivity);
        // The IM connection must be up first, so that the check after cancelling shows that
        // cancelling kept it.
        assertTrue(Screens.waitFor(() -> RongIM.getInstance().getCurrentConnectionStatus() == ConnectionStatus.CONNECTED));
        Screens.click(settings, R.id.btn_out);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(ConnectionStatus.CONNECTED, RongIM.getInstance().getCurrentConnectionStatus());
        Screens.click(settings, R.id.btn_out);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Confirming finishes both settings and home and opens login. The server logs the logout,
        // and the "login" preferences lose session_mid.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.waitFor(settings::isFinishing));
        assertTrue(home.isFinishing());
        assertTrue(Screens.next(settings) instanceof LoginActivity);
        assertTrue(server.log().contains("member/logout -> 200 已退出登录"));
        assertTrue(!RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).contains("session_mid"));
    }
}
