package com.valtatix.module.rongim;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.valtatix.module.home.HomeActivity;
import com.valtatix.server.StandInServer;
import com.valtatix.start.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.fragment.ConversationListFragment;

/** Chats between a patient and a doctor over the IM stand-in, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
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

    /** The chat list as Android opens it, from its link rong://com.valtatix/conversationlist. */
    private static FragmentActivity chatList() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.valtatix/conversationlist?private=false"))
                .setClassName(RuntimeEnvironment.getApplication(), ConversationListActivity.class.getName());
        return (FragmentActivity) Screens.start(link);
    }

    private static boolean listShown(FragmentActivity list) {
        return list.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ConversationListFragment);
    }

    @Test
    public void chatListConnectsOnlyWithTheTokenTheLoginGave() throws Exception {
        Activity login = Screens.pastSplash(Screens.launch(), PackageManager.PERMISSION_GRANTED);
        FragmentActivity refused = chatList();
        assertTrue(Screens.waitFor(() -> server.log().contains("im/connect -> 31004 token无效")));
        Screens.waitFor(() -> true);
        assertFalse(listShown(refused));

        Screens.logIn(login, "13900000001", "doc12345");
        assertTrue(Screens.waitFor(login::isFinishing));
        assertTrue(Screens.next(login) instanceof HomeActivity);
        FragmentActivity list = chatList();
        assertTrue(Screens.waitFor(() -> listShown(list)));
    }
}
