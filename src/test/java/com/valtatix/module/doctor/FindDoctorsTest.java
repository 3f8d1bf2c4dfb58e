/*
 * Checks how a new patient finds doctors: the department grid and area table built from the base
 * data, the doctor list narrowed by each of its popups and by keywords, and doctor profiles.
 * home() waits both for a logged home/base answer and for DataCenter's city list before any screen
 * is read. Popup helpers act on the application's latest popup window, and list helpers wait for
 * the wanted row to be bound before tapping it.
 */
package com.valtatix.module.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtatix.R;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.doctor.details.DoctorDetailsAvtivity;
import com.valtatix.module.doctor.doctorlist.DoctorListActivity;
import com.valtatix.module.pay.video.VideoPayActivity;
import com.valtatix.module.main.search.SearchDoctorActivity;
import com.valtatix.server.StandInServer;
import com.valtatix.start.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Finding doctors and a doctor's profile, on the base data (home/base) and the area table. */
@RunWith(RobolectricTestRunner.class)
public class FindDoctorsTest {
    /**
     * Started in setUp and stopped in tearDown, once per test.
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

    /** A new patient, from the app's start to home, once the base data has arrived. */
    private Activity home() throws Exception {
        Activity home = Screens.newPatientHome(server, "13800000017", "secret7");
        // Both waits are needed: the log line shows the request was answered, and the city list
        // shows the reply was stored in DataCenter.
        assertTrue(Screens.waitFor(() -> server.log().stream().anyMatch(l -> l.startsWith("home/base -> 200"))));
        assertTrue(Screens.waitFor(() -> DataCenter.getInstance().getCitylist().size() > 0));
        return home;
    }

    @Test
    public void baseDataFillsTheDepartmentGridAndTheAreaTable() throws Exception {
        Activity home = home();
        Screens.click(home, R.id.net_dovtor);
        Activity search = Screens.next(home);
        assertTrue(search instanceof SearchDoctorActivity);
        assertTrue(Screens.texts(search).containsAll(List.of("内科", "儿科", "外科")));
        List<String> provinces = new ArrayList<>();
        // The area table holds four provinces in this order and five cities in all.
        DataCenter.getInstance().getPlist().forEach(a -> provinces.add(a.getName()));
        assertEquals(List.of("北京市", "上海市", "广东省", "浙江省"), provinces);
        assertEquals(5, DataCenter.getInstance().getCitylist().size());
    }

    /** The doctors' names the list shows, top to bottom. */
    private static List<String> doctors(Activity list) {
        RecyclerView rows = list.findViewById(R.id.recycler_list);
        List<String> names = new ArrayList<>();
        // Reads only the rows currently attached to the RecyclerView, so the result is what is
        // laid out on screen, not the whole adapter.
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.doctor_name)).getText().toString());
        }
        return names;
    }

    private static boolean shows(Activity list, String... names) {
        // Order matters: the list must equal the names exactly, top to bottom.
        return Screens.waitFor(() -> doctors(list).equals(List.of(names)));
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps a row of a list in the popup shown last. */
    private static void pick(int listId, int position) {
        ListView rows = popup().getContentView().findViewById(listId);
        // The row view is built from the adapter for the click; the position is passed as both
        // position and id.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        Screens.waitFor(() -> true);
    }

    /** Taps an item of a grid or list in the popup shown last. */
    private static void tap(int recyclerId, int position) {
        RecyclerView rows = popup().getContentView().findViewById(recyclerId);
        // Waits for the item to be bound, since the grid or list in a new popup may not be laid
        // out yet.
        Screens.waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        Screens.waitFor(() -> true);
    }

    /** The doctor search screen, opened from home's 找网络医生. */
    private Activity search() throws Exception {
        Activity home = home();
        Screens.click(home, R.id.net_dovtor);
        return Screens.next(home);
    }

    /** Opens the doctor list of the department at a position of the search screen's grid. */
    private static Activity department(Activity search, int position) throws Exception {
        RecyclerView grid = search.findViewById(R.id.recycler_list);
        Screens.waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return Screens.next(search);
    }

    @Test
    public void findDoctorsByDepartmentAndKeywordNarrowedByEachPopup() throws Exception {
        Activity search = search();
        // The first department lists 张明 then 陈刚.
        Activity list = department(search, 0);
        assertTrue(list instanceof DoctorListActivity);
        assertTrue(shows(list, "张明", "陈刚"));
        assertTrue(Screens.texts(list).containsAll(List.of("主任医师", "市第一人民医院", "心血管内科", "30元起", "128次", "高血压")));

        // Option 1 of the rb3 popup reverses the order to 陈刚, 张明.
        Screens.click(list, R.id.rb3);
        tap(R.id.pop_list, 1);
        assertTrue(shows(list, "陈刚", "张明"));

        // Keyword 0 of the rb4 grid, applied with tv_finsh, leaves only 陈刚; reset followed by
        // finish restores both doctors.
        Screens.click(list, R.id.rb4);
        tap(R.id.gd_kw, 0);
        popup().getContentView().findViewById(R.id.tv_finsh).performClick();
        assertTrue(shows(list, "陈刚"));
        Screens.click(list, R.id.rb4);
        popup().getContentView().findViewById(R.id.tv_reset).performClick();
        popup().getContentView().findViewById(R.id.tv_finsh).performClick();
        assertTrue(shows(list, "陈刚", "张明"));

        Screens.click(list, R.id.rb1);
        // The first entry of the rb1 city list leaves only 张明.
        pick(R.id.city_city_list, 0);
        assertTrue(shows(list, "张明"));

        Screens.click(list, R.id.rb2);
        // Two levels of the rb2 popup: main entry 1, then sub-entry 0, which lists 李华 under 小儿内科.
        pick(R.id.classify_mainlist, 1);
        pick(R.id.classify_morelist, 0);
        assertTrue(shows(list, "李华"));
        assertTrue(Screens.texts(list).contains("小儿内科"));

        EditText et = list.findViewById(R.id.et);
        et.setText("牙科");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword with no match shows the empty text 暂无数据.
        assertTrue(Screens.waitFor(() -> Screens.texts(list).contains("暂无数据")));

        EditText keyword = search.findViewById(R.id.et);
        // A blank keyword opens no screen, so Screens.next gives null.
        keyword.setText("  ");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(Screens.next(search));
        keyword.setText("骨折");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity found = Screens.next(search);
        assertTrue(shows(found, "王芳"));
        assertEquals(View.GONE, found.findViewById(R.id.empty_layout).getVisibility());
    }

    /** Taps the row at a position of a list of the screen, and returns the screen it opens, if any. */
    private static Activity row(Activity screen, int listId, int position) throws Exception {
        RecyclerView rows = screen.findViewById(listId);
        Screens.waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        return Screens.next(screen);
    }

    private static int background(Activity screen, int id) {
        // The resource id the background was created from tells the follow button's two states
        // apart.
        return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void doctorProfilesFollowUnfollowAndChooseAService() throws Exception {
        Activity list = department(search(), 0);
        assertTrue(shows(list, "张明", "陈刚"));
        Activity zhang = row(list, R.id.recycler_list, 0);
        assertTrue(zhang instanceof DoctorDetailsAvtivity);
        assertTrue(Screens.waitFor(() -> Screens.texts(zhang).containsAll(List.of("张明", "主任医师", "市第一人民医院",
                "心血管内科", "高血压", "张医生讲解很耐心，血压控制得很好。", "家庭医生", "300", "图文咨询", "30元", "36"))));
        // Following switches the button to article_w, and a second tap switches it back to docsc.
        assertEquals(R.drawable.docsc, background(zhang, R.id.btn_attention));
        Screens.click(zhang, R.id.btn_attention);
        assertTrue(Screens.waitFor(() -> background(zhang, R.id.btn_attention) == R.drawable.article_w));
        Screens.click(zhang, R.id.btn_attention);
        assertTrue(Screens.waitFor(() -> background(zhang, R.id.btn_attention) == R.drawable.docsc));

        Activity chen = row(list, R.id.recycler_list, 1);
        assertTrue(Screens.waitFor(() -> Screens.texts(chen).containsAll(List.of("陈刚", "住院医师", "天河区中心医院", "未开通", "15元"))));
        TextView service = chen.findViewById(R.id.tv_kind_content);
        // Payment-method rows only change the chosen service and open no screen. Choosing the
        // video service shows its price of 50元.
        assertNull(row(chen, R.id.recycler_payway, 1));
        assertEquals("图文咨询", service.getText().toString());
        assertNull(row(chen, R.id.recycler_payway, 2));
        assertEquals("视频咨询", service.getText().toString());
        assertEquals("50元", ((TextView) chen.findViewById(R.id.tv_kind_price)).getText().toString());
        Screens.click(chen, R.id.btn_pay);
        Intent pay;
        // Skips started intents that have no component until it reaches the payment screen's.
        do {
            pay = shadowOf(chen).getNextStartedActivity();
        } while (pay.getComponent() == null);
        assertEquals(VideoPayActivity.class.getName(), pay.getComponent().getClassName());
        // The chosen price and 陈刚's workstime value are passed to the payment screen as string
        // extras.
        assertEquals("50", pay.getStringExtra("price"));
        assertEquals("19", pay.getStringExtra("workstime"));
    }
}
