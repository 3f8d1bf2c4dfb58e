/*
 * Follows one consultation from payment through its list entry, rating, history and removal,
 * reusing the helpers of ConsultJobsTest. The test pays with the PayTask flag set, then changes
 * the server's stored orders by reflection so that they read as ended, which is when the list
 * offers a review. Results are checked by shown texts, toasts and lines in the server's log. The
 * rating text is checked last on a fresh doctor profile.
 */
package com.valtatix.module.pay;

import static com.valtatix.module.pay.ConsultJobsTest.chooseRecord;
import static com.valtatix.module.pay.ConsultJobsTest.open;
import static com.valtatix.module.pay.ConsultJobsTest.opened;
import static com.valtatix.module.pay.ConsultJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RatingBar;

import com.alipay.sdk.app.PayTask;
import com.valtatix.R;
import com.valtatix.module.personal.subconsult.SubConsultActivity;
import com.valtatix.module.personal.subconsult.evaluate.EvaluateActivity;
import com.valtatix.server.StandInServer;
import com.valtatix.start.Screens;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

/** The patient's consultations by kind, a finished one rated, its history, and one removed. */
@RunWith(RobolectricTestRunner.class)
public class MyConsultationsTest {
    /**
     * Made before each test and stopped after it.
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
        // Cleared because the test sets this static flag to true.
        PayTask.paid = false;
    }

    /** The doctor ends every consultation (state 306), set among the tests as the doctor's side would. */
    @SuppressWarnings("unchecked")
    private void doctorEndsConsultations() throws ReflectiveOperationException {
        // Reads the server's private consult field and its orders map, then sets orderstate to 306
        // on each stored order; if these field names change, getDeclaredField throws.
        Field consult = StandInServer.class.getDeclaredField("consult");
        consult.setAccessible(true);
        Object routes = consult.get(server);
        Field orders = routes.getClass().getDeclaredField("orders");
        orders.setAccessible(true);
        for (Map<String, Object> o : ((Map<String, Map<String, Object>>) orders.get(routes)).values()) o.put("orderstate", "306");
    }

    @Test
    public void finishedConsultationIsRatedItsHistoryOpensAndItIsRemoved() throws Exception {
        PayTask.paid = true;
        Activity home = Screens.newPatientHome(server, "13800000041", "secret41");
        Activity search = open(home, R.id.net_dovtor);
        row(search, "内科").performClick();
        Activity list = opened(search);
        row(list, "张明").performClick();
        Activity profile = opened(list);
        assertTrue(Screens.waitFor(() -> Screens.texts(profile).contains("30元")));
        Activity pay = open(profile, R.id.btn_pay);
        chooseRecord(pay);
        Screens.type(pay, R.id.etcontent, "胸闷气短");
        Screens.click(pay, R.id.btn_pay);
        // Waits for the server to accept the payment before moving on.
        assertTrue(Screens.waitFor(() -> server.log().contains("question/payauth -> 200 支付成功")));
        // Takes the screen started from the profile after payment off its queue.
        opened(profile);
        // Must come after the payment, since only orders already stored are changed.
        doctorEndsConsultations();

        Screens.click(home, R.id.lay_pesonal);
        Activity kinds = open(home, R.id.zixunlist);
        // Only checks that the kinds list has loaded with 家庭医生 present; it is not tapped.
        row(kinds, "家庭医生");
        row(kinds, "图文咨询").performClick();
        Activity mine = opened(kinds);
        assertTrue(mine instanceof SubConsultActivity);
        assertTrue(Screens.waitFor(() -> Screens.texts(mine).containsAll(java.util.List.of("张明", "已结束", "病情描述：胸闷气短"))));

        Activity rate = open(mine, R.id.btn_review);
        assertTrue(rate instanceof EvaluateActivity);
        // The review form checks the rating before the text: the first tap raises the rating
        // prompt, and the second, after four stars, the text prompt.
        Screens.click(rate, R.id.btn_pay);
        assertEquals("请给医生评分", ShadowToast.getTextOfLatestToast());
        ((RatingBar) rate.findViewById(R.id.ratingbar)).setRating(4);
        Screens.click(rate, R.id.btn_pay);
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        Screens.type(rate, R.id.ed_content, "讲解很清楚");
        Screens.click(rate, R.id.btn_pay);
        assertTrue(Screens.waitFor(rate::isFinishing));

        row(mine, "张明").performClick();
        // Checked by simple class name.
        assertEquals("HistoryListActivity", opened(mine).getClass().getSimpleName());
        RecyclerView rows = mine.findViewById(R.id.recycler_list);
        // Row 0 comes from the list's view holder; its menu is opened and stepped once with
        // computeScroll before the delete button is looked up.
        SwipeMenuLayout first = (SwipeMenuLayout) rows.findViewHolderForAdapterPosition(0).itemView;
        first.smoothOpenRightMenu(0);
        first.computeScroll();
        row(first, "删除").performClick();
        assertTrue(Screens.waitFor(() -> server.log().contains("memberrecord/op -> 200 删除成功")));

        // Closing the profile lets the doctor list open a fresh one, which should load and show
        // the review text entered above.
        profile.finish();
        row(list, "张明").performClick();
        Activity again = opened(list);
        assertTrue(Screens.waitFor(() -> Screens.texts(again).contains("讲解很清楚")));
    }
}
