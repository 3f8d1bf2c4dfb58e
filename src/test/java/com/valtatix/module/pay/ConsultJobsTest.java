/*
 * Drives the patient app's screens under Robolectric against a local server made fresh for each
 * test, covering patient records, the quick question flow and image-text consultation payment by
 * two payment routes. Each test starts from a logged-in patient home screen and moves forward
 * through shared helpers. open and opened follow the activities the app starts, and row finds the
 * tappable view around a text. addRecord, chooseRecord, profile and consultation chain into longer
 * flows that MyConsultationsTest also reuses. Results are checked through shown texts, the latest
 * toast and lines in the server's log, and the static paid flags on PayTask and WXAPIFactory are
 * state that tests set and tearDown clears.
 */
package com.valtatix.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valtatix.R;
import com.valtatix.module.pay.imagetext.ImageTextActivity;
import com.valtatix.module.questionstep.choosedoctor.ChooseDoctorActivity;
import com.valtatix.server.StandInServer;
import com.valtatix.start.Screens;
import com.valtatix.wxapi.WXPayEntryActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.rong.imkit.ConversationActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.test.platform.app.InstrumentationRegistry;

/** Patient records, the quick question and the image-text consultation with its payment. */
@RunWith(RobolectricTestRunner.class)
public class ConsultJobsTest {
    /**
     * Made by Screens.serve before each test and stopped after it; logged and the tests read its
     * log.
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
        // These flags are static, so they are cleared here; otherwise a test that set them true
        // would carry success into later tests in the same run.
        PayTask.paid = false;
        WXAPIFactory.paid = false;
    }

    private Activity home() throws Exception {
        return Screens.newPatientHome(server, "13800000008", "secret8");
    }

    /**
     * Taps the view with the given id, then waits for and returns the activity that tap started,
     * so the id must be one that opens a new screen.
     */
    public static Activity open(Activity from, int id) throws Exception {
        Screens.click(from, id);
        return opened(from);
    }

    /** The screen shown again after the one above it closed. */
    static void back(Activity to) {
        // Calls onResume on the given screen through the instrumentation, so whatever it refreshes
        // on resume, such as the record list after addRecord, runs again.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(to);
    }

    private static void pick(int index) {
        // Taps an item of the most recent AlertDialog by position, so the dialog must already be
        // showing.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(index);
        Screens.waitFor(() -> true);
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly: the view itself is
     * checked first, then its children in order, and null is returned if nothing matches.
     */
    public static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The row (the nearest view that takes taps) around the text. */
    static View row(View root, String text) {
        // Waits for the text to appear, failing the test otherwise, because lists may fill in
        // after the screen opens.
        assertTrue(Screens.waitFor(() -> find(root, text) != null));
        // Climbs parents until one has a click listener, so tapping the result acts like tapping
        // the row; the text must sit inside such a view.
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        return view;
    }

    public static View row(Activity screen, String text) {
        return row(screen.getWindow().getDecorView(), text);
    }

    /** Adds a record with the record form: name, sex box, relation, birthday and the first city. */
    private static void addRecord(Activity members, String name, int sexBox, int relation, int year) throws Exception {
        // relation is a position in the relation dialog; the edit test later sees position 2 shown
        // as 子女.
        Activity edit = open(members, R.id.btn_add);
        Screens.type(edit, R.id.ed_name, name);
        Screens.click(edit, sexBox);
        Screens.click(edit, R.id.tv_relation);
        pick(relation);
        Screens.click(edit, R.id.tv_date);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Sets January 1 of year, since months are zero-based in updateDate.
        date.updateDate(year, 0, 1);
        // Checks the chosen date is not past the picker's maximum date, as the toddler record born
        // two years back relies on.
        assertTrue(new java.util.GregorianCalendar(year, 0, 1).getTimeInMillis() <= date.getDatePicker().getMaxDate());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.click(edit, R.id.tv_city);
        // City choice takes two dialogs in turn, and the first item of each is taken; the edit
        // test later sees this shown as 北京市北京市.
        pick(0);
        pick(0);
        Screens.click(edit, R.id.btn_send);
        // The form closes itself once saved, so waiting for that confirms the save went through
        // before the list is resumed.
        assertTrue(Screens.waitFor(edit::isFinishing));
        back(members);
    }

    /** Deletes the first record with its row's swipe menu. */
    private static void deleteFirst(Activity members) {
        SwipeMenuRecyclerView list = members.findViewById(R.id.recycler_list);
        // Waits for layout to settle so that child 0 exists before its menu is opened.
        assertTrue(Screens.waitFor(() -> !list.isLayoutRequested()));
        list.smoothOpenRightMenu(0);
        SwipeMenuLayout swiped = (SwipeMenuLayout) list.getChildAt(0);
        // Calls computeScroll on each check to step the menu's scroll until isMenuOpen reports
        // true.
        assertTrue(Screens.waitFor(() -> { swiped.computeScroll(); return swiped.isMenuOpen(); }));
        // The delete button is found by its text inside the opened row.
        row(swiped, "删除").performClick();
    }

    /** Adds a record on the record choice opened from a pay screen, ticks it and returns it to the pay screen. */
    public static void chooseRecord(Activity pay) throws Exception {
        Activity members = open(pay, R.id.tomember);
        // The birth year is 66 years before the current one, so the record's age stays the same
        // whichever year the test runs.
        addRecord(members, "王芳", R.id.checkBox1, 1, java.time.LocalDate.now().getYear() - 66);
        // Ticks the record's own check box rather than tapping the row.
        row(members, "王芳").findViewById(R.id.checkBox).performClick();
        Screens.click(members, R.id.btn_next);
        assertTrue(members.isFinishing());
        // Hands the members screen's result code and intent to pay by hand, which is how the pay
        // screen receives the chosen record.
        shadowOf(pay).receiveResult(members.getIntent(), shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
    }

    /** 张明's profile, opened from the doctors of 内科, once it shows his image-text price. */
    public static Activity profile(Activity home) throws Exception {
        Activity search = open(home, R.id.net_dovtor);
        row(search, "内科").performClick();
        Activity list = opened(search);
        row(list, "张明").performClick();
        Activity profile = opened(list);
        // The price arrives after the screen opens, so waiting for it marks the profile as loaded.
        assertTrue(Screens.waitFor(() -> Screens.texts(profile).contains("30元")));
        return profile;
    }

    /**
     * The image-text consultation opened from the profile, with a new record chosen and the illness
     * described; paying is refused while either is missing.
     */
    public static Activity consultation(Activity profile) throws Exception {
        Activity pay = open(profile, R.id.btn_pay);
        assertTrue(pay instanceof ImageTextActivity);
        // Paying with nothing chosen must raise the record prompt first; the description prompt
        // only comes once a record is set, so the checks run in this order.
        Screens.click(pay, R.id.btn_pay);
        assertEquals("请选择患者档案", ShadowToast.getTextOfLatestToast());
        chooseRecord(pay);
        Screens.click(pay, R.id.btn_pay);
        assertEquals("请输入病情描述", ShadowToast.getTextOfLatestToast());
        Screens.type(pay, R.id.etcontent, "胸闷气短");
        return pay;
    }

    /** The screen the app opens from this one, once it has (requests to other apps are passed over). */
    public static Activity opened(Activity from) throws Exception {
        assertTrue(Screens.waitFor(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            // An intent with no component is a request to another app; it is taken off the queue
            // so that the next peek sees the app's own next screen.
            if (next != null && next.getComponent() == null) shadowOf(from).getNextStartedActivity();
            return next != null && next.getComponent() != null;
        }));
        return Screens.next(from);
    }

    private long logged(String line) {
        // Counts log lines equal to line exactly, so tests can assert that an event happened once
        // or twice.
        return server.log().stream().filter(line::equals).count();
    }

    @Test
    public void patientAddsTwoRecordsEditsOneAndDeletesOne() throws Exception {
        Activity home = home();
        Screens.click(home, R.id.lay_pesonal);
        Activity members = open(home, R.id.jtlist);
        addRecord(members, "王芳", R.id.checkBox1, 1, 1960);
        // Born two years back, so the list later shows 2岁 for this record.
        int born = java.time.LocalDate.now().getYear() - 2;
        addRecord(members, "王小明", R.id.checkBox, 2, born);
        assertTrue(Screens.waitFor(() -> Screens.texts(members).containsAll(List.of("王芳", "女", "王小明", "男"))));

        row(members, "王小明").performClick();
        Activity edit = opened(members);
        assertTrue(Screens.waitFor(() -> Screens.texts(edit).containsAll(List.of("王小明", "子女", "北京市北京市"))));
        Screens.type(edit, R.id.ed_name, "王明");
        Screens.click(edit, R.id.btn_send);
        assertTrue(Screens.waitFor(edit::isFinishing));
        back(members);
        assertTrue(Screens.waitFor(() -> Screens.texts(members).contains("王明")));

        // At this point the first row is 王芳, as the check that follows confirms.
        deleteFirst(members);
        assertTrue(Screens.waitFor(() -> !Screens.texts(members).contains("王芳")));
        back(members);
        // The first three texts must be the renamed record's name, sex and age.
        assertTrue(Screens.waitFor(() -> Screens.texts(members).size() >= 3
                && Screens.texts(members).subList(0, 3).equals(List.of("王明", "男", "2岁"))));
    }

    @Test
    public void quickQuestionWithAPhotoARecordAndAChosenDoctorEndsUnpaid() throws Exception {
        // A 64-byte file in the public pictures folder gives the add button a photo to find.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Files.write(new File(pictures, "rash.png").toPath(), new byte[64]);
        Activity step1 = open(home(), R.id.question);
        Screens.click(step1, R.id.btn_add);
        assertTrue(Screens.waitFor(() -> Screens.texts(step1).contains("已添加1张图片")));
        Screens.type(step1, R.id.et_content, "手臂起红疹");
        Activity members = open(step1, R.id.btn_next);
        addRecord(members, "王芳", R.id.checkBox1, 1, 1960);
        row(members, "王芳").performClick();
        Screens.click(members, R.id.btn_next);
        assertTrue(Screens.waitFor(members::isFinishing));
        // The question is posted once the record is chosen, before any doctor is picked, and the
        // log line carries the content and the uploaded photo's path.
        assertTrue(server.log().stream().anyMatch(l -> l.matches("question \\d+ from 5: 手臂起红疹, photos: upload/form/\\d+/rash.png")));

        Activity doctors = opened(members);
        assertTrue(doctors instanceof ChooseDoctorActivity);
        assertTrue(Screens.waitFor(() -> Screens.texts(doctors).containsAll(List.of("陈刚", "15元起", "提问（15元)", "张明", "30/起"))));
        row(doctors, "张明").performClick();
        // Picking 张明 changes the question button to his 30元 price.
        assertTrue(Screens.texts(doctors).contains("提问（30元）"));
        Activity pay = open(doctors, R.id.btn_next);
        assertTrue(pay instanceof ImageTextActivity);
        assertTrue(Screens.texts(pay).containsAll(List.of("在线咨询", "张明", "30元")));
        Screens.click(pay, R.id.btn_pay);
        // With the paid flag unset, the server refuses the payment check, logs it once, and the
        // app shows 支付失败.
        assertTrue(Screens.waitFor(() -> logged("question/payauth -> 30050 订单未支付") == 1));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // The doctor screen is still open underneath, so picking 陈刚 there and going on shows his
        // 15元 price.
        row(doctors, "陈刚").performClick();
        assertTrue(Screens.texts(open(doctors, R.id.btn_next)).containsAll(List.of("陈刚", "15元")));
    }

    @Test
    public void imageTextConsultationPaidEachWayStaysUnpaid() throws Exception {
        Activity pay = consultation(profile(home()));
        assertTrue(Screens.texts(pay).containsAll(List.of("图文咨询", "张明", "30元", "王芳", "女")));
        Screens.click(pay, R.id.btn_pay);
        assertTrue(Screens.waitFor(() -> logged("question/payauth -> 30050 订单未支付") == 1));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // Reset so that the next toast check can't pass on the earlier 支付失败.
        ShadowToast.reset();
        Screens.click(pay, R.id.checkwx);
        Screens.click(pay, R.id.btn_pay);
        Activity wechat = opened(pay);
        assertTrue(wechat instanceof WXPayEntryActivity);
        // The WeChat result screen finishes at once when the payment fails.
        assertTrue(wechat.isFinishing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // Only the first attempt reached payauth; the WeChat failure adds no further line.
        assertEquals(1, server.log().stream().filter(l -> l.startsWith("question/payauth")).count());
    }

    @Test
    public void paidConsultationIsConfirmedEachWay() throws Exception {
        // Both payment routes report success in this test, and tearDown clears the flags.
        PayTask.paid = true;
        WXAPIFactory.paid = true;
        Activity profile = profile(home());
        Screens.click(consultation(profile), R.id.btn_pay);
        assertTrue(Screens.waitFor(() -> logged("question/payauth -> 200 支付成功") == 1));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // After the payment succeeds, the next screen started from the profile is the
        // conversation.
        assertTrue(opened(profile) instanceof ConversationActivity);

        Activity pay = consultation(profile);
        Screens.click(pay, R.id.checkwx);
        Screens.click(pay, R.id.btn_pay);
        assertTrue(opened(pay) instanceof WXPayEntryActivity);
        // The second payment, made through WeChat, brings the count of success lines to two.
        assertTrue(Screens.waitFor(() -> logged("question/payauth -> 200 支付成功") == 2));
    }

    @Test
    public void inputChecksShowTheirMessages() throws Exception {
        Activity step1 = open(home(), R.id.question);
        Screens.click(step1, R.id.btn_next);
        assertEquals("请输入病情描述", ShadowToast.getTextOfLatestToast());
        Screens.type(step1, R.id.et_content, "头痛三天");
        Activity members = open(step1, R.id.btn_next);
        Screens.click(members, R.id.btn_next);
        assertEquals("请选择家庭成员", ShadowToast.getTextOfLatestToast());

        Activity edit = open(members, R.id.btn_add);
        // Each pair is a field and the toast expected while it is still empty; the form checks
        // them in this order, so each step fills one field before the next send.
        Object[][] steps = {{R.id.ed_name, "请输入姓名"}, {R.id.checkBox, "请选择性别"}, {R.id.tv_city, "请选择所在城市"},
                {R.id.tv_date, "请选择出生日期"}};
        for (Object[] step : steps) {
            Screens.click(edit, R.id.btn_send);
            assertEquals(step[1], ShadowToast.getTextOfLatestToast());
            // The name is typed and the other fields are clicked, and the city needs both of its
            // dialogs answered.
            if (step[0].equals(R.id.ed_name)) Screens.type(edit, R.id.ed_name, "李雷");
            else Screens.click(edit, (Integer) step[0]);
            if (step[0].equals(R.id.tv_city)) {
                pick(0);
                pick(0);
            }
        }
        // The last step only opens the date dialog and no send follows it, so the form is still
        // open.
        assertFalse(edit.isFinishing());
    }

    @Test
    public void recordDeletedAfterBeingTickedIsNoLongerChosen() throws Exception {
        Activity step1 = open(home(), R.id.question);
        Screens.type(step1, R.id.et_content, "头痛三天");
        Activity members = open(step1, R.id.btn_next);
        addRecord(members, "王芳", R.id.checkBox1, 1, 1960);
        // Ticks 王芳 by tapping the row, then deletes that record.
        row(members, "王芳").performClick();
        deleteFirst(members);
        assertTrue(Screens.waitFor(() -> !Screens.texts(members).contains("王芳")));
        Screens.click(members, R.id.btn_next);
        assertEquals("请选择家庭成员", ShadowToast.getTextOfLatestToast());
        // No question was posted, so the deleted record was not sent as the choice.
        assertFalse(server.log().stream().anyMatch(l -> l.startsWith("quesitem/post")));
    }
}
