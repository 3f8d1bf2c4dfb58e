/*
 * Books services from a doctor's profile: phone, video and face-to-face consultations, a family
 * doctor, and thank-you gifts. The helpers chain the screens: profile, service, slot, chooseRecord
 * and the description, then btn_pay. The static flags PayTask.paid and WXAPIFactory.paid decide
 * whether a payment succeeds, and tearDown resets both. The server log shows whether an order was
 * placed and whether a payauth succeeded. The family-doctor tests switch accounts through
 * doctorTaps and read or change the server's order by reflection through familyOrder.
 */
package com.valtatix.module.pay;

import static com.valtatix.module.pay.ConsultJobsTest.chooseRecord;
import static com.valtatix.module.pay.ConsultJobsTest.open;
import static com.valtatix.module.pay.ConsultJobsTest.opened;
import static com.valtatix.module.pay.ConsultJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.widget.PopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valtatix.DB.AreaDao;
import com.valtatix.R;
import com.valtatix.server.StandInServer;
import com.valtatix.start.Screens;
import com.valtatix.module.doctor.DoctorSideTest;
import com.valtatix.module.personal.subconsult.evaluate.EvaluateActivity;
import com.valtatix.module.pay.familypay.MyFamilyPayActivity;
import com.valtatix.widget.TimePopupWindow;
import com.valtatix.wxapi.WXPayEntryActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Phone, video and face-to-face bookings, family doctors and thank-you gifts, from a doctor's profile. */
@RunWith(RobolectricTestRunner.class)
public class BookingJobsTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = Screens.serve();
        Screens.agreed();
    }

    @After
    public void tearDown() {
        server.stop();
        // Both flags are static, so without this reset one test's successful payments would carry
        // into the next test.
        PayTask.paid = false;
        WXAPIFactory.paid = false;
    }

    private Activity home() throws Exception {
        Activity home = Screens.newPatientHome(server, "13800000011", "secret11");
        // Waits for the area table, because meetAt's picker reads its provinces.
        assertTrue(Screens.waitFor(() -> AreaDao.getInstance().getProvince() != null));
        return home;
    }

    /** The profile of a doctor of the department, opened from the doctors' search. */
    private static Activity profile(Activity home, String department, String doctor) throws Exception {
        // The lay_home tab is selected first, because the doctors' search entry is on that tab.
        Screens.click(home, R.id.lay_home);
        Activity search = open(home, R.id.net_dovtor);
        row(search, department).performClick();
        Activity list = opened(search);
        row(list, doctor).performClick();
        Activity profile = opened(list);
        // 图文咨询 showing means the profile's services have loaded, so their rows can be tapped.
        assertTrue(Screens.waitFor(() -> Screens.texts(profile).contains("图文咨询")));
        return profile;
    }

    /** The pay screen of the profile's service. */
    private static Activity service(Activity profile, String name) throws Exception {
        row(profile, name).performClick();
        return open(profile, R.id.btn_pay);
    }

    /** Picks the first hour of tomorrow in the pay screen's time popup. */
    private static void slot(Activity pay) {
        // btn_right in the popup moves to the next day; the tests check that the chosen time
        // starts with tomorrow's date. The popup comes from TimePopupWindow.getInstanse and is
        // read after the click that shows it.
        Screens.click(pay, R.id.rel_show_time);
        View popup = TimePopupWindow.getInstanse().getContentView();
        popup.findViewById(R.id.btn_right).performClick();
        RecyclerView hours = popup.findViewById(R.id.recycler_time_list);
        assertTrue(Screens.waitFor(() -> hours.getChildCount() > 0));
        hours.getChildAt(0).performClick();
        Screens.waitFor(() -> !TimePopupWindow.getInstanse().isShowing());
    }

    /** Tomorrow's first hour, a new record and a description on the booking screen of the profile's service. */
    private static Activity booking(Activity profile, String name) throws Exception {
        // The order of filling (time, record, description) matches the order of the checks in
        // inputChecksShowTheirMessages.
        Activity pay = service(profile, name);
        slot(pay);
        chooseRecord(pay);
        Screens.type(pay, R.id.etcontent, "胸闷气短");
        return pay;
    }

    /** The meeting place chosen on ChooseAddressActivity (type 2) from the face-to-face screen. */
    private static void meetAt(Activity pay, String... place) throws Exception {
        Activity choose = open(pay, R.id.tv_city);
        Screens.click(choose, R.id.tv_city);
        for (String name : place) {
            AlertDialog level = ShadowAlertDialog.getLatestAlertDialog();
            // The place names are given from the top level down, one per picker dialog.
            shadowOf(level).clickOnItem(Arrays.asList(shadowOf(level).getItems()).indexOf(name));
        }
        Screens.click(choose, R.id.btn_send);
        assertTrue(Screens.waitFor(choose::isFinishing));
    }

    private void paysAndFails(Activity pay) {
        // The toasts are reset so that an earlier 支付失败 cannot satisfy the wait.
        ShadowToast.reset();
        Screens.click(pay, R.id.btn_pay);
        assertTrue(Screens.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        // The order was placed, but no payauth reply was a success.
        assertTrue(server.log().contains("question/post -> 200 下单成功"));
        assertFalse(server.log().stream().anyMatch(l -> l.startsWith("question/payauth -> 200")));
    }

    /** The chat with the doctor that the pay screen opened once the payment was confirmed. */
    private static void chatWith(Activity pay, String doctor, String mobile) {
        assertTrue(Screens.waitFor(pay::isFinishing));
        // The chat URI carries the doctor's mobile as targetId and the doctor's name as title.
        Uri chat = shadowOf(pay).getNextStartedActivity().getData();
        assertEquals(List.of(mobile, doctor), List.of(chat.getQueryParameter("targetId"), chat.getQueryParameter("title")));
    }

    @Test
    public void phoneConsultationWithZhangMingEndsUnpaid() throws Exception {
        Activity pay = booking(profile(home(), "内科", "张明"), "电话咨询");
        // The pay screen fills in the price, the member's own number as the answering phone, and
        // the chosen record's name and gender.
        assertTrue(Screens.texts(pay).containsAll(List.of("张明", "60元", "13800000011", "王芳", "女")));
        // The time shown is tomorrow's ISO date followed by a space and the hour.
        assertTrue(Screens.texts(pay).stream().anyMatch(t -> t.startsWith(LocalDate.now().plusDays(1) + " ")));
        paysAndFails(pay);
    }

    @Test
    public void videoConsultationWithChenGangEndsUnpaid() throws Exception {
        Activity pay = booking(profile(home(), "内科", "陈刚"), "视频咨询");
        // This doctor's first hour tomorrow is 19:00.
        assertTrue(Screens.texts(pay).containsAll(List.of("陈刚", "50元", LocalDate.now().plusDays(1) + " 19:00")));
        paysAndFails(pay);
    }

    @Test
    public void faceToFaceAtAChosenPlaceEndsUnpaid() throws Exception {
        Activity pay = booking(profile(home(), "内科", "张明"), "面对面咨询");
        meetAt(pay, "北京市", "北京市", "朝阳区");
        // Face-to-face costs 200元, and the meeting place shows as the three names joined.
        assertTrue(Screens.texts(pay).containsAll(List.of("200元", "北京市北京市朝阳区")));
        paysAndFails(pay);
    }

    @Test
    public void paidBookingsOpenTheChatWithTheDoctor() throws Exception {
        // Both flags are set, so both the default payment and the WeChat path succeed.
        PayTask.paid = true;
        WXAPIFactory.paid = true;
        Activity home = home();
        Activity zhang = profile(home, "内科", "张明");
        Activity phone = booking(zhang, "电话咨询");
        Screens.click(phone, R.id.btn_pay);
        chatWith(phone, "张明", "13900000001");
        Activity face = booking(zhang, "面对面咨询");
        meetAt(face, "北京市", "北京市", "海淀区");
        Screens.click(face, R.id.btn_pay);
        chatWith(face, "张明", "13900000001");
        Activity video = booking(profile(home, "内科", "陈刚"), "视频咨询");
        // checkwx picks WeChat, whose payment shows WXPayEntryActivity before the chat opens.
        Screens.click(video, R.id.checkwx);
        Screens.click(video, R.id.btn_pay);
        assertTrue(opened(video) instanceof WXPayEntryActivity);
        chatWith(video, "陈刚", "13900000004");
        // One successful payauth for each of the three bookings.
        assertEquals(3, server.log().stream().filter("question/payauth -> 200 支付成功"::equals).count());
    }

    @Test
    public void inputChecksShowTheirMessages() throws Exception {
        Activity home = home();
        Activity zhang = profile(home, "内科", "张明");
        Activity phone = service(zhang, "电话咨询");
        // Each step is the expected toast and the field to fill after it, where 0 stands for the
        // time slot. The last step's field is never filled, because the loop ends there.
        Object[][] steps = {{"请选择预约时间", 0}, {"请输入接听电话", R.id.ed_tel}, {"请选择患者档案", R.id.tomember},
                {"请输入病情描述", R.id.etcontent}};
        // The phone field is emptied first, because the pay screen fills it with the member's
        // number.
        Screens.type(phone, R.id.ed_tel, "");
        for (Object[] step : steps) {
            Screens.click(phone, R.id.btn_pay);
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
            // step[1] holds a boxed Integer, so equals(0) matches only the time-slot step.
            if (step[1].equals(0)) slot(phone);
            if (step[1].equals(R.id.ed_tel)) Screens.type(phone, R.id.ed_tel, "13800000011");
            if (step[1].equals(R.id.tomember)) chooseRecord(phone);
        }

        Activity face = service(zhang, "面对面咨询");
        slot(face);
        // A slot is chosen but no meeting place, so the address check fires.
        Screens.click(face, R.id.btn_pay);
        assertEquals("请确认会面地址", ShadowToast.getTextOfLatestToast());

        Activity family = service(zhang, "家庭医生");
        Screens.click(family, R.id.btn_pay);
        assertEquals("请选择服务项目", ShadowToast.getTextOfLatestToast());
        // Before a plan is chosen, the price must not show as null元.
        assertFalse(Screens.texts(family).contains("null元"));
        row(family, "300(一个月)").performClick();
        assertTrue(Screens.texts(family).contains("300元"));
        Screens.click(family, R.id.btn_pay);
        assertEquals("请选择患者档案", ShadowToast.getTextOfLatestToast());
        chooseRecord(family);
        Screens.click(family, R.id.btn_pay);
        assertEquals("请描述病情", ShadowToast.getTextOfLatestToast());

        // The surgery doctor has paused service, so even opening the time picker is refused.
        Screens.click(service(profile(home, "外科", "王芳"), "电话咨询"), R.id.rel_show_time);
        assertEquals("该医生暂停服务", ShadowToast.getTextOfLatestToast());
        // None of these refused attempts placed an order.
        assertFalse(server.log().stream().anyMatch(l -> l.startsWith("question/post")));
    }

    // ---- family doctor ----

    /** The member's family doctors, opened from the home screen. */
    private static Activity familyDoctors(Activity home) throws Exception {
        Screens.click(home, R.id.lay_home);
        return open(home, R.id.fmdocter);
    }

    /** Applies for 张明 as family doctor (three months) from the empty family-doctor list. */
    private static Activity apply(Activity home) throws Exception {
        Activity mine = familyDoctors(home);
        assertTrue(Screens.waitFor(() -> Screens.texts(mine).contains("去添加")));
        // The empty list offers 去添加, whose btn_add leads to the doctors' search.
        Activity search = open(mine, R.id.btn_add);
        row(search, "内科").performClick();
        Activity list = opened(search);
        row(list, "张明").performClick();
        Activity profile = opened(list);
        Activity pay = service(profile, "家庭医生");
        assertTrue(Screens.texts(profile).contains("去申请"));
        row(pay, "800(三个月)").performClick();
        Screens.click(pay, R.id.checkwx);
        chooseRecord(pay);
        Screens.type(pay, R.id.etcontent, "高血压复查");
        Screens.click(pay, R.id.btn_pay);
        assertTrue(Screens.waitFor(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast())));
        // After the application succeeds, the pay, profile, list and search screens all finish,
        // back to the family-doctor list.
        assertTrue(pay.isFinishing() && profile.isFinishing() && list.isFinishing() && search.isFinishing());
        assertTrue(Screens.waitFor(() -> Screens.texts(mine).containsAll(List.of("张明", "待医生确认"))));
        return mine;
    }

    /** 张明 logs in, taps 拒绝 or 接受 on the request in his workbench's family list; the member's home again. */
    private Activity doctorTaps(Activity home, int button, String said) throws Exception {
        // Logs in as the doctor, presses btno or btnyes on the first request, waits for the
        // server's reply text, then logs back in as the patient. Callers must use the returned
        // home, because the old one is gone.
        Activity doctor = DoctorSideTest.logOutAndIn(home, "13900000001", "doc12345");
        Screens.click(doctor, R.id.lay_pesonal);
        Screens.click(doctor, R.id.personz_to_doc);
        Activity bench = Screens.next(doctor);
        RecyclerView services = bench.findViewById(R.id.recycler_list);
        assertTrue(Screens.waitFor(() -> services.getChildCount() > 0));
        Screens.click(bench, R.id.ll_family);
        Activity families = Screens.next(bench);
        // The request row shows the patient's name, and the description with gender and age.
        assertTrue(Screens.waitFor(() -> Screens.texts(families).containsAll(List.of("王芳", "高血压复查(女,66岁)", "待医生确认", "接受"))));
        ((RecyclerView) families.findViewById(R.id.recycler_list)).getChildAt(0).findViewById(button).performClick();
        assertTrue(Screens.waitFor(() -> server.log().contains("question/op -> 200 " + said)));
        return DoctorSideTest.logOutAndIn(doctor, "13800000011", "secret11");
    }

    /** Ends the family-doctor order (305): no screen of the doctor's ends one, so it is set on the server. */
    private void doctorSets(String state) throws ReflectiveOperationException {
        familyOrder().put("orderstate", state);
    }

    /** The family-doctor order (serviceid 5) as the server holds it. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> familyOrder() throws ReflectiveOperationException {
        // The server keeps its consultation routes in the private field consult, and the orders
        // inside them. The map returned is the server's own, so a put on it changes what the
        // server answers next; doctorSets relies on this. Returns null when no order has serviceid
        // 5.
        Field consult = StandInServer.class.getDeclaredField("consult");
        consult.setAccessible(true);
        Object routes = consult.get(server);
        Field orders = routes.getClass().getDeclaredField("orders");
        orders.setAccessible(true);
        for (Map<String, Object> o : ((Map<String, Map<String, Object>>) orders.get(routes)).values())
            if ("5".equals(o.get("serviceid"))) return o;
        return null;
    }

    /** Pays the accepted order from the family-doctor list opened again; returns the list. */
    private static Activity payAccepted(Activity home, String price) throws Exception {
        Activity mine = familyDoctors(home);
        // After the doctor accepts, the order's row reads 待支付, and tapping it opens
        // MyFamilyPayActivity.
        row(mine, "待支付").performClick();
        Activity pay = opened(mine);
        assertTrue(pay instanceof MyFamilyPayActivity);
        assertTrue(Screens.texts(pay).containsAll(List.of("张明", price)));
        Screens.click(pay, R.id.btn_pay);
        return mine;
    }

    @Test
    public void familyDoctorAppliedRaisedAfterADeclineAndPaidEndsUnpaid() throws Exception {
        Activity home = home();
        apply(home);
        // paywayid 2 is recorded because checkwx was ticked in apply.
        assertEquals("2", familyOrder().get("paywayid")); // WeChat, as ticked
        home = doctorTaps(home, R.id.btno, "已拒绝申请");
        Activity mine = familyDoctors(home);
        assertTrue(Screens.waitFor(() -> Screens.texts(mine).contains("医生已拒绝")));
        // An empty fee is refused and the popup closes. A fee of 100 then raises the three-month
        // price from 800元 to the 900元 that payAccepted expects.
        PopupWindow raise = raise(mine, "");
        assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
        assertFalse(raise.isShowing());
        raise(mine, "100");
        assertTrue(Screens.waitFor(() -> Screens.texts(mine).contains("待医生确认")));

        home = doctorTaps(home, R.id.btnyes, "已接受申请");
        payAccepted(home, "900元");
        // PayTask.paid is false in this test, so the payment fails and the order stays 待支付.
        assertTrue(Screens.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        Activity unpaid = familyDoctors(home);
        assertTrue(Screens.waitFor(() -> Screens.texts(unpaid).contains("待支付")));
    }

    /** Offers a reward fee with the row's + button. */
    private static PopupWindow raise(Activity mine, String fee) {
        // Clicks the first btn_add inside rv_list, which belongs to the first row, then types the
        // fee into the popup the click opened.
        mine.findViewById(R.id.rv_list).findViewById(R.id.btn_add).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) popup.getContentView().findViewById(R.id.et_comment)).setText(fee);
        popup.getContentView().findViewById(R.id.bn_send).performClick();
        return popup;
    }

    @Test
    public void paidFamilyDoctorChatsAndIsEvaluatedOnceEnded() throws Exception {
        PayTask.paid = true;
        Activity home = home();
        apply(home);
        home = doctorTaps(home, R.id.btnyes, "已接受申请");
        Activity mine = payAccepted(home, "800元");
        assertTrue(Screens.waitFor(() -> Screens.texts(mine).contains("咨询中")));
        // A three-month plan expires three months from today.
        assertTrue(Screens.texts(mine).contains("到期时间" + LocalDate.now().plusMonths(3)));
        row(mine, "咨询中").performClick();
        Uri chat = shadowOf(mine).getNextStartedActivity().getData();
        assertEquals("13900000001", chat.getQueryParameter("targetId"));

        // With the order state set to 305, the list offers 立即评价, which opens EvaluateActivity.
        doctorSets("305");
        Activity ended = familyDoctors(home);
        assertTrue(Screens.waitFor(() -> Screens.texts(ended).contains("立即评价")));
        Screens.click(ended, R.id.btn_review);
        assertTrue(opened(ended) instanceof EvaluateActivity);
    }

    // ---- thank-you gifts ----

    @Test
    public void giftToZhangMingEndsUnpaid() throws Exception {
        Activity gift = open(profile(home(), "内科", "张明"), R.id.send_kindly);
        // The gift screen starts on the first gift, a coffee for 2元.
        assertTrue(Screens.texts(gift).containsAll(List.of("张明", "一杯咖啡", "一束鲜花", "一面锦旗", "送一杯咖啡", "2元")));
        row(gift, "一束鲜花").performClick();
        Screens.type(gift, R.id.ed_content, "谢谢张医生");
        Activity pay = open(gift, R.id.btn_pay);
        // Choosing flowers changes the price to 10元.
        assertTrue(Screens.texts(pay).containsAll(List.of("送一束鲜花", "张明", "10元")));
        Screens.click(pay, R.id.btn_pay);
        // Without a successful payment, the reward payauth answers 30050 and the screen shows
        // 支付失败.
        assertTrue(Screens.waitFor(() -> server.log().contains("reward/payauth -> 30050 订单未支付")));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidGiftFromAnArticleIsUnderMyGiftsUntilDeleted() throws Exception {
        PayTask.paid = true;
        Activity home = home();
        Activity articles = open(home, R.id.relist);
        row(articles, "【 春季如何预防感冒 】").performClick();
        Activity article = opened(articles);
        assertTrue(Screens.waitFor(() -> Screens.texts(article).contains("张明")));
        // The ll_kindly entry on the article opens the gift screen with the coffee preselected,
        // and btn_pay opens its payment.
        Activity pay = open(open(article, R.id.ll_kindly), R.id.btn_pay);
        Screens.click(pay, R.id.btn_pay);
        assertTrue(Screens.waitFor(pay::isFinishing));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        Screens.click(home, R.id.lay_pesonal);
        Activity gifts = open(home, R.id.mykindly);
        // The gift shows its amount 2, and 未留言 because no message was typed.
        assertTrue(Screens.waitFor(() -> Screens.texts(gifts).containsAll(List.of("张明", "送一杯咖啡", "2", "未留言"))));
        SwipeMenuRecyclerView list = gifts.findViewById(R.id.recycler_list);
        list.smoothOpenRightMenu(0);
        SwipeMenuLayout swiped = (SwipeMenuLayout) list.getChildAt(0);
        // computeScroll is called on each poll so that the menu's scroll animation moves forward
        // until isMenuOpen is true.
        assertTrue(Screens.waitFor(() -> { swiped.computeScroll(); return swiped.isMenuOpen(); }));
        // Deleting the gift removes it from the list.
        row(swiped, "删除").performClick();
        assertTrue(Screens.waitFor(() -> !Screens.texts(gifts).contains("送一杯咖啡")));
    }
}
