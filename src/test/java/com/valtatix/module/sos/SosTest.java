/*
 * Robolectric tests for the SOS tab: responders listed by distance, calls to them and to 120, help
 * requests and the list of requests. setUp starts a server, calls Screens.agreed() and zeroes the
 * stored position in DataCenter. A test sets the device's GPS fix with deviceAt before the home
 * screen starts. The public static helpers can be used by other tests. acceptFirstOrder edits the
 * server's private order store by reflection to move a request on.
 */
package com.valtatix.module.sos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtatix.R;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.server.StandInServer;
import com.valtatix.start.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The SOS tab: responders near the device's fix, calls, help requests and their list. */
@RunWith(RobolectricTestRunner.class)
public class SosTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = Screens.serve();
        Screens.agreed();
        // a fresh process holds no position yet
        DataCenter.getInstance().setmCurrentLat(0);
        DataCenter.getInstance().setmCurrentLon(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Gives the device a GPS fix, as its location hardware would. */
    public static void deviceAt(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(20);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** From the app's start: a new patient registers, logs in and is on the home screen. */
    public static Activity newPatientHome(StandInServer server, String mobile) throws Exception {
        // Every patient made here uses the password secret1; only the mobile varies.
        return Screens.newPatientHome(server, mobile, "secret1");
    }

    /** The texts of every dialog shown so far. */
    public static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Every TextView adds its text, empty ones included, and so do subclasses such as Button
        // and EditText.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }

    private static String dataOfNextStarted(Activity activity) {
        // Reading the intent removes it from the queue; the method returns null when no activity
        // was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getDataString();
    }

    public static void clickRow(RecyclerView list, int position) {
        // The row at that position must be laid out, or findViewHolderForAdapterPosition returns
        // null and the click throws.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The responder accepts the request on the doctor's side (sosorder/op): its order goes to state 202. */
    @SuppressWarnings("unchecked")
    private static void acceptFirstOrder(StandInServer server) throws ReflectiveOperationException {
        // The names of the private fields store and sosOrders must match StandInServer. Entry 0 is
        // the request to 张明, the only one accepted so far, since the second request was refused.
        Field store = StandInServer.class.getDeclaredField("store");
        store.setAccessible(true);
        Field orders = store.getType().getDeclaredField("sosOrders");
        orders.setAccessible(true);
        ((List<Map<String, String>>) orders.get(store.get(server))).get(0).put("orderstate", "202");
    }

    @Test
    public void sosTabListsRespondersNearestFirstAndSendsAHelpRequest() throws Exception {
        deviceAt(39.9042, 116.4074); // the centre of 北京市: 张明 3.7 km away, 李华 11 km
        Activity home = newPatientHome(server, "13800000021");
        Screens.click(home, R.id.lay_sos);
        // The fragment's recyclerlist and popupwindow fields are read directly to click rows and
        // popup buttons.
        SOSFragment sos = SOSFragment.getInstance();
        assertTrue(Screens.waitFor(() -> Screens.texts(home).contains("李华")));
        List<String> texts = Screens.texts(home);
        // Nearest first: 张明 must come before 李华 among the texts.
        assertTrue(texts.indexOf("张明") < texts.indexOf("李华"));
        // btnRight stays hidden until a help request has succeeded.
        assertEquals(View.GONE, home.findViewById(R.id.btnRight).getVisibility());

        clickRow(sos.recyclerlist, 0);
        // The btnlocation button in the popup starts the dial intent with the responder's number.
        sos.popupwindow.getContentView().findViewById(R.id.btnlocation).performClick();
        assertEquals("tel:13900000001", shadowOf(home).getNextStartedActivity().getDataString());
        sos.popupwindow.getContentView().findViewById(R.id.btnpost).performClick();
        assertTrue(Screens.waitFor(() -> "请求成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, home.findViewById(R.id.btnRight).getVisibility());

        // 张明 now has an open request: asking him again is refused with 30059, and the popup closes
        clickRow(sos.recyclerlist, 0);
        sos.popupwindow.getContentView().findViewById(R.id.btnpost).performClick();
        assertTrue(Screens.waitFor(() -> "该救援者暂时无法响应，请选择其他救援者".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!sos.popupwindow.isShowing());

        Screens.click(home, R.id.btnRight);
        Activity waiting = Screens.next(home);
        assertTrue(Screens.waitFor(() -> Screens.texts(waiting).contains("等待响应")));
        assertTrue(Screens.texts(waiting).contains("张明"));
        clickRow(waiting.findViewById(R.id.recycler_list), 0);
        assertEquals("无法查看医生位置", ShadowToast.getTextOfLatestToast());

        // Once the order is in state 202, reopening the list shows it as 救援中, with a working call
        // button.
        acceptFirstOrder(server);
        Screens.click(home, R.id.btnRight);
        Activity accepted = Screens.next(home);
        assertTrue(Screens.waitFor(() -> Screens.texts(accepted).contains("救援中")));
        RecyclerView rows = accepted.findViewById(R.id.recycler_list);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.call).performClick();
        assertTrue(Screens.waitFor(() -> "tel:13900000001".equals(dataOfNextStarted(accepted))));
        clickRow(rows, 0);
        Activity live = Screens.next(accepted);
        assertTrue(Screens.texts(live).contains("医生位置"));
        // Android runs the service the screen starts
        ServiceController<GetLocationService> poll = Robolectric.buildService(GetLocationService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        // Each check clicks btnRight again until the map choice list becomes visible.
        assertTrue(Screens.waitFor(() -> {
            Screens.click(live, R.id.btnRight);
            return live.findViewById(R.id.linearlayout_map_list).getVisibility() == View.VISIBLE;
        }));
        Screens.click(live, R.id.textView_baidu);
        assertEquals("您尚未安装百度地图或地图版本过低", ShadowToast.getTextOfLatestToast());
        poll.destroy();

        // reltel dials 120, and the server logs the caller together with the position that
        // deviceAt set.
        Screens.click(home, R.id.reltel);
        assertEquals("tel:120", shadowOf(home).getNextStartedActivity().getDataString());
        assertTrue(Screens.waitFor(() -> server.log().contains("120 called by 13800000021 at 39.9042,116.4074")));

        server.stop(); // the help request cannot be sent
        // Row 1 is 李华. With the server stopped, the request fails and the network toast shows.
        clickRow(sos.recyclerlist, 1);
        sos.popupwindow.getContentView().findViewById(R.id.btnpost).performClick();
        assertTrue(Screens.waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void withLocationOffItAsksToSwitchItOnAndFindsNobody() throws Exception {
        deviceAt(39.9042, 116.4074);
        // The location setting is switched off although a fix exists, so the tab asks for location
        // to be turned on and finds no responders.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLocationEnabled(false);
        Activity home = newPatientHome(server, "13800000022");
        Screens.click(home, R.id.lay_sos);
        assertTrue(Screens.waitFor(() -> dialogTexts().contains("您的周边暂时没有急救志愿者")));
        assertTrue(dialogTexts().contains("请打开定位信息"));
    }
}
