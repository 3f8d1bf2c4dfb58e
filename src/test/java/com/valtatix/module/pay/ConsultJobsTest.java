package com.valtatix.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtatix.DB.AreaDao;
import com.valtatix.R;
import com.valtatix.bean.AreaMode;
import com.valtatix.module.pay.imagetext.ImageTextActivity;
import com.valtatix.module.questionstep.EditDataActivity;
import com.valtatix.server.StandInServer;
import com.valtatix.start.Screens;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.test.platform.app.InstrumentationRegistry;

/** Patient records, the quick question and the image-text consultation with its payment. */
@RunWith(RobolectricTestRunner.class)
public class ConsultJobsTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        System.setProperty("valtatix.api", server.url());
        RuntimeEnvironment.getApplication().getSharedPreferences("doctor", Context.MODE_PRIVATE)
                .edit().putBoolean("openApp", true).commit();
        AreaDao.getInstance().setContext(RuntimeEnvironment.getApplication());
        String[][] areas = {{"110000", "北京市", "1", "0"}, {"110100", "北京市", "2", "110000"}};
        for (String[] a : areas) {
            AreaMode m = new AreaMode();
            m.setId(a[0]);
            m.setName(a[1]);
            m.setLevel(a[2]);
            m.setParentid(a[3]);
            AreaDao.getInstance().addOneApp(m);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity home() throws Exception {
        Activity login = Screens.pastSplash(Screens.launch(), PackageManager.PERMISSION_GRANTED);
        Screens.register(server, login, "13800000008", "secret8");
        Screens.logIn(login, "13800000008", "secret8");
        assertTrue(Screens.waitFor(login::isFinishing));
        return Screens.next(login);
    }

    private static Activity open(Activity from, int id) throws Exception {
        Screens.click(from, id);
        return Screens.next(from);
    }

    /** The screen shown again after the one above it closed. */
    private static void back(Activity to) {
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(to);
    }

    private static void pick(int index) {
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(index);
        Screens.waitFor(() -> true);
    }

    /** The row (the layout around the text) that shows text. */
    private static View row(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (View) view.getParent();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Fills in the record form: name, sex box, relation, birthday and the first city. */
    private static void fill(Activity edit, String name, int sexBox, int relation, int year) {
        Screens.type(edit, R.id.ed_name, name);
        if (sexBox != 0) Screens.click(edit, sexBox);
        Screens.click(edit, R.id.tv_relation);
        pick(relation);
        Screens.click(edit, R.id.tv_date);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, 4, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.click(edit, R.id.tv_city);
        pick(0);
        pick(0);
    }

    private static void addRecord(Activity members, String name, int sexBox, int relation, int year) throws Exception {
        Activity edit = open(members, R.id.btn_add);
        fill(edit, name, sexBox, relation, year);
        Screens.click(edit, R.id.btn_send);
        assertTrue(Screens.waitFor(edit::isFinishing));
        back(members);
    }

    @Test
    public void patientAddsTwoRecordsEditsOneAndDeletesOne() throws Exception {
        Activity home = home();
        Screens.click(home, R.id.lay_pesonal);
        Activity members = open(home, R.id.jtlist);
        addRecord(members, "王芳", R.id.checkBox1, 1, 1960);
        addRecord(members, "王小明", R.id.checkBox, 2, 2010);
        assertTrue(Screens.waitFor(() -> Screens.texts(members).containsAll(List.of("王芳", "女", "王小明", "男"))));

        row(members.getWindow().getDecorView(), "王小明").performClick();
        Activity edit = Screens.next(members);
        assertTrue(Screens.waitFor(() -> Screens.texts(edit).containsAll(List.of("王小明", "子女", "北京市北京市"))));
        Screens.type(edit, R.id.ed_name, "王明");
        Screens.click(edit, R.id.btn_send);
        assertTrue(Screens.waitFor(edit::isFinishing));
        back(members);
        assertTrue(Screens.waitFor(() -> Screens.texts(members).contains("王明")));

        SwipeMenuRecyclerView list = members.findViewById(R.id.recycler_list);
        list.smoothOpenRightMenu(0);
        SwipeMenuLayout swiped = (SwipeMenuLayout) list.getChildAt(0);
        assertTrue(Screens.waitFor(() -> { swiped.computeScroll(); return swiped.isMenuOpen(); }));
        row(swiped, "删除").performClick();
        assertTrue(Screens.waitFor(() -> !Screens.texts(members).contains("王芳")));
        back(members);
        assertTrue(Screens.waitFor(() -> server.log().stream().filter(l -> l.startsWith("healtharchive/index")).count() == 5));
        assertEquals(List.of("王明", "男", "16岁"), Screens.texts(members).subList(0, 3));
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
        Object[][] steps = {{R.id.ed_name, "请输入姓名"}, {R.id.checkBox, "请选择性别"}, {R.id.tv_city, "请选择所在城市"},
                {R.id.tv_date, "请选择出生日期"}};
        for (Object[] step : steps) {
            Screens.click(edit, R.id.btn_send);
            assertEquals(step[1], ShadowToast.getTextOfLatestToast());
            if (step[0].equals(R.id.ed_name)) Screens.type(edit, R.id.ed_name, "李雷");
            else Screens.click(edit, (Integer) step[0]);
            if (step[0].equals(R.id.tv_city)) {
                pick(0);
                pick(0);
            }
        }
        assertFalse(edit.isFinishing());
    }
}
