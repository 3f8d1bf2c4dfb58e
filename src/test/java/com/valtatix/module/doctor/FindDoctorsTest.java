package com.valtatix.module.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.valtatix.R;
import com.valtatix.datacenter.DataCenter;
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

/** J8 find doctors and J9 a doctor's profile, on the base data (home/base) and the area table. */
@RunWith(RobolectricTestRunner.class)
public class FindDoctorsTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        System.setProperty("valtatix.api", server.url());
        RuntimeEnvironment.getApplication().getSharedPreferences("doctor", Context.MODE_PRIVATE)
                .edit().putBoolean("openApp", true).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A new patient, from the app's start to home, once the base data has arrived. */
    private Activity home() throws Exception {
        Activity login = Screens.pastSplash(Screens.launch(), PackageManager.PERMISSION_GRANTED);
        Screens.register(server, login, "13800000017", "secret7");
        Screens.logIn(login, "13800000017", "secret7");
        assertTrue(Screens.waitFor(login::isFinishing));
        Activity home = Screens.next(login);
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
        DataCenter.getInstance().getPlist().forEach(a -> provinces.add(a.getName()));
        assertEquals(List.of("北京市", "上海市", "广东省", "浙江省"), provinces);
        assertEquals(5, DataCenter.getInstance().getCitylist().size());
    }
}
