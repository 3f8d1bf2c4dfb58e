/*
 * Tests remote help: saved addresses are added through the area picker, the responders near each
 * address are listed on RemoteMapActivity, and a help request is sent or a route is opened.
 * addArea writes extra places into the area table, and pick walks the picker's dialogs level by
 * level. add, responders and swipeOpen chain the screens: add an address, tick its row and open
 * the map, or swipe a row open to delete it. Helpers from SosTest and NearMapTest set the device
 * fix, create the patient and click rows.
 */
package com.valtatix.module.main.longdistance;

import static com.valtatix.module.main.near.NearMapTest.gaodeRoute;
import static com.valtatix.module.sos.SosTest.clickRow;
import static com.valtatix.module.sos.SosTest.deviceAt;
import static com.valtatix.module.sos.SosTest.newPatientHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valtatix.DB.AreaDao;
import com.valtatix.R;
import com.valtatix.bean.AreaMode;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.server.StandInServer;
import com.valtatix.start.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** Remote help: saved addresses, the responders near each, a help request for one, deleting one by swipe. */
@RunWith(RobolectricTestRunner.class)
public class RemoteHelpTest {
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

    /**
     * Writes one area row with its id, name, level and parent id. The test uses it to put a city
     * and district under 440000 that the geocoder cannot place.
     */
    private static void addArea(String id, String name, String level, String parentid) {
        AreaMode area = new AreaMode();
        area.setId(id);
        area.setName(name);
        area.setLevel(level);
        area.setParentid(parentid);
        AreaDao.getInstance().addOne(area);
    }

    /** Picks one name at each level of the open area picker. */
    private static void pick(String... names) {
        // Each click opens the next level's dialog, so the latest dialog is always the level the
        // next name belongs to.
        for (String name : names) {
            AlertDialog level = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(level).clickOnItem(Arrays.asList(shadowOf(level).getItems()).indexOf(name));
        }
    }

    /** Adds an address through ChooseAddressActivity; returns that screen. */
    private static Activity add(Activity addresses, String... place) throws Exception {
        // btn_add is used while it is shown, and btn_right otherwise.
        Screens.click(addresses, addresses.findViewById(R.id.btn_add).isShown() ? R.id.btn_add : R.id.btn_right);
        Activity choose = Screens.next(addresses);
        Screens.click(choose, R.id.tv_city);
        pick(place);
        Screens.click(choose, R.id.btn_send);
        // Waits for either outcome: the screen finishes on success, or stays open with the
        // not-found toast. The screen is returned so a caller can finish it on failure.
        Screens.waitFor(() -> choose.isFinishing() || "抱歉，未能找到结果".equals(ShadowToast.getTextOfLatestToast()));
        return choose;
    }

    private static RemoteMapActivity responders(AddressListActivity addresses, int row) throws Exception {
        RecyclerView rows = addresses.findViewById(R.id.recycler_list);
        // Ticking the row's checkbox selects the address that btn_next sends to the map.
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.checkBox).performClick();
        Screens.click(addresses, R.id.btn_next);
        RemoteMapActivity map = (RemoteMapActivity) Screens.next(addresses);
        // Waits for laid-out children as well as adapter items, because clickRow needs the row
        // views.
        assertTrue(Screens.waitFor(() -> map.recyclerView.getAdapter().getItemCount() > 0 && map.recyclerView.getChildCount() > 0));
        return map;
    }

    @Test
    public void twoSavedAddressesEachListTheirRespondersAndOneGetsARequest() throws Exception {
        Activity home = newPatientHome(server, "13800000041");
        assertTrue(Screens.waitFor(() -> AreaDao.getInstance().getProvince() != null));
        // area.db may hold places the geocoder does not know
        addArea("440600", "佛山市", "2", "440000");
        addArea("440604", "禅城区", "3", "440600");
        for (String read : new String[] {"plist", "citylist", "countylist"}) { // the app reads its kept lists again
            // Each of the three fields is private, so it is reached by reflection and cleared on
            // the DataCenter instance.
            Field list = DataCenter.class.getDeclaredField(read);
            list.setAccessible(true);
            list.set(DataCenter.getInstance(), null);
        }

        Screens.click(home, R.id.long_doctor);
        AddressListActivity addresses = (AddressListActivity) Screens.next(home);
        // The geocoder does not know the added district, so the choose screen stays open with the
        // toast, and the test finishes it.
        Activity unknown = add(addresses, "广东省", "佛山市", "禅城区");
        assertEquals("抱歉，未能找到结果", ShadowToast.getTextOfLatestToast());
        unknown.finish();
        add(addresses, "北京市", "北京市", "朝阳区");
        add(addresses, "北京市", "北京市", "海淀区");
        // Row 0 is 朝阳区 and row 1 is 海淀区, as the responders and delete steps below rely on.
        assertTrue(Screens.waitFor(() -> Screens.texts(addresses).contains("北京市 北京市海淀区")));
        assertTrue(Screens.texts(addresses).contains("北京市 北京市朝阳区"));

        // Responders are listed nearest first: 救援者1 comes first near 朝阳区 and 救援者2 comes first near
        // 海淀区.
        List<String> nearChaoyang = Screens.texts(responders(addresses, 0));
        assertTrue(nearChaoyang.indexOf("救援者1") < nearChaoyang.indexOf("救援者2"));
        ((RecyclerView) addresses.findViewById(R.id.recycler_list)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkBox).performClick();
        Screens.click(addresses, R.id.btn_next);
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        RemoteMapActivity nearHaidian = responders(addresses, 1);
        List<String> texts = Screens.texts(nearHaidian);
        assertTrue(texts.indexOf("救援者2") < texts.indexOf("救援者1"));
        clickRow(nearHaidian.recyclerView, 0);
        // btnpost in the popup opened by clickRow sends the help request for that responder.
        nearHaidian.popupwindow.getContentView().findViewById(R.id.btnpost).performClick();
        assertTrue(Screens.waitFor(() -> "请求成功".equals(ShadowToast.getTextOfLatestToast())));

        // Row 0 is still 朝阳区, so deleting it must leave only 海淀区.
        View row = ((RecyclerView) addresses.findViewById(R.id.recycler_list)).findViewHolderForAdapterPosition(0).itemView;
        swipeOpen(row);
        row.findViewById(R.id.tv_delete).performClick();
        assertTrue(Screens.waitFor(() -> !Screens.texts(addresses).contains("北京市 北京市朝阳区")));
        assertTrue(Screens.texts(addresses).contains("北京市 北京市海淀区"));
    }

    @Test
    public void withADeviceFixNavigationFromTheRemoteMapReachesTheMapApp() throws Exception {
        // A device fix is needed, because navigation starts from the device's position.
        deviceAt(39.9215, 116.4431);
        Activity home = newPatientHome(server, "13800000042");
        assertTrue(Screens.waitFor(() -> AreaDao.getInstance().getProvince() != null));
        Screens.click(home, R.id.long_doctor);
        AddressListActivity addresses = (AddressListActivity) Screens.next(home);
        add(addresses, "北京市", "北京市", "朝阳区");
        assertTrue(Screens.waitFor(() -> Screens.texts(addresses).contains("北京市 北京市朝阳区")));
        RemoteMapActivity map = responders(addresses, 0);
        clickRow(map.recyclerView, 0);
        map.popupwindow.getContentView().findViewById(R.id.btnlocation).performClick();
        // No 百度 map app is installed, so the choice is refused with a toast.
        Screens.click(map, R.id.textView_baidu);
        assertEquals("您尚未安装百度地图或地图版本过低", ShadowToast.getTextOfLatestToast());

        clickRow(map.recyclerView, 0);
        map.popupwindow.getContentView().findViewById(R.id.btnlocation).performClick();
        clickRow(map.recyclerView, 1); // with the panel open, 救援者2 is chosen instead
        map.popupwindow.getContentView().findViewById(R.id.btnlocation).performClick();
        // The route carries the chosen responder's coordinates, lat 39.959 and lon 116.3.
        assertTrue(gaodeRoute(map).contains("lat=39.959&lon=116.3&"));

        server.stop(); // the help request cannot be sent
        clickRow(map.recyclerView, 0);
        map.popupwindow.getContentView().findViewById(R.id.btnpost).performClick();
        // With the server stopped, the request fails and shows the network error toast.
        assertTrue(Screens.waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Drags the row to the left, as a finger would, until its 删除 shows. */
    private static void swipeOpen(View row) {
        // The drag starts 5 px inside the right edge and makes ten moves of 40 px each, 10 ms
        // apart, then lifts at x − 400 after 120 ms. Child 1 of the row is the sliding surface.
        long t = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f, x = row.getWidth() - 5;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 400, y, 0));
        View surface = ((ViewGroup) row).getChildAt(1);
        // The swipe is open once the surface has moved left by exactly the delete button's width.
        assertTrue(Screens.waitFor(() -> surface.getLeft() == -row.findViewById(R.id.tv_delete).getWidth()));
    }
}
