package com.valtatix.module.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.ViewGroup;
import io.rong.imkit.ConversationActivity;
import android.widget.EditText;
import com.valtatix.module.pay.ConsultJobsTest;
import com.alipay.sdk.app.PayTask;
import java.util.Collections;
import java.io.FileOutputStream;
import java.io.File;
import com.valtatix.module.home.HomeActivity;
import android.view.View;
import android.os.Environment;
import android.graphics.Bitmap;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.Robolectric;
import com.valtatix.widget.switchbutton.SwitchButton;
import com.valtatix.module.sos.SosTest;
import com.valtatix.module.sos.SOSFragment;
import com.valtatix.module.home.NoriceActivity;
import com.valtatix.module.doctor.peosonal.MyService;
import android.content.Intent;
import android.content.DialogInterface;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valtatix.R;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.doctor.peosonal.DoctorPersonal;
import com.valtatix.module.doctor.peosonal.consult.dfamily.DFamilyConsultListActivity;
import com.valtatix.module.doctor.peosonal.set.ConsultSetActivity;
import com.valtatix.module.doctor.peosonal.set.FamilySetActivity;
import com.valtatix.server.StandInServer;
import com.valtatix.start.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The doctor's side: applications, the workbench, the profile and the services. */
@RunWith(RobolectricTestRunner.class)
public class DoctorSideTest {
    /**
     * Built in setUp and stopped in tearDown, so each test sees its own request log and seeded
     * data.
     */
    private StandInServer server;
    /**
     * Stays null unless alert(Intent) builds the service, which is why tearDown checks it before
     * destroying.
     */
    private ServiceController<MyService> service;

    @Before
    public void setUp() {
        // The server is started before any test launches the app, so the app's first requests can
        // reach it.
        server = Screens.serve();
        Screens.agreed();
    }

    @After
    public void tearDown() {
        // The service is destroyed before the server stops, and only in tests that built it.
        if (service != null) service.destroy();
        server.stop();
        // doctorSeesAPaidConsultationAndClosesIt sets this static flag to true; it is put back to
        // false here so the other tests run with it unset.
        PayTask.paid = false;
    }

    /** From the app's start to the Me tab, logged in, once the base data has arrived. */
    private Activity me(String mobile, String password) throws Exception {
        // Launches the app, passes the splash with the permission granted, and gets the login
        // screen.
        Activity login = Screens.pastSplash(Screens.launch(), PackageManager.PERMISSION_GRANTED);
        Screens.logIn(login, mobile, password);
        // The login screen finishing is the sign that the login was accepted; only then does
        // Screens.next give the home screen it opened.
        assertTrue(Screens.waitFor(login::isFinishing));
        Activity home = Screens.next(login);
        // A non-empty county list in DataCenter is the marker used for "base data has arrived";
        // the Me tab is tapped only after that.
        assertTrue(Screens.waitFor(() -> DataCenter.getInstance().getCountylist().size() > 0));
        // Switching to the Me tab keeps the same activity, so home itself is returned.
        Screens.click(home, R.id.lay_pesonal);
        return home;
    }

    /** The seeded doctor's workbench, opened from the Me tab. */
    private Activity bench(String mobile, String password) throws Exception {
        Activity home = me(mobile, password);
        // The same Me-tab entry leads to the workbench for a doctor account; application() uses it
        // to reach the application form for a patient account.
        Screens.click(home, R.id.personz_to_doc);
        Activity bench = Screens.next(home);
        assertTrue(bench instanceof DoctorPersonal);
        // Waits until the tile at position 3 is bound. The grid holds four service tiles
        // (patientAppliesAsDoctor… counts four 未开通), so this means the grid is filled before any
        // tile is read.
        assertTrue(Screens.waitFor(() -> tile(bench, 3) != null));
        return bench;
    }

    private static android.view.View tile(Activity bench, int position) {
        // findViewHolderForAdapterPosition gives null while the item is not laid out, and tile
        // passes that null on, so callers can poll it inside Screens.waitFor.
        RecyclerView.ViewHolder holder = ((RecyclerView) bench.findViewById(R.id.recycler_list)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Taps a service of the workbench's grid and returns the screen it opens. */
    private static Activity open(Activity bench, int position) throws Exception {
        // Assumes the tile is already bound, as bench() ensures, since tile returns null
        // otherwise.
        tile(bench, position).performClick();
        return Screens.next(bench);
    }

    /** Chooses the entries of a picker, one list dialog a level. */
    private static void choose(int... positions) {
        // One position is used per picker level. For example, choose(0, 0, 1) on the city field
        // picks the first province, its first city, then that city's second district, giving
        // "北京市北京市朝阳区".
        for (int position : positions) {
            // Each level opens a new list dialog, so the latest alert dialog is always the one for
            // the current level.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            shadowOf(dialog).clickOnItem(position);
            // Waits on a condition that is already true between levels; the result is ignored.
            Screens.waitFor(() -> true);
        }
    }

    private static void pick(Activity screen, int id, int... positions) {
        Screens.click(screen, id);
        choose(positions);
    }

    /** Waits until the server has answered the request the n-th time and the answer has reached the screen. */
    private void answered(String line, int n) {
        // Compares whole log lines, so the trailing space in strings such as "doctor/hospital ->
        // 200 " must match. n counts every such answer since the server started, so a second
        // request for the same list needs n = 2.
        assertTrue(Screens.waitFor(() -> server.log().stream().filter(line::equals).count() == n));
        // The log is written when the server answers, so a further second of wall time is allowed
        // for the reply to reach the screen. waitFor's result is ignored here because only the
        // elapsed time matters.
        long end = System.currentTimeMillis() + 1000;
        Screens.waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The text box of a screen. */
    private static EditText box(View view) {
        // Depth-first search in child order: returns the first EditText found, or null if the tree
        // has none.
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = box(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The title of the alert shown last. */
    private static String alert() {
        // Reads the title from R.id.title_text, so it only works for dialogs built with that
        // layout. It returns null once the latest dialog has been dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.isShowing() ? ((TextView) dialog.findViewById(R.id.title_text)).getText().toString() : null;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void doctorOpensEditsAndClosesAService() throws Exception {
        // Doctor 13900000002 starts with the video service, tile 2, not open.
        Activity bench = bench("13900000002", "doc67890");
        assertEquals("未开通", ((TextView) tile(bench, 2).findViewById(R.id.tv_state)).getText().toString());
        Activity set = open(bench, 2);
        assertEquals("视频咨询设置", text(set, R.id.title));
        Screens.type(set, R.id.price, "80");
        Screens.click(set, R.id.btn_open);
        // A price with no times set is refused with this toast.
        assertEquals("请设置时间", toast());
        // Time entries map to whole hours: position 10 is shown as "10:00", 9 as "09:00" (see the
        // check after editing). Picking end 9 after start 10 is refused at once with the toast
        // below.
        pick(set, R.id.time_start, 10);
        pick(set, R.id.time_end, 9);
        assertEquals("结束时间设置错误", toast());
        pick(set, R.id.time_start1, 9);
        pick(set, R.id.time_end1, 12);
        Screens.click(set, R.id.btn_open);
        // The refused weekday end of 9 was still kept, so opening fails on the weekday check.
        assertEquals("工作日结束时间设置错误", toast());
        pick(set, R.id.time_end, 18);
        pick(set, R.id.time_end1, 9);
        Screens.click(set, R.id.btn_open);
        // Weekend start 9 and weekend end 9 are refused too, so an end equal to its start counts
        // as an error, not only an earlier one.
        assertEquals("周末结束时间设置错误", toast());
        pick(set, R.id.time_end1, 12);
        Screens.type(set, R.id.time, "20");
        Screens.click(set, R.id.btn_open);
        assertTrue(Screens.waitFor(set::isFinishing));
        // Once the settings screen closes, the workbench reloads and no tile reads 未开通. For this
        // doctor, the other three services were already open.
        assertTrue(Screens.waitFor(() -> !Screens.texts(bench).contains("未开通")));

        // Tapping an open service opens a different screen; its right button leads to the editor,
        // which is pre-filled with the saved values.
        Activity videos = open(bench, 2);
        Screens.click(videos, R.id.btnRight);
        Activity edit = Screens.next(videos);
        assertTrue(Screens.waitFor(() -> Screens.texts(edit).containsAll(List.of("10:00", "18:00", "09:00", "12:00", "20", "80"))));
        Screens.type(edit, R.id.price, "90");
        Screens.click(edit, R.id.btn_open);
        assertTrue(Screens.waitFor(edit::isFinishing));

        // The second tap on the right button opens the closing screen, which shows the edited
        // price of 90. Its own right button closes the service, finishes both screens and brings
        // back 未开通 on the bench.
        Screens.click(videos, R.id.btnRight);
        Activity close = Screens.next(videos);
        assertTrue(Screens.waitFor(() -> Screens.texts(close).contains("90")));
        Screens.click(close, R.id.btnRight);
        assertTrue(Screens.waitFor(() -> close.isFinishing() && videos.isFinishing()));
        assertTrue(Screens.waitFor(() -> Screens.texts(bench).contains("未开通")));
    }

    @Test
    public void doctorSetsFamilyPackages() throws Exception {
        Activity bench = bench("13900000002", "doc67890");
        // With no packages set, ll_family opens FamilySetActivity. Once packages are saved, the
        // same button opens DFamilyConsultListActivity instead.
        Screens.click(bench, R.id.ll_family);
        Activity set = Screens.next(bench);
        assertTrue(set instanceof FamilySetActivity);
        Screens.click(set, R.id.btn_open);
        assertEquals("请至少选择输入一项服务", toast());
        // Packages 2 and 3 are selected before their prices are typed; package 1 is left out and
        // is checked below to stay empty.
        Screens.click(set, R.id.rell2);
        Screens.type(set, R.id.et2, "200");
        Screens.click(set, R.id.rell3);
        Screens.type(set, R.id.et3, "500");
        // The adapter object is captured so that a reload of the workbench can be detected when a
        // new adapter replaces it.
        RecyclerView.Adapter<?> before = ((RecyclerView) bench.findViewById(R.id.recycler_list)).getAdapter();
        Screens.click(set, R.id.btn_open);
        assertTrue(Screens.waitFor(set::isFinishing));
        assertTrue(Screens.waitFor(() -> ((RecyclerView) bench.findViewById(R.id.recycler_list)).getAdapter() != before));
        Screens.click(bench, R.id.ll_family);
        Activity families = Screens.next(bench);
        assertTrue(families instanceof DFamilyConsultListActivity);
        Screens.click(families, R.id.btnRight);
        Activity saved = Screens.next(families);
        assertTrue(Screens.waitFor(() -> text(saved, R.id.et2).equals("200") && text(saved, R.id.et3).equals("500")));
        assertEquals("", text(saved, R.id.et1));
    }

    @Test
    public void seededDoctorSeesTheWorkbench() throws Exception {
        Activity bench = bench("13900000001", "doc12345");
        // Seeded doctor 13900000001 has a full profile and all four services open.
        assertTrue(Screens.texts(bench).containsAll(List.of("张明", "主任医师", "好评率36%", "图文咨询", "电话咨询", "视频咨询", "面对面咨询")));
        assertTrue(Screens.texts(bench).contains("简介：从事心血管内科临床工作二十年，擅长高血压、冠心病的诊治。"));
        assertTrue(!Screens.texts(bench).contains("未开通"));
    }

    @Test
    public void doctorEditsTheProfile() throws Exception {
        Activity bench = bench("13900000001", "doc12345");
        Screens.click(bench, R.id.btnRight);
        Activity edit = Screens.next(bench);
        assertTrue(Screens.waitFor(() -> Screens.texts(edit).containsAll(List.of("张明", "北京市北京市", "市第一人民医院", "心血管内科", "主任医师", "20"))));
        Screens.type(edit, R.id.name, "");
        Screens.click(edit, R.id.btn_send);
        assertEquals("请输入真实姓名", toast());
        Screens.type(edit, R.id.name, "张明");
        Screens.click(edit, R.id.checkBox);
        Screens.click(edit, R.id.btn_send);
        assertEquals("请确认您的性别", toast());
        Screens.click(edit, R.id.checkBox);
        // Picking the third district of 北京市 clears the hospital, so sending asks for one.
        pick(edit, R.id.tv_city, 0, 0, 2);
        Screens.click(edit, R.id.btn_send);
        assertEquals("请选择医院", toast());
        // Two hospital-list answers are expected here: the count covers every hospital-list answer
        // in this test, and the district change asks again.
        answered("doctor/hospital -> 200 ", 2);
        // The first hospital of that district is "市儿童医院", as the reopened editor confirms below.
        pick(edit, R.id.tv_hospital, 0);
        Screens.type(edit, R.id.work_time, "");
        Screens.click(edit, R.id.btn_send);
        assertEquals("请输入您的工作年限", toast());
        Screens.type(edit, R.id.work_time, "21");
        Screens.type(edit, R.id.ed_content, "");
        Screens.click(edit, R.id.btn_send);
        assertEquals("请输入您的简介", toast());
        Screens.type(edit, R.id.ed_content, "擅长高血压。");
        Screens.click(edit, R.id.btn_send);
        assertTrue(Screens.waitFor(edit::isFinishing));
        assertEquals("修改成功", toast());
        assertTrue(Screens.waitFor(() -> Screens.texts(bench).contains("简介：擅长高血压。")));

        Screens.click(bench, R.id.btnRight);
        Activity again = Screens.next(bench);
        assertTrue(Screens.waitFor(() -> Screens.texts(again).containsAll(List.of("北京市北京市", "市儿童医院", "21"))));
    }

    /** A patient's doctor application, from the Me tab. */
    private Activity application() throws Exception {
        Activity login = Screens.pastSplash(Screens.launch(), PackageManager.PERMISSION_GRANTED);
        // Registers a new patient from the login screen; me() then starts the app again and logs
        // in with the same details.
        Screens.register(server, login, "13800000021", "secret21");
        Activity home = me("13800000021", "secret21");
        Screens.click(home, R.id.personz_to_doc);
        return Screens.next(home);
    }

    /** A picture in the device's pictures folder, which the photo picker hands back. */
    private static void pictureOnDevice(String name) throws Exception {
        // The public pictures folder may not exist yet, hence mkdirs; its result is not checked.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, name))) {
            // Writes a small 64x48 PNG so the picker has an image to return.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Taps the photo slot, then 相册 in the sheet; waits for the compressed photo. */
    private static void photo(Activity screen, int slot, int shown) {
        Screens.click(screen, slot);
        // Depends on pictureOnDevice having written a picture first.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(Screens.waitFor(() -> screen.findViewById(shown).getVisibility() == View.VISIBLE));
    }

    /**
     * Goes Me tab, settings, log out, confirms the dialog, then logs in on the login screen that
     * settings opens; returns the new home screen.
     */
    public static Activity logOutAndIn(Activity home, String mobile, String password) throws Exception {
        Screens.click(home, R.id.lay_pesonal);
        Screens.click(home, R.id.btn_set);
        Activity settings = Screens.next(home);
        Screens.click(settings, R.id.btn_out);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.waitFor(settings::isFinishing));
        Activity login = Screens.next(settings);
        Screens.logIn(login, mobile, password);
        assertTrue(Screens.waitFor(login::isFinishing));
        return Screens.next(login);
    }

    @Test
    public void patientAppliesAsDoctorAndOnceApprovedOpensServices() throws Exception {
        pictureOnDevice("license.png");
        Activity apply = application();
        // Each entry is the toast expected when sending with only the earlier fields filled. The
        // loop fills field i right after seeing its toast, so this order must match the order in
        // which the form checks its fields.
        String[] checks = {"请输入真实姓名", "请确认您的性别", "请选择所在城市", "请选择医院", "请选择科室", "请选择职称",
                "请输入您的工作年限", "请输入您的简介", "请上传您医师执业证书照片", "请上传您职称证书或工牌证照片"};
        for (int i = 0; i < checks.length; i++) {
            Screens.click(apply, R.id.btn_send);
            assertEquals(checks[i], toast());
            if (i == 0) Screens.type(apply, R.id.name, "赵敏");
            if (i == 1) Screens.click(apply, R.id.checkBox1);
            if (i == 2) pick(apply, R.id.tv_city, 0, 0, 1);
            if (i == 3) {
                // The hospital list for the chosen district must be answered before its picker has
                // entries.
                answered("doctor/hospital -> 200 ", 1);
                pick(apply, R.id.tv_hospital, 0);
            }
            // Department picker levels 0 then 1 give "呼吸内科"; title entry 2 gives "主治医师".
            if (i == 4) pick(apply, R.id.tv_keshi, 0, 1);
            if (i == 5) pick(apply, R.id.tv_zhicheng, 2);
            if (i == 6) Screens.type(apply, R.id.work_time, "6");
            if (i == 7) Screens.type(apply, R.id.ed_content, "擅长呼吸系统疾病。");
            if (i == 8) photo(apply, R.id.iv_add_license, R.id.iv_license);
            if (i == 9) photo(apply, R.id.iv_add_titlecert, R.id.iv_titlecert);
        }
        assertTrue(Screens.texts(apply).containsAll(List.of("北京市北京市朝阳区", "市第一人民医院", "呼吸内科", "主治医师")));
        Screens.click(apply, R.id.btn_send);
        assertTrue(Screens.waitFor(apply::isFinishing));
        assertEquals("认证申请已提交，请等待审核", toast());

        // Approval is applied on the server only; logging out and in again makes the app load the
        // new doctor status.
        server.approveDoctor("13800000021");
        Activity home = logOutAndIn(HomeActivity.getInstance(), "13800000021", "secret21");
        Screens.click(home, R.id.lay_pesonal);
        Screens.click(home, R.id.personz_to_doc);
        Activity bench = Screens.next(home);
        assertTrue(Screens.waitFor(() -> tile(bench, 3) != null));
        assertTrue(Screens.texts(bench).containsAll(List.of("赵敏", "主治医师")));
        // A newly approved doctor has all four service tiles unopened.
        assertEquals(4, Collections.frequency(Screens.texts(bench), "未开通"));
        // The text-chat service needs only a price, so one opened service brings the count from 4
        // to 3. The phone service also needs both time ranges, and brings it to 2.
        Activity text = open(bench, 0);
        assertEquals("图文咨询设置", text(text, R.id.title));
        Screens.type(text, R.id.price, "25");
        Screens.click(text, R.id.btn_open);
        assertTrue(Screens.waitFor(text::isFinishing));
        assertTrue(Screens.waitFor(() -> Collections.frequency(Screens.texts(bench), "未开通") == 3));
        Activity phone = open(bench, 1);
        pick(phone, R.id.time_start, 8);
        pick(phone, R.id.time_end, 12);
        pick(phone, R.id.time_start1, 9);
        pick(phone, R.id.time_end1, 11);
        Screens.type(phone, R.id.price, "50");
        Screens.click(phone, R.id.btn_open);
        assertTrue(Screens.waitFor(phone::isFinishing));
        assertTrue(Screens.waitFor(() -> Collections.frequency(Screens.texts(bench), "未开通") == 2));
    }

    @Test
    public void patientAppliesAsVolunteerAndStaysPending() throws Exception {
        pictureOnDevice("card.png");
        Activity login = Screens.pastSplash(Screens.launch(), PackageManager.PERMISSION_GRANTED);
        Screens.register(server, login, "13800000023", "secret23");
        Activity home = me("13800000023", "secret23");
        Screens.click(home, R.id.ji_sos);
        Activity apply = Screens.next(home);
        String[] checks = {"请输入真实姓名", "请确认您的性别", "请选择所在城市", "请上传身份证正面照", "请上传身份证反面照", "请上传心腹复苏培训合格证"};
        for (int i = 0; i < checks.length; i++) {
            Screens.click(apply, R.id.btn_send);
            assertEquals(checks[i], toast());
            if (i == 0) Screens.type(apply, R.id.name, "孙立");
            if (i == 1) Screens.click(apply, R.id.checkBox);
            if (i == 2) pick(apply, R.id.tv_city, 2, 1);
            if (i == 3) photo(apply, R.id.volunteer_cart_up_line, R.id.volunteer_cart_img);
            if (i == 4) photo(apply, R.id.volunteer_cart_on_line, R.id.volunteer_cart_on_img);
            if (i == 5) photo(apply, R.id.volunteer_titlecert_line, R.id.volunteer_titlecert_img);
        }
        assertTrue(Screens.texts(apply).contains("广东省深圳市"));
        Screens.type(apply, R.id.ed_content, "红十字会急救员。");
        Screens.click(apply, R.id.btn_send);
        assertTrue(Screens.waitFor(apply::isFinishing));
        assertEquals("志愿者申请已提交，请等待审核", toast());
    }

    @Test
    public void doctorSeesAPaidConsultationAndClosesIt() throws Exception {
        // Set before the patient pays; tearDown resets it.
        PayTask.paid = true;
        Activity home = SosTest.newPatientHome(server, "13800000025");
        Screens.click(ConsultJobsTest.consultation(ConsultJobsTest.profile(home)), R.id.btn_pay);
        assertTrue(Screens.waitFor(() -> "支付成功".equals(toast())));

        // Switches to seeded doctor 张明, whose first workbench tile lists the paid consultation.
        Activity doctor = logOutAndIn(HomeActivity.getInstance(), "13900000001", "doc12345");
        Screens.click(doctor, R.id.lay_pesonal);
        Screens.click(doctor, R.id.personz_to_doc);
        Activity bench = Screens.next(doctor);
        assertTrue(Screens.waitFor(() -> tile(bench, 0) != null));
        Activity consults = open(bench, 0);
        assertTrue(Screens.waitFor(() -> Screens.texts(consults).containsAll(List.of("王芳", "胸闷气短", "咨询中", "结束咨询"))));
        RecyclerView rows = consults.findViewById(R.id.recycler_list);
        // Tapping the row opens the chat, where the patient's complaint, sex and age are shown.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity chat = ConsultJobsTest.opened(consults);
        assertTrue(chat instanceof ConversationActivity);
        assertTrue(Screens.waitFor(() -> Screens.texts(chat).contains("胸闷气短(女,66岁)")));
        // The chat's first text box takes the reply, which is sent through the row labelled 发送.
        box(chat.getWindow().getDecorView()).setText("多喝水，按时服药");
        ConsultJobsTest.row(chat, "发送").performClick();
        assertTrue(Screens.waitFor(() -> Screens.texts(chat).contains("多喝水，按时服药")));
        // btn_review on the row is the end-consultation action; its confirm dialog must be
        // accepted.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_review).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.waitFor(() -> "咨询已结束".equals(toast())));
        assertTrue(Screens.waitFor(() -> !Screens.texts(consults).contains("结束咨询")));
        // The list is finished and reopened to load it again; ended consultations read 已结束, and
        // their row opens the chat history instead.
        consults.finish();
        Activity again = open(bench, 0);
        assertTrue(Screens.waitFor(() -> Screens.texts(again).containsAll(List.of("王芳", "已结束"))));
        ((RecyclerView) again.findViewById(R.id.recycler_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity history = Screens.next(again);
        assertTrue(Screens.waitFor(() -> Screens.texts(history).containsAll(List.of("胸闷气短(女,66岁)", "多喝水，按时服药"))));
    }

    @Test
    public void patientAddsAHospitalThatStaysUnderReview() throws Exception {
        Activity apply = application();
        // Asking for a hospital before a city is refused with a toast.
        Screens.click(apply, R.id.tv_hospital);
        assertEquals("请选择所在城市", toast());
        // The first district of 北京市 has no hospitals, so the hospital field shows an alert whose
        // confirm button opens the add-hospital screen.
        pick(apply, R.id.tv_city, 0, 0, 0);
        answered("doctor/hospital -> 200 ", 1);
        Screens.click(apply, R.id.tv_hospital);
        assertEquals("该地区未查询到医院信息", alert());
        Screens.click(apply, R.id.confirm_button);
        Activity add = Screens.next(apply);
        String[] checks = {"请输入医院名称", "请输入医院类型", "请输入医院所在城市", "请输入医院等级"};
        for (int i = 0; i < checks.length; i++) {
            Screens.click(add, R.id.tv_add_hospital);
            assertEquals(checks[i], toast());
            if (i == 0) Screens.type(add, R.id.name, "东城社区医院");
            // The hospital types come from a separate config request, which must be answered
            // before the type picker is used.
            if (i == 1) answered("doctor/add_hospital_some_config -> 200 ", 1);
            if (i == 1) pick(add, R.id.tv_hospital_type, 0);
            if (i == 2) pick(add, R.id.tv_city, 0, 0, 0);
            if (i == 3) pick(add, R.id.tv_level, 2);
        }
        assertTrue(Screens.texts(add).containsAll(List.of("综合医院", "北京市北京市东城区", "二级甲等")));
        Screens.click(add, R.id.tv_add_hospital);
        // Adding first asks for confirmation, then shows a submitted alert; confirming that alert
        // finishes the screen.
        assertEquals("请确认所填信息是否属实！！", alert());
        Screens.click(add, R.id.confirm_button);
        assertTrue(Screens.waitFor(() -> "已提交审核，请等待审核结果".equals(alert())));
        Screens.click(add, R.id.confirm_button);
        assertTrue(add.isFinishing());

        // Picking the same district again fetches its hospitals a second time. Entry 0 is now the
        // hospital just added, which is refused while under review and leaves the field empty.
        pick(apply, R.id.tv_city, 0, 0, 0);
        answered("doctor/hospital -> 200 ", 2);
        pick(apply, R.id.tv_hospital, 0);
        assertEquals("医院正在审核中", alert());
        assertEquals("", text(apply, R.id.tv_hospital));
    }

    /** A new patient asks 张明 for help from the SOS tab and logs out; 张明 logs in: his workbench. */
    private Activity helpAskedOfADoctor() throws Exception {
        // The device location is set before the patient's home opens, so that 张明 is listed on the
        // SOS tab.
        SosTest.deviceAt(39.9042, 116.4074);
        Activity patient = SosTest.newPatientHome(server, "13800000031");
        Screens.click(patient, R.id.lay_sos);
        assertTrue(Screens.waitFor(() -> Screens.texts(patient).contains("张明")));
        SosTest.clickRow(SOSFragment.getInstance().getView().findViewById(R.id.recycler_list), 0);
        // The request is sent from the latest popup window of the application, opened by tapping
        // the doctor's row.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnpost).performClick();
        assertTrue(Screens.waitFor(() -> "请求成功".equals(toast())));
        Activity home = logOutAndIn(patient, "13900000001", "doc12345");
        Screens.click(home, R.id.lay_pesonal);
        Screens.click(home, R.id.personz_to_doc);
        return Screens.next(home);
    }

    /** Runs the service as Android would; its first report brings the help request: the alert it opens. */
    private Activity alert(Intent started) throws Exception {
        // Only create is called on the controller. It is kept in the field so tearDown can destroy
        // it.
        service = Robolectric.buildService(MyService.class, started).create();
        // A one-element array carries the found intent out of the lambda.
        Intent[] opened = new Intent[1];
        assertTrue(Screens.waitFor(() -> {
            Intent next;
            // Drains every started activity intent and keeps the last one with a component;
            // intents with no component are skipped.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) opened[0] = next;
            }
            return opened[0] != null;
        }));
        Activity alert = Screens.start(opened[0]);
        assertTrue(alert instanceof NoriceActivity);
        assertTrue(Screens.texts(alert).contains("您有新的SOS求助，是否查看？"));
        return alert;
    }

    @Test
    public void doctorOnSosDutyIsAlertedToAPatientsRequestAndAcceptsIt() throws Exception {
        Activity bench = helpAskedOfADoctor();
        SwitchButton duty = bench.findViewById(R.id.drawableSwitch);
        // The duty switch starts on. The first tap turns it off and stores "1" under isopen; the
        // second tap turns it on again and starts a service.
        assertTrue(Screens.waitFor(duty::isChecked));
        duty.performClick();
        assertTrue(Screens.waitFor(() -> "1".equals(bench.getSharedPreferences("isopen", Context.MODE_PRIVATE).getString("isopen", ""))));
        assertTrue(!duty.isChecked());
        duty.performClick();
        // The started service is only peeked inside the wait, then taken with
        // getNextStartedService so its intent can be checked and reused.
        assertTrue(Screens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null));
        assertTrue(duty.isChecked());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());

        Activity alert = alert(started);
        Screens.click(alert, R.id.btn_confirm);
        assertTrue(Screens.waitFor(alert::isFinishing));
        // Accepting the alert opens the orders list, showing the patient's masked number and 救援中.
        Activity orders = Screens.next(alert);
        assertTrue(Screens.waitFor(() -> Screens.texts(orders).containsAll(List.of("138****0031", "救援中"))));
    }

    @Test
    public void aRefusedHelpRequestEndsAndAlertsNoMore() throws Exception {
        Activity bench = helpAskedOfADoctor();
        // Here the service is built from a plain intent, without going through the duty switch.
        Activity alert = alert(new Intent(bench, MyService.class));
        Screens.click(alert, R.id.btn_cancel);
        assertTrue(Screens.waitFor(alert::isFinishing));
        // Declining the alert opens no further screen.
        assertEquals(null, shadowOf(alert).getNextStartedActivity());
        Screens.click(bench, R.id.ll_conv);
        Activity orders = Screens.next(bench);
        assertTrue(Screens.waitFor(() -> Screens.texts(orders).containsAll(List.of("138****0031", "已拒绝"))));
        // A further location report is forced: the log shows a second sos_loc request, yet no new
        // alert opens for the refused request.
        service.get().uploadLocation();
        assertTrue(Screens.waitFor(() -> server.log().stream().filter(l -> l.startsWith("doctor/sos_loc")).count() == 2));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
