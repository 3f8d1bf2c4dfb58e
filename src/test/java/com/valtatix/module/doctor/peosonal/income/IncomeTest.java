/*
 * Drives the doctor's income screens end to end under Robolectric, against a local server started
 * for each test. A patient first pays for a consultation, and optionally a gift, then logs out,
 * and the seeded doctor logs in on the screen that logout leaves. The income screen's three
 * figures are read after each step and compared with the sums that the payments and withdrawals
 * should give. Cards and withdrawals go through the withdraw and add-card screens, whose toasts
 * show which input check refused a step. Each helper returns the screen its step leaves open, so
 * calls must follow the app's own screen order.
 */
package com.valtatix.module.doctor.peosonal.income;

import static com.valtatix.module.pay.ConsultJobsTest.chooseRecord;
import static com.valtatix.module.pay.ConsultJobsTest.open;
import static com.valtatix.module.pay.ConsultJobsTest.opened;
import static com.valtatix.module.pay.ConsultJobsTest.profile;
import static com.valtatix.module.pay.ConsultJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.valtatix.R;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.doctor.peosonal.income.drawcashistory.DrawHostoryActivity;
import com.valtatix.module.doctor.peosonal.income.incomedetail.ImcomeDetailsActivity;
import com.valtatix.module.doctor.peosonal.income.withdraw.AddCardActivity;
import com.valtatix.module.doctor.peosonal.income.withdraw.WithdrawBankAdapter;
import com.valtatix.module.doctor.peosonal.income.withdraw.WithdrawDepositActivity;
import com.valtatix.server.StandInServer;
import com.valtatix.start.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.rong.imkit.ConversationActivity;

/** The doctor's income, withdrawals and bank cards, on income a patient paid through the screens. */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest {
    /**
     * Started in setUp and stopped in tearDown; the tests poll its log of "endpoint -> code
     * message" lines to know that a request was answered.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = Screens.serve();
        // Records the agreement as already accepted, so each launch skips the agreement prompt on
        // the splash screen.
        Screens.agreed();
    }

    @After
    public void tearDown() {
        server.stop();
        // patientPays sets this static flag; clearing it keeps the next test from starting with
        // the flag already set.
        PayTask.paid = false;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Consultation only, with no gift, so the doctor's balance and total both come to 30.
     */
    private Activity patientPays() throws Exception {
        return patientPays(false);
    }

    /**
     * From the app's start, a new patient books 张明's image-text consultation (30元), pays it by Alipay,
     * with gift also sends him a bunch of flowers (10元), and logs out.
     */
    private Activity patientPays(boolean gift) throws Exception {
        Activity home = Screens.newPatientHome(server, "13800000013", "secret13");
        Activity profile = profile(home);
        Activity pay = open(profile, R.id.btn_pay);
        chooseRecord(pay);
        Screens.type(pay, R.id.etcontent, "胸闷气短");
        // Set just before the pay click, so the Alipay step that the click starts finds it set.
        // The wait below then confirms from the server log that the payment was authorised.
        PayTask.paid = true;
        Screens.click(pay, R.id.btn_pay);
        assertTrue(Screens.waitFor(() -> server.log().contains("question/payauth -> 200 支付成功")));
        assertTrue(opened(pay) instanceof ConversationActivity);
        // The gift is sent from the same profile screen the consultation was booked from. Its 10
        // brings the doctor's total to 30 + 10 = 40, as the first test checks.
        if (gift) {
            Activity kindly = open(profile, R.id.send_kindly);
            row(kindly, "一束鲜花").performClick();
            Screens.type(kindly, R.id.ed_content, "谢谢张医生");
            Screens.click(open(kindly, R.id.btn_pay), R.id.btn_pay);
            assertTrue(Screens.waitFor(() -> server.log().contains("reward/payauth -> 200 支付成功")));
        }

        // Logs the patient out through the Me tab and settings, confirming the dialog. The screen
        // that follows the finished settings screen is returned so the doctor can log in on it.
        Screens.click(home, R.id.lay_pesonal);
        Activity settings = open(home, R.id.btn_set);
        Screens.click(settings, R.id.btn_out);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.waitFor(settings::isFinishing));
        return Screens.next(settings);
    }

    /** The seeded doctor 张明 logs in on the login screen and opens the income screen from the workbench. */
    private static Activity income(Activity login) throws Exception {
        Screens.logIn(login, "13900000001", "doc12345");
        assertTrue(Screens.waitFor(login::isFinishing));
        Activity home = Screens.next(login);
        // Waits until DataCenter holds a non-empty bank list, so no later step runs before that
        // list has loaded.
        assertTrue(Screens.waitFor(() -> DataCenter.getInstance().getBanklist().size() > 0));
        Screens.click(home, R.id.lay_pesonal);
        Activity bench = open(home, R.id.personz_to_doc);
        Activity income = open(bench, R.id.income);
        assertTrue(income instanceof DoctorIncomeActivity);
        // The balance text stays empty until the income figures arrive, so figures is only read
        // after this wait.
        assertTrue(Screens.waitFor(() -> !text(income, R.id.tv_balance).isEmpty()));
        return income;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Balance, today's income and total income, in the order every figures assertion lists them.
     */
    private static List<String> figures(Activity income) {
        return List.of(text(income, R.id.tv_balance), text(income, R.id.tv_today_income), text(income, R.id.tv_all_income));
    }

    /** Adds a card on the add-card screen opened from the withdraw screen: the bank at position bank, then the fields. */
    private static void addCard(Activity withdraw, int bank, String cardnum) throws Exception {
        Activity add = open(withdraw, R.id.btn_add);
        // Branch, holder name and ID number are fixed, and only the bank position and card number
        // vary. The add-card screen finishing is the sign that the card was accepted.
        fill(add, bank, "北京朝阳支行", cardnum, "张明", "11010519491231002X");
        Screens.click(add, R.id.btn_add_card);
        assertTrue(Screens.waitFor(add::isFinishing));
    }

    private static void fill(Activity add, int bank, String branch, String cardnum, String name, String idnum) {
        // A negative bank leaves the picker untouched, so the bank chosen earlier stays chosen;
        // addCardChecksEachField relies on this between steps.
        if (bank >= 0) {
            Screens.click(add, R.id.bank);
            RecyclerView banks = add.findViewById(R.id.recycler_list);
            // Row bank can only be clicked once at least bank + 1 rows are laid out; for bank 3
            // that means four rows.
            assertTrue(Screens.waitFor(() -> banks.getChildCount() > bank));
            banks.getChildAt(bank).performClick();
        }
        Screens.type(add, R.id.edit_area, branch);
        Screens.type(add, R.id.edit_num, cardnum);
        Screens.type(add, R.id.edit_name, name);
        Screens.type(add, R.id.ed_num, idnum);
    }

    @Test
    public void doctorSeesTheIncomeThePaidOrdersMakeByTypeAndNoWithdrawalYet() throws Exception {
        Activity income = income(patientPays(true));
        // 30 from the consultation plus 10 from the gift, with nothing withdrawn, so balance and
        // total are both 40 while today's income reads 0.
        assertEquals(List.of("40", "0", "40"), figures(income));

        Activity details = open(income, R.id.tvdetail);
        assertTrue(details instanceof ImcomeDetailsActivity);
        assertTrue(Screens.texts(details).containsAll(List.of("收入明细", "图文咨询", "电话咨询", "视频咨询", "面对面咨询", "家庭医生", "心意")));
        List<Fragment> tabs = ((FragmentActivity) details).getSupportFragmentManager().getFragments();
        // Page 0 is the image-text consultation list; its single row is the 30 consultation, and
        // the 10 gift is not in it.
        RecyclerView text = tabs.get(0).getView().findViewById(R.id.rv_news_list);
        assertTrue(Screens.waitFor(() -> text.getChildCount() == 1));
        assertEquals("图文咨询", ((TextView) text.getChildAt(0).findViewById(R.id.content)).getText().toString());
        assertEquals("30", ((TextView) text.getChildAt(0).findViewById(R.id.money)).getText().toString());
        // Exactly one income request so far is answered with the no-data code, and after it the
        // second tab's list still has no adapter.
        assertTrue(Screens.waitFor(() -> server.log().stream().filter(l -> l.equals("doctor/income -> 40007 暂无数据")).count() == 1));
        assertNull(((RecyclerView) tabs.get(1).getView().findViewById(R.id.rv_news_list)).getAdapter());

        Activity history = open(income, R.id.history);
        assertTrue(history instanceof DrawHostoryActivity);
        // No withdrawal has been made, so the history screen shows its no-data text.
        assertTrue(Screens.waitFor(() -> Screens.texts(history).contains("暂无数据")));
    }

    @Test
    public void doctorAddsTwoCardsDeletesOneAndWithdrawsPartOfTheBalance() throws Exception {
        Activity income = income(patientPays());
        Activity withdraw = open(income, R.id.tvget);
        assertTrue(withdraw instanceof WithdrawDepositActivity);
        // With no card, the no-card text shows and withdrawing is refused with the
        // choose-an-account toast before any amount check.
        assertTrue(Screens.waitFor(() -> Screens.texts(withdraw).contains("您还没有添加银行卡")));
        Screens.click(withdraw, R.id.btn_withdraw);
        assertEquals("请选择提现账户", toast());

        // Bank positions 0 and 3 in the served list come out as the two bank names checked below.
        addCard(withdraw, 0, "6222020200112233446");
        addCard(withdraw, 3, "6225880137706868");
        assertTrue(Screens.waitFor(() -> Screens.texts(withdraw).containsAll(List.of("中国工商银行", "6222020200112233446", "招商银行", "6225880137706868"))));
        row(withdraw, "招商银行").findViewById(R.id.checkBox).performClick();
        RecyclerView cards = withdraw.findViewById(R.id.rv_list);
        ((WithdrawBankAdapter) cards.getAdapter()).openItem(1);
        Screens.waitFor(() -> true);
        cards.getChildAt(1).findViewById(R.id.im_delete).performClick();
        assertTrue(Screens.waitFor(() -> !Screens.texts(withdraw).contains("招商银行")));
        Screens.click(withdraw, R.id.btn_withdraw); // the ticked card is gone: none is chosen now
        assertEquals("请选择提现账户", toast());

        row(withdraw, "中国工商银行").findViewById(R.id.checkBox).performClick();
        Screens.click(withdraw, R.id.btn_withdraw);
        // Once a card is chosen, the next check is for an empty amount.
        assertEquals("请输入金额", toast());
        Screens.type(withdraw, R.id.et_mount, "10");
        Screens.click(withdraw, R.id.btn_withdraw);
        assertTrue(Screens.waitFor(withdraw::isFinishing));
        // Withdrawing 10 from 30 leaves a balance of 20 while total income stays 30; the wait
        // covers the income screen updating after the withdraw screen closes.
        assertTrue(Screens.waitFor(() -> figures(income).equals(List.of("20", "0", "30"))));

        Activity history = open(income, R.id.history);
        // The history row names the bank with only the card's last four digits (3446 of
        // 6222020200112233446), beside the amount 10.
        assertTrue(Screens.waitFor(() -> Screens.texts(history).containsAll(List.of("中国工商银行 ****3446", "10"))));
        assertFalse(Screens.texts(history).contains("6222020200112233446")); // the time column shows the time
    }

    @Test
    public void aWithdrawalIsRefusedOverTheBalanceAndLowersIt() throws Exception {
        Activity income = income(patientPays());
        Activity first = open(income, R.id.tvget);
        addCard(first, 0, "6222020200112233446");
        Activity second = open(income, R.id.tvget);
        // The limit is the balance of 30 read when this screen opened, shown as 30.0.
        assertTrue(Screens.texts(second).contains("[本次最多可提现30.0]"));
        Screens.type(second, R.id.et_mount, "30.5");
        // An amount above the limit disables the button as it is typed; typing a lone dot, or 20,
        // enables it again.
        assertFalse(second.findViewById(R.id.btn_withdraw).isClickable());
        Screens.type(second, R.id.et_mount, ".");
        assertTrue(second.findViewById(R.id.btn_withdraw).isClickable());
        Screens.type(second, R.id.et_mount, "20");
        assertTrue(second.findViewById(R.id.btn_withdraw).isClickable());

        // Here a tap on the card row chooses it, not its checkbox. The first screen then withdraws
        // 20, dropping the balance to 10.
        row(first, "中国工商银行").performClick();
        Screens.type(first, R.id.et_mount, "20");
        Screens.click(first, R.id.btn_withdraw);
        assertTrue(Screens.waitFor(() -> figures(income).get(0).equals("10")));

        // The second screen still holds the 20 typed earlier and the 30 limit it opened with, so
        // its button is enabled. The 20 is refused against the balance of 10 and the screen closes
        // with the over-balance toast.
        row(second, "中国工商银行").performClick();
        Screens.click(second, R.id.btn_withdraw);
        assertTrue(Screens.waitFor(second::isFinishing));
        assertEquals("提现金额超出余额", toast());
        // A screen opened now reads the new balance, so its limit is 10.0 and 10.01 already
        // disables the button.
        Activity third = open(income, R.id.tvget);
        assertTrue(Screens.texts(third).contains("[本次最多可提现10.0]"));
        Screens.type(third, R.id.et_mount, "10.01");
        assertFalse(third.findViewById(R.id.btn_withdraw).isClickable());
    }

    @Test
    public void addCardChecksEachField() throws Exception {
        // The doctor logs in straight from the splash screen with no patient payment, so all three
        // figures are 0.
        Activity income = income(Screens.pastSplash(Screens.launch(), PackageManager.PERMISSION_GRANTED));
        assertEquals(List.of("0", "0", "0"), figures(income));
        Activity add = open(open(income, R.id.tvget), R.id.btn_add);
        assertTrue(add instanceof AddCardActivity);
        // No bank is chosen but every other field is valid, so the card is refused as incomplete.
        fill(add, -1, "北京朝阳支行", "6222020200112233446", "张明", "11010519491231002X");
        Screens.click(add, R.id.btn_add_card);
        assertEquals("请填写完整信息", toast());
        // Each step has one bad field and repairs the one before, so each toast comes from a
        // single check: an empty branch, a name with Latin letters and a digit, a card number
        // changed only in its last digit, and an ID number ending 1 instead of X.
        String[][] steps = {{"", "6222020200112233446", "张明", "请填写完整信息"}, {"北京朝阳支行", "6222020200112233446", "Zhang1", "请输入正确姓名"},
                {"北京朝阳支行", "6222020200112233445", "张明", "请输入正确银行卡号"}, {"北京朝阳支行", "6222020200112233446", "张明", "请输入正确证件号"}};
        for (int i = 0; i < steps.length; i++) {
            // Only step 0 picks a bank (position 1); later steps pass -1, so that choice stays.
            fill(add, i == 0 ? 1 : -1, steps[i][0], steps[i][1], steps[i][2], i == 3 ? "110105194912310021" : "11010519491231002X");
            Screens.click(add, R.id.btn_add_card);
            assertEquals(steps[i][3], toast());
        }
        // The bank from step 0 is still shown, and because no step passed every check the screen
        // never finished.
        assertEquals("中国建设银行", text(add, R.id.bank));
        assertFalse(add.isFinishing());
    }
}
