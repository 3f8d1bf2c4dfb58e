/*
 * Tests the pharmacy list and the health mall. Each screen is started directly by an explicit
 * intent built on the login activity, after setUp has registered and logged in a fresh account.
 * The pharmacy test pages the list to its end, opens a pharmacy's web page and triggers a refresh.
 * The mall tests tap categories in the left column and items in the right column, with tap. Both
 * kinds of screen open items through WebViewActivity, which opened checks by its intent's url
 * extra and by the title the page shows.
 */
package com.valtatix.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valtatix.R;
import com.valtatix.module.login.WebViewActivity;
import com.valtatix.module.main.medicine.MedicineListActivity;
import com.valtatix.module.main.shop.ShopListActivity;
import com.valtatix.server.StandInServer;
import com.valtatix.start.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** The pharmacy list and the health mall, which Android starts by an explicit intent. */
@RunWith(RobolectricTestRunner.class)
public class PharmacyAndMallTest {
    private StandInServer server;
    private Activity login;

    @Before
    public void setUp() throws Exception {
        server = Screens.serve();
        Screens.agreed();
        // The login activity is kept because it serves as the Context for the intents built in
        // open, even after it has finished.
        login = Screens.pastSplash(Screens.launch(), PackageManager.PERMISSION_GRANTED);
        Screens.register(server, login, "13800000014", "secret14");
        Screens.logIn(login, "13800000014", "secret14");
        // Only a logged-in session reaches these screens, so setUp waits for the login to
        // complete.
        assertTrue(Screens.waitFor(login::isFinishing));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity open(Class<?> screen) throws Exception {
        return Screens.start(new Intent(login, screen));
    }

    /** Taps a row of the mall's left (0) or right (1) column. */
    private static void tap(Activity mall, int column, int position) {
        // The zz_linkage view holds the two ListViews as its children 0 and 1.
        // getChildAt(position) only finds rows that are already laid out.
        ListView list = (ListView) ((ViewGroup) mall.findViewById(R.id.zz_linkage)).getChildAt(column);
        list.performItemClick(list.getChildAt(position), position, position);
        // Idles the main looper for 100 ms so the click handler and any update it posts run before
        // the caller reads the texts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Opens the WebView screen the activity started and checks its link and title. */
    private static void opened(Activity from, String url, String title) throws Exception {
        // getNextStartedActivity takes the intent off the queue, so each click is checked once.
        Intent web = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("url"));
        assertTrue(Screens.texts(Screens.start(web)).contains(title));
    }

    @Test
    public void pharmacyListPagesToTheEndRefreshesAndOpensAPharmacy() throws Exception {
        Activity shops = open(MedicineListActivity.class);
        RecyclerView list = shops.findViewById(R.id.recycler_list);
        assertTrue(Screens.waitFor(() -> Screens.texts(shops).contains("仁心大药房")));
        // The first page holds 10 pharmacies. Scrolling to row 9 loads a second page and the count
        // reaches 12. Scrolling to row 11 asks for more, and the server answers 40008 with no more
        // data.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(9);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getItemCount() == 12));
        list.scrollToPosition(11);
        assertTrue(Screens.waitFor(() -> server.log().contains("drugshop/index -> 40008 没有更多数据了")));
        assertTrue(Screens.texts(shops).contains("永安堂药店"));
        // Row 11 is the last pharmacy, and its link ends in /drugshop/12.
        list.findViewHolderForAdapterPosition(11).itemView.performClick();
        opened(shops, "https://shop.example/drugshop/12", "永安堂药店");

        SwipeRefreshLayout swipe = shops.findViewById(R.id.swipe_refresh);
        // SwipeRefreshLayout keeps its listener in the private field mListener. Calling onRefresh
        // on it directly triggers what a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // A refresh reloads only the first page, so the count goes back from 12 to 10 and the
        // spinner stops.
        assertTrue(Screens.waitFor(() -> list.getAdapter().getItemCount() == 10 && !swipe.isRefreshing()));
    }

    @Test
    public void mallShowsEachCategorysItemsAndOpensAnItem() throws Exception {
        Activity mall = open(ShopListActivity.class);
        // The first category is selected when the mall opens, so its two items show beside the
        // category names.
        assertTrue(Screens.waitFor(() -> Screens.texts(mall).containsAll(List.of("家用器械", "电子血压计", "体温计"))));
        tap(mall, 0, 1);
        assertTrue(Screens.texts(mall).containsAll(List.of("维生素C片", "钙片", "蛋白粉")));
        // Choosing another category replaces the right column instead of adding to it, so the
        // first category's item is gone.
        assertFalse(Screens.texts(mall).contains("电子血压计"));
        tap(mall, 0, 2);
        assertTrue(Screens.texts(mall).contains("医用口罩"));
        tap(mall, 0, 0);
        assertTrue(Screens.texts(mall).containsAll(List.of("电子血压计", "体温计")));
        // Row 1 of the first category's items links to goods/2.
        tap(mall, 1, 1);
        opened(mall, "https://shop.example/goods/2", "体温计");
    }

    @Test
    public void emptyCategoryAndEmptyPharmacyListShowNothingToBuy() throws Exception {
        Activity mall = open(ShopListActivity.class);
        assertTrue(Screens.waitFor(() -> Screens.texts(mall).contains("母婴用品")));
        // The fourth category has no items, so the screen's texts are exactly the four category
        // names.
        tap(mall, 0, 3);
        assertEquals(List.of("家用器械", "营养保健", "个人护理", "母婴用品"), Screens.texts(mall));

        // With the pharmacy seed emptied, the list shows its empty-state text instead of rows.
        server.clearSeedList("drugshops");
        Activity shops = open(MedicineListActivity.class);
        assertTrue(Screens.waitFor(() -> Screens.texts(shops).contains("暂无数据")));
    }
}
