/*
 * Tests the nearby doctors screen: after deviceAt sets the device fix, NearMapActivity lists the
 * doctors near it and puts them on the map. Tapping a row opens a popup with a details button and
 * a navigation button; the navigation button opens a panel of map apps. gaodeRoute installs one
 * map app's package and returns the route the screen asked it to open, and RemoteHelpTest reuses
 * it. The tests cover nearby doctors and their details, the missing-app toasts, being far from
 * every doctor, and navigation with location switched off.
 */
package com.valtatix.module.main.near;

import static com.valtatix.module.sos.SosTest.clickRow;
import static com.valtatix.module.sos.SosTest.deviceAt;
import static com.valtatix.module.sos.SosTest.dialogTexts;
import static com.valtatix.module.sos.SosTest.newPatientHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;

import com.valtatix.R;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.doctor.details.DoctorDetailsAvtivity;
import com.valtatix.server.StandInServer;
import com.valtatix.start.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Nearby doctors: the doctors near the device's fix on the map and in the list, their details and navigation. */
@RunWith(RobolectricTestRunner.class)
public class NearMapTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = Screens.serve();
        Screens.agreed();
        // DataCenter is a singleton, so a fix left by an earlier test would carry over. Zeroing it
        // makes each test rely on its own deviceAt.
        DataCenter.getInstance().setmCurrentLat(0);
        DataCenter.getInstance().setmCurrentLon(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Switches to the nearby screen from the home tab and returns it.
     */
    private NearMapActivity nearby(Activity home) throws Exception {
        Screens.click(home, R.id.ll_near);
        return (NearMapActivity) Screens.next(home);
    }

    @Test
    public void nearbyDoctorsShowWithDetailsAndNavigationReportsMissingMapApps() throws Exception {
        deviceAt(39.9599, 116.2983); // 海淀区: 李华 is 150 m away, 张明 13 km
        NearMapActivity near = nearby(newPatientHome(server, "13800000031"));
        assertTrue(Screens.waitFor(() -> Screens.texts(near).contains("心血管内科")));
        List<String> texts = Screens.texts(near);
        // The nearer doctor (小儿内科, 150 m) is listed before the farther one (心血管内科, 13 km).
        assertTrue(texts.indexOf("小儿内科") < texts.indexOf("心血管内科"));
        // Both doctors get a map marker.
        assertTrue(Screens.waitFor(() -> near.markerList.size() == 2));

        // Row 1 is the farther doctor, and the details button opens that doctor's profile.
        clickRow(near.recyclerView, 1);
        assertEquals(View.VISIBLE, near.popupwindow.getContentView().getVisibility());
        near.popupwindow.getContentView().findViewById(R.id.btndetails).performClick();
        Activity profile = Screens.next(near);
        assertTrue(profile instanceof DoctorDetailsAvtivity);
        assertTrue(Screens.waitFor(() -> Screens.texts(profile).contains("张明")));

        clickRow(near.recyclerView, 0);
        // btnlocation opens the map-app panel linearlayout_map_list.
        near.popupwindow.getContentView().findViewById(R.id.btnlocation).performClick();
        assertEquals(View.VISIBLE, near.findViewById(R.id.linearlayout_map_list).getVisibility());
        // The back key closes only the panel while it is open, so the activity keeps running.
        near.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, near.findViewById(R.id.linearlayout_map_list).getVisibility());
        assertFalse(near.isFinishing()); // back closed only the panel
        clickRow(near.recyclerView, 0);
        near.popupwindow.getContentView().findViewById(R.id.btnlocation).performClick();
        // Each choice of a missing app shows its toast and closes the panel, so the panel is
        // opened again before the next choice.
        Screens.click(near, R.id.textView_baidu);
        assertEquals("您尚未安装百度地图或地图版本过低", ShadowToast.getTextOfLatestToast());
        clickRow(near.recyclerView, 0);
        near.popupwindow.getContentView().findViewById(R.id.btnlocation).performClick();
        Screens.click(near, R.id.textView_gaode);
        assertEquals("您尚未安装高德地图或地图版本过低", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, near.findViewById(R.id.linearlayout_map_list).getVisibility());

        clickRow(near.recyclerView, 0);
        near.popupwindow.getContentView().findViewById(R.id.btnlocation).performClick();
        clickRow(near.recyclerView, 1); // with the panel open, 张明 is chosen instead
        near.popupwindow.getContentView().findViewById(R.id.btnlocation).performClick();
        // The route carries the second doctor's coordinates, lat 39.9219 and lon 116.4436.
        assertTrue(gaodeRoute(near).contains("lat=39.9219&lon=116.4436"));
    }

    /** Taps 高德地图 with that map app installed; the route it was asked to open. */
    public static String gaodeRoute(Activity map) {
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        Screens.click(map, R.id.textView_gaode);
        return shadowOf(map).getNextStartedActivity().getDataString();
    }

    @Test
    public void farFromEveryDoctorNobodyIsNearby() throws Exception {
        // No doctor is near this fix, so a dialog reports that nobody is nearby.
        deviceAt(30.2741, 120.1551); // 杭州市
        nearby(newPatientHome(server, "13800000032"));
        assertTrue(Screens.waitFor(() -> dialogTexts().contains("您的周边暂时没有医务人员")));
    }

    @Test
    public void withLocationSwitchedOffNavigationIsRefused() throws Exception {
        deviceAt(39.9215, 116.4431);
        Activity home = newPatientHome(server, "13800000033");
        Screens.click(home, R.id.lay_sos); // the SOS tab keeps the position it got
        assertTrue(Screens.waitFor(() -> Screens.texts(home).contains("张明")));
        // Location is switched off only after the SOS tab got its position, so the nearby list
        // still loads while navigation is refused with the location-failure toast.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLocationEnabled(false);
        Screens.click(home, R.id.lay_home);
        NearMapActivity near = nearby(home);
        assertTrue(Screens.waitFor(() -> Screens.texts(near).contains("心血管内科")));
        clickRow(near.recyclerView, 0);
        near.popupwindow.getContentView().findViewById(R.id.btnlocation).performClick();
        Screens.click(near, R.id.textView_baidu);
        assertEquals("对不起，定位失败，不能作导航操作！", ShadowToast.getTextOfLatestToast());
    }
}
