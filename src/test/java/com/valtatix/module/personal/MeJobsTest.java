package com.valtatix.module.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The Me tab's own screens: profile, coins, feedback, settings, about and log out. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        System.setProperty("valtatix.api", server.url());
        RuntimeEnvironment.getApplication().getSharedPreferences("doctor", Context.MODE_PRIVATE)
                .edit().putBoolean("openApp", true).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A new patient, logged in, on the Me tab. */
    private Activity meTab() throws Exception {
        Activity login = Screens.pastSplash(Screens.launch(), PackageManager.PERMISSION_GRANTED);
        Screens.register(server, login, "13800000007", "secret7");
        Screens.logIn(login, "13800000007", "secret7");
        assertTrue(Screens.waitFor(login::isFinishing));
        Activity home = Screens.next(login);
        Screens.click(home, R.id.lay_pesonal);
        return home;
    }

    private Activity open(Activity from, int id) throws Exception {
        Screens.click(from, id);
        return Screens.next(from);
    }

    private static void sendNick(Activity details, String nick) throws Exception {
        Screens.click(details, R.id.lledit);
        Field field = PersonalDetails.class.getDeclaredField("menuWindow");
        field.setAccessible(true);
        Comment_PopupWindow popup = (Comment_PopupWindow) field.get(details);
        ((EditText) popup.getContentView().findViewById(R.id.et_comment)).setText(nick);
        popup.getContentView().findViewById(R.id.bn_send).performClick();
    }

    @Test
    public void nicknameChangeShowsOnTheMeTabAndBadNamesAreRefused() throws Exception {
        Activity home = meTab();
        Activity details = open(home, R.id.logo);
        assertTrue(details instanceof PersonalDetails);
        sendNick(details, "");
        assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
        sendNick(details, "一二三四五六七八九十一");
        assertEquals("名称在10个字符内", ShadowToast.getTextOfLatestToast());
        sendNick(details, "小王");
        assertTrue(Screens.waitFor(() -> "昵称修改成功！".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(Screens.texts(details).contains("小王"));
        details.finish();
        Screens.click(home, R.id.lay_home);
        Screens.click(home, R.id.lay_pesonal);
        assertTrue(Screens.waitFor(() -> Screens.texts(home).contains("小王  编号：100003")));
    }

    @Test
    public void coinListShowsTheSignIn() throws Exception {
        Activity home = meTab();
        Screens.click(home, R.id.btn_sign_in);
        assertTrue(Screens.waitFor(() -> Screens.texts(home).contains("金币 5")));
        Activity coins = open(home, R.id.btn_money);
        assertTrue(coins instanceof GoldListActivity);
        assertTrue(Screens.waitFor(() -> Screens.texts(coins).contains("每日签到")));
        assertTrue(Screens.texts(coins).contains("+5"));
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneIsNot() throws Exception {
        Activity feedback = open(meTab(), R.id.feedback);
        assertTrue(feedback instanceof FeedBackActivty);
        Screens.type(feedback, R.id.ed_content, "  ");
        Screens.click(feedback, R.id.btn_send);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        Screens.type(feedback, R.id.ed_content, "问诊很方便");
        Screens.click(feedback, R.id.btn_send);
        assertTrue(Screens.waitFor(feedback::isFinishing));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(server.log().contains("feedback from 3: 问诊很方便"));
    }

    @Test
    public void aboutShowsTheServedIntroduction() throws Exception {
        Activity about = open(open(meTab(), R.id.btn_set), R.id.about);
        assertTrue(about instanceof AboutActivity);
        assertTrue(Screens.waitFor(() -> Screens.texts(about).stream().anyMatch(t -> t.startsWith("Valtatix是一款医疗咨询应用"))));
    }

    @Test
    public void inviteScreenShowsTheMembersQrCode() throws Exception {
        Activity invite = open(meTab(), R.id.code);
        assertTrue(invite instanceof CodeActivity);
        ImageView code = invite.findViewById(R.id.iv_code);
        assertTrue(Screens.waitFor(() -> code.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() == 240));
    }

    @Test
    public void logOutLandsOnLoginAndEndsTheSession() throws Exception {
        Activity home = meTab();
        Activity settings = open(home, R.id.btn_set);
        assertTrue(settings instanceof SettingActivity);
        Screens.click(settings, R.id.btn_out);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.waitFor(settings::isFinishing));
        assertTrue(home.isFinishing());
        assertTrue(Screens.next(settings) instanceof LoginActivity);
        assertTrue(server.log().contains("member/logout -> 200 已退出登录"));
        assertTrue(!RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).contains("session_mid"));
    }
}
