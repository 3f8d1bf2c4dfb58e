/*
 * Robolectric tests of chats between a patient and a doctor, starting from a launch of the app
 * with its user data cleared. home() logs in, registering first when asked. consult() has the
 * patient book and pay for an image-text consultation with PayTask.paid set beforehand. The
 * patient's home is kept in patientHome, so a test that consults twice registers only once.
 * Between switches of account, each side's chat list is read through the message screen, and
 * messages are typed and sent in the conversation screen.
 */
package com.valtatix.module.rongim;

import static com.valtatix.module.pay.ConsultJobsTest.chooseRecord;
import static com.valtatix.module.pay.ConsultJobsTest.find;
import static com.valtatix.module.pay.ConsultJobsTest.open;
import static com.valtatix.module.pay.ConsultJobsTest.opened;
import static com.valtatix.module.pay.ConsultJobsTest.profile;
import static com.valtatix.module.pay.ConsultJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.valtatix.R;
import com.valtatix.module.doctor.peosonal.consult.video.DVideoConsultListActivity;
import com.valtatix.module.home.HomeActivity;
import com.valtatix.module.login.UserInstance;
import com.valtatix.server.StandInServer;
import com.valtatix.start.Screens;
import com.valtatix.utils.CommonResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.ConversationActivity;
import io.rong.imkit.fragment.ConversationListFragment;

/** Chats between a patient and a doctor over the IM stand-in, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * The patient's mobile; the doctor's chat list shows it masked as 138****0007.
     */
    private static final String PATIENT = "13800000007";
    private StandInServer server;
    /**
     * Null at the start of each test, because JUnit makes a new instance for each test method;
     * consult() fills it on first use.
     */
    private Activity patientHome;

    @Before
    public void setUp() {
        server = Screens.serve();
        Screens.agreed();
    }

    @After
    public void tearDown() {
        server.stop();
        // PayTask.paid is static, so resetting it keeps one test's payment setting from reaching
        // the next test.
        PayTask.paid = false;
    }

    /** Home after logging in (registering first when asked), from a fresh start of the app. */
    private Activity home(String mobile, String password, boolean register) throws Exception {
        // Clearing the saved user data makes the launch stop at the login screen even after
        // another account has logged in within the same test.
        UserInstance.clearData(RuntimeEnvironment.getApplication());
        Activity login = Screens.pastSplash(Screens.launch(), PackageManager.PERMISSION_GRANTED);
        if (register) Screens.register(server, login, mobile, password);
        Screens.logIn(login, mobile, password);
        assertTrue(Screens.waitFor(login::isFinishing));
        // The activity that login started once it finished, which the tests use as the home
        // screen.
        return Screens.next(login);
    }

    /**
     * The patient (registered on first use) asks 张明 for an image-text consultation and pays it, the
     * billing stand-in set to paid or not; returns the pay screen.
     */
    private Activity consult(boolean paid) throws Exception {
        if (patientHome == null) patientHome = home(PATIENT, "secret7", true);
        Activity pay = open(profile(patientHome), R.id.btn_pay);
        chooseRecord(pay);
        Screens.type(pay, R.id.etcontent, "胸闷气短");
        // The flag is set before the pay click, so this payment follows it.
        PayTask.paid = paid;
        Screens.click(pay, R.id.btn_pay);
        return pay;
    }

    /** The chat list of the home's message screen, its 聊天 tab shown. */
    private static Activity chatList(Activity home) throws Exception {
        // msg opens the message screen, and tv1 switches it to its chat tab.
        Activity messages = open(home, R.id.msg);
        Screens.click(messages, R.id.tv1);
        return messages;
    }

    private static EditText box(View view) {
        if (view instanceof EditText) return (EditText) view;
        // Depth-first: the first EditText under the view wins, so the chat's text box must come
        // before any other EditText in the window.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = box(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Types the text in the chat's text box and sends it; it shows among the messages. */
    private static void send(Activity chat, String text) {
        EditText box = box(chat.getWindow().getDecorView());
        box.setText(text);
        find(chat.getWindow().getDecorView(), "发送").performClick();
        // A send counts as done only when the box has emptied and the text appears among the
        // messages.
        assertTrue(Screens.waitFor(() -> box.getText().length() == 0 && Screens.texts(chat).contains(text)));
    }

    @Test
    public void patientAndDoctorChatWhileTheConsultationIsOpen() throws Exception {
        // A paid consultation opens the conversation directly from the pay screen.
        Activity first = opened(consult(true));
        assertTrue(first instanceof ConversationActivity);
        assertTrue(Screens.waitFor(() -> Screens.texts(first).containsAll(List.of("张明", "胸闷气短(女,66岁)"))));

        Activity patientChats = chatList(patientHome);
        row(patientChats, "张明").performClick();
        Activity chat = opened(patientChats);
        send(chat, "昨晚开始发烧");
        send(chat, "体温38.5度");

        Activity doctorHome = home("13900000001", "doc12345", false);
        assertTrue(Screens.waitFor(() -> doctorHome.findViewById(R.id.tv_label).getVisibility() == View.VISIBLE));
        Activity doctorChats = chatList(doctorHome);
        // The doctor's list shows the masked patient, the last message, and 3, matching the three
        // patient messages that the doctor's chat then shows.
        assertTrue(Screens.waitFor(() -> Screens.texts(doctorChats).containsAll(List.of("138****0007", "体温38.5度", "3"))));
        row(doctorChats, "138****0007").performClick();
        Activity doctorChat = opened(doctorChats);
        assertTrue(Screens.waitFor(() -> Screens.texts(doctorChat).containsAll(List.of("胸闷气短(女,66岁)", "昨晚开始发烧", "体温38.5度"))));
        send(doctorChat, "多喝水，按时服药");

        // The patient logs in again, without registering, and sees one reply from 张明.
        Activity replies = chatList(home(PATIENT, "secret7", false));
        assertTrue(Screens.waitFor(() -> Screens.texts(replies).containsAll(List.of("张明", "多喝水，按时服药", "1"))));
    }

    /** The chat list as Android opens it, from its link rong://com.valtatix/conversationlist. */
    private static FragmentActivity linkedChatList() throws Exception {
        // The link carries the query private=false and names ConversationListActivity, a class in
        // this package, explicitly.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.valtatix/conversationlist?private=false"))
                .setClassName(RuntimeEnvironment.getApplication(), ConversationListActivity.class.getName());
        return (FragmentActivity) Screens.start(link);
    }

    private static boolean listShown(FragmentActivity list) {
        // The list counts as shown once the activity's fragment manager holds a
        // ConversationListFragment.
        return list.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ConversationListFragment);
    }

    @Test
    public void chatListConnectsOnlyWithTheTokenTheLoginGave() throws Exception {
        // With the user data cleared and nobody logged in, there is no token, so the connect
        // request is refused with 31004.
        UserInstance.clearData(RuntimeEnvironment.getApplication());
        Activity login = Screens.pastSplash(Screens.launch(), PackageManager.PERMISSION_GRANTED);
        FragmentActivity refused = linkedChatList();
        assertTrue(Screens.waitFor(() -> server.log().contains("im/connect -> 31004 token无效")));
        // One more waitFor, whose condition holds at once, runs before the check that no list
        // fragment was added after the refusal.
        Screens.waitFor(() -> true);
        assertFalse(listShown(refused));

        // After the doctor logs in, the same link shows the list.
        Screens.logIn(login, "13900000001", "doc12345");
        assertTrue(Screens.waitFor(login::isFinishing));
        assertTrue(Screens.next(login) instanceof HomeActivity);
        FragmentActivity list = linkedChatList();
        assertTrue(Screens.waitFor(() -> listShown(list)));
    }

    @Test
    public void chatIsClosedOnceTheLatestConsultationIsNotOpenAndItsHistoryShows() throws Exception {
        // The first consultation is paid and opened. The second is left unpaid, and payauth
        // answers it with 30050.
        opened(consult(true));
        consult(false);
        assertTrue(Screens.waitFor(() -> server.log().contains("question/payauth -> 30050 订单未支付")));
        Activity chats = chatList(patientHome);
        row(chats, "张明").performClick();
        assertTrue(Screens.waitFor(() -> "聊天已关闭，请重新咨询".equals(ShadowToast.getTextOfLatestToast())));
        // The closed chat starts no activity and only shows the toast.
        assertNull(shadowOf(chats).getNextStartedActivity());

        // The history screen, given the doctor's mobile as username, still shows the earlier
        // consultation's summary.
        Activity history = Screens.start(new Intent(RuntimeEnvironment.getApplication(), HistoryListActivity.class)
                .putExtra("username", "13900000001"));
        assertTrue(Screens.waitFor(() -> Screens.texts(history).contains("胸闷气短(女,66岁)")));
    }

    @Test
    public void doctorsVideoCallOpensTheCallScreenAndEndsNotConnected() throws Exception {
        // The doctor's login is needed for its session; the home it returns is not used.
        home("13900000001", "doc12345", false);
        DVideoConsultListActivity list = (DVideoConsultListActivity) Screens.start(
                new Intent(RuntimeEnvironment.getApplication(), DVideoConsultListActivity.class));
        // The list's rows as doctor/question gives them (served with the doctor's consultations).
        Map<String, Object> row = new HashMap<>(Map.of("id", "1", "truename", "王芳", "username", PATIENT,
                "content", "胸闷气短", "addtime", "2024-03-01 09:00:00", "orderstate", "103", "orderstate_name", "咨询中"));
        // The list is fed directly through loadData with that single row, so its button can be
        // clicked without fetching from the server.
        list.loadData(new CommonResponse("true", "200", "", new ArrayList<>(List.of(row)), null));
        row(list, "立即视频").performClick();
        Activity call = opened(list);
        // 立即视频 opens MyCallActivity with the single-video action; the call then finishes
        // unanswered and shows the toast.
        assertTrue(call instanceof MyCallActivity);
        assertEquals(RongCallKit.ACTION_SINGLE_VIDEO, call.getIntent().getAction());
        assertTrue(Screens.waitFor(call::isFinishing));
        assertEquals("通话未接通", ShadowToast.getTextOfLatestToast());
    }
}
