/*
 * Checks the three-tab home screen under Robolectric, with a local server for each test. It covers
 * tab switching and recreation, the entries and rows that start other screens, coin sign-in,
 * messages, pull-to-refresh, and recovery from a stale session or an unreachable server. Most
 * tests reach home the way a user would, through splash and login, and tell which tab is showing
 * by the one fragment that is not hidden. A screen that a tap would start is checked by the intent
 * Robolectric recorded, not by running it, and the server's request log is polled to count feed
 * loads.
 */
package com.valtatix.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.daimajia.slider.library.SliderLayout;
import com.valtatix.R;
import com.valtatix.module.doctor.approve.ApproveDoctorActivity;
import com.valtatix.module.doctor.peosonal.DoctorPersonal;
import com.valtatix.module.login.LoginActivity;
import com.valtatix.module.doctor.doctorlist.DoctorListActivity;
import com.valtatix.module.main.MainFragment;
import com.valtatix.module.main.artiledetail.ArticleListActivity;
import com.valtatix.module.main.longdistance.AddressListActivity;
import com.valtatix.module.main.near.NearMapActivity;
import com.valtatix.module.main.search.SearchDoctorActivity;
import com.valtatix.module.questionstep.QuestionStepOneActivity;
import com.valtatix.module.main.family.FamilyDoctorActivity;
import com.valtatix.module.pay.GetMemberActivity;
import com.valtatix.module.personal.CodeActivity;
import com.valtatix.module.personal.PersonalFragment;
import com.valtatix.module.personal.attention.MyAttentionActivity;
import com.valtatix.module.personal.consult.ConsultActivity;
import com.valtatix.module.personal.enshrine.EnshrineActivity;
import com.valtatix.module.personal.feedback.FeedBackActivty;
import com.valtatix.module.personal.gold.GoldListActivity;
import com.valtatix.module.personal.msg.MessageActivity;
import com.valtatix.module.personal.mykindly.MyKindlyActivity;
import com.valtatix.module.personal.personaldetails.PersonalDetails;
import com.valtatix.module.personal.setting.SettingActivity;
import com.valtatix.module.doctor.approve.ApproveVolunteerActivity;
import com.valtatix.module.sos.SOSFragment;
import com.valtatix.server.StandInServer;
import com.valtatix.start.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The three-tab home screen: home feed, SOS tab, the Me tab with its rows, and messages. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * networkErrorOffersARetryThatLoadsTheFeed replaces it after stopping the first one, so
     * tearDown stops whichever server is running.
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

    /** From the app's start: the login screen, then home once logged in. */
    private Activity home(String mobile, String password) throws Exception {
        // The agreement was already accepted in setUp and permission is granted, so the splash
        // leads to the login screen.
        Activity login = Screens.pastSplash(Screens.launch(), PackageManager.PERMISSION_GRANTED);
        Screens.logIn(login, mobile, password);
        assertTrue(Screens.waitFor(login::isFinishing));
        Activity home = Screens.next(login);
        assertTrue(home instanceof HomeActivity);
        return home;
    }

    private Activity patientHome() throws Exception {
        return Screens.newPatientHome(server, "13800000009", "secret9");
    }

    /**
     * Returns the first fragment that is not hidden, or null when all are; the tab tests rely on
     * only one page being visible at a time.
     */
    private static Fragment shown(Activity home) {
        for (Fragment page : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (!page.isHidden()) return page;
        }
        return null;
    }

    @Test
    public void homeTabShowsTheServedBannersAndArticles() throws Exception {
        Activity home = home("13900000001", "doc12345");
        assertTrue(shown(home) instanceof MainFragment);
        assertTrue(Screens.waitFor(() -> Screens.texts(home).contains("【 春季如何预防感冒 】")));
        assertEquals(1 + 11, ((RecyclerView) home.findViewById(R.id.recycler_list)).getAdapter().getItemCount());
        SliderLayout slider = home.findViewById(R.id.slider);
        // The current slide carries the description of the served banner.
        assertEquals("名医在线，随时问诊", slider.getCurrentSlider().getDescription());
    }

    @Test
    public void homeEntriesOpenTheirScreens() throws Exception {
        Activity home = home("13900000001", "doc12345");
        Object[][] entries = {
                {R.id.question, QuestionStepOneActivity.class}, {R.id.ll_near, NearMapActivity.class},
                {R.id.net_dovtor, SearchDoctorActivity.class}, {R.id.long_doctor, AddressListActivity.class},
                {R.id.fmdocter, FamilyDoctorActivity.class}, {R.id.relist, ArticleListActivity.class},
                {R.id.msg, MessageActivity.class},
        };
        // getNextStartedActivity takes each intent off Robolectric's queue, so each assertion sees
        // the screen its own click started and not an earlier one.
        for (Object[] entry : entries) {
            Screens.click(home, (Integer) entry[0]);
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        EditText search = home.findViewById(R.id.search_doctor);
        search.setText("感冒");
        // The keyboard's search action, not a button, starts the doctor list with the typed text
        // as the keyword extra.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent doctors = shadowOf(home).getNextStartedActivity();
        assertEquals(DoctorListActivity.class.getName(), doctors.getComponent().getClassName());
        assertEquals("感冒", doctors.getStringExtra("keyword"));
        Screens.click(home, R.id.lly);
        // This entry starts no screen and only shows a not-yet-open toast.
        assertEquals("暂未开放，敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabsSwitchBetweenHomeSosAndMe() throws Exception {
        Activity home = home("13900000001", "doc12345");
        Screens.click(home, R.id.lay_sos);
        assertTrue(shown(home) instanceof SOSFragment);
        Screens.click(home, R.id.lay_pesonal);
        assertTrue(shown(home) instanceof PersonalFragment);
        Screens.click(home, R.id.lay_home);
        assertTrue(shown(home) instanceof MainFragment);

        // The SOS tab is left showing before recreating, to check which tab the new activity
        // shows.
        Screens.click(home, R.id.lay_sos);
        home.recreate(); // as on rotation: the fragment manager brings the pages back
        // getInstance points at the new HomeActivity once it exists, so waiting for it to differ
        // from home waits out the recreation.
        assertTrue(Screens.waitFor(() -> HomeActivity.getInstance() != home));
        HomeActivity again = HomeActivity.getInstance();
        // Exactly one restored page is visible, and it is the home tab rather than the SOS tab
        // that was showing.
        assertEquals(1, again.getSupportFragmentManager().getFragments().stream().filter(page -> !page.isHidden()).count());
        assertTrue(shown(again) instanceof MainFragment);
    }

    @Test
    public void meTabShowsTheUserAndEachRowOpensItsScreen() throws Exception {
        Activity home = home("13900000001", "doc12345");
        Screens.click(home, R.id.lay_pesonal);
        // The header shows the doctor's name and number once the user's details have loaded.
        assertTrue(Screens.waitFor(() -> Screens.texts(home).contains("张医生  编号：100001")));
        Object[][] rows = {
                {R.id.logo, PersonalDetails.class}, {R.id.btn_money, GoldListActivity.class},
                {R.id.btn_set, SettingActivity.class}, {R.id.personz_to_doc, DoctorPersonal.class},
                {R.id.ji_sos, ApproveVolunteerActivity.class}, {R.id.person_enshrine, EnshrineActivity.class},
                {R.id.zixunlist, ConsultActivity.class}, {R.id.msg, MessageActivity.class},
                {R.id.mykindly, MyKindlyActivity.class}, {R.id.attention, MyAttentionActivity.class},
                {R.id.feedback, FeedBackActivty.class}, {R.id.jtlist, GetMemberActivity.class},
                {R.id.code, CodeActivity.class}, {R.id.member, FamilyDoctorActivity.class},
        };
        for (Object[] row : rows) {
            Screens.click(home, (Integer) row[0]);
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), opened.getComponent().getClassName());
        }
        // The call row starts a dial intent whose data is a tel: URI, not another screen.
        Screens.click(home, R.id.call);
        assertEquals("tel:400-800-1234", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void signInAddsCoinsOnceADay() throws Exception {
        Activity home = home("13900000001", "doc12345");
        Screens.click(home, R.id.lay_pesonal);
        Screens.click(home, R.id.btn_sign_in);
        // The first sign-in of the day adds 5 coins, shown both in a toast and in the coin count.
        assertTrue(Screens.waitFor(() -> "签到成功，获得5金币".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(Screens.waitFor(() -> Screens.texts(home).contains("金币 5")));
        // A second tap on the same day is refused with the already-signed-in toast.
        Screens.click(home, R.id.btn_sign_in);
        assertTrue(Screens.waitFor(() -> "今天已签到".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void patientReadsMessagesAndIsOfferedTheDoctorApplication() throws Exception {
        Activity home = patientHome();
        Screens.click(home, R.id.lay_pesonal);
        // For a patient this row starts the doctor application screen, where a doctor gets the
        // workbench.
        Screens.click(home, R.id.personz_to_doc);
        assertEquals(ApproveDoctorActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        Screens.click(home, R.id.msg);
        Activity messages = Screens.next(home);
        assertTrue(messages instanceof MessageActivity);
        // Among the new patient's messages is one starting with the welcome text.
        assertTrue(Screens.waitFor(() -> Screens.texts(messages).stream().anyMatch(t -> t.startsWith("欢迎注册Valtatix"))));
    }

    @Test
    public void sessionTheServerNoLongerKnowsGoesBackToLogin() throws Exception {
        // A stored session id and token the server no longer accepts: the splash still opens home
        // with them, and home then finishes.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                .putString("session_mid", "1").putString("session_mtoken", "stale").commit();
        Activity home = Screens.pastSplash(Screens.launch(), PackageManager.PERMISSION_GRANTED);
        assertTrue(home instanceof HomeActivity);
        assertTrue(Screens.waitFor(home::isFinishing));
        assertTrue(Screens.next(home) instanceof LoginActivity);
        // Returning to login also removes the stored session id.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).contains("session_mid"));
    }

    @Test
    public void pullToRefreshReloadsTheFeedAndStopsTheSpinner() throws Exception {
        Activity home = home("13900000001", "doc12345");
        assertTrue(Screens.waitFor(() -> Screens.texts(home).contains("【 春季如何预防感冒 】")));
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_refresh);
        // SwipeRefreshLayout has no public way to fire its listener, so the private field is read
        // by reflection and the listener is called as a pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Turned on first, as after a real pull, so the test can check that the reload turns the
        // spinner off.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Two feed requests: the first load and the refresh.
        assertTrue(Screens.waitFor(() -> server.log().stream().filter(l -> l.startsWith("home/index")).count() == 2));
        assertTrue(Screens.waitFor(() -> !swipe.isRefreshing()));
    }

    @Test
    public void networkErrorOffersARetryThatLoadsTheFeed() throws Exception {
        // Stopped before the activity starts, so its first feed request fails.
        server.stop();
        // Started directly, skipping splash and login.
        Activity home = Screens.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        assertTrue(Screens.waitFor(() -> Screens.texts(home).contains("网络异常，点击重试")));

        // The new server is kept in the field so that tearDown stops it.
        server = Screens.serve();
        Screens.click(home, R.id.tv_status);
        assertTrue(Screens.waitFor(() -> Screens.texts(home).contains("【 春季如何预防感冒 】")));
        assertFalse(Screens.texts(home).contains("网络异常，点击重试"));
    }
}
