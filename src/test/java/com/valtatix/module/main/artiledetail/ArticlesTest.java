/*
 * Reads articles as a newly registered patient: it pages the article list to its end, then opens
 * articles by tapping rows, through open. On the first article it toggles the like twice, adds a
 * favourite, follows the author and tries to share. It then checks that another article by the
 * same author shows the follow, and that reopening the first shows a higher read count with the
 * like count and favourite unchanged. The server log, counted by served, shows the end-of-list
 * reply, and drawable tells the liked icon from the unliked one.
 */
package com.valtatix.module.main.artiledetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtatix.R;
import com.valtatix.server.StandInServer;
import com.valtatix.start.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The article list, paged to its end, and two articles read, liked, favoured and their author followed. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {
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
     * Counts the server log lines with this prefix. The test uses it to see that the end-of-list
     * reply came exactly once.
     */
    private long served(String line) {
        return server.log().stream().filter(l -> l.startsWith(line)).count();
    }

    /**
     * Gives the resource id the image's drawable was created from, so the test can tell the liked
     * icon from the unliked one.
     */
    private static int drawable(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Opens the article at a position of the list, through article/detail. */
    private static Activity open(Activity list, int position) throws Exception {
        // Clicking a row can first start intents that have no component. The loop drops those from
        // the queue so that Screens.next sees the explicit start of the article screen.
        RecyclerView rows = list.findViewById(R.id.recycler_list);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        Screens.waitFor(() -> {
            Intent next;
            while ((next = shadowOf(list).peekNextStartedActivity()) != null && next.getComponent() == null) {
                shadowOf(list).getNextStartedActivity();
            }
            return next != null;
        });
        return Screens.next(list);
    }

    @Test
    public void readPageLikeFavouriteFollowAndShareArticles() throws Exception {
        Activity home = Screens.newPatientHome(server, "13800000027", "secret7");
        Screens.click(home, R.id.relist);
        Activity list = Screens.next(home);
        RecyclerView rows = list.findViewById(R.id.recycler_list);
        // The first page holds 10 articles. Scrolling to row 9 brings one more (11), and scrolling
        // to row 10 draws the 40008 end reply once.
        assertTrue(Screens.waitFor(() -> rows.getAdapter().getItemCount() == 10));
        rows.scrollToPosition(9);
        assertTrue(Screens.waitFor(() -> rows.getAdapter().getItemCount() == 11));
        rows.scrollToPosition(10);
        assertTrue(Screens.waitFor(() -> served("article/index -> 40008") == 1));
        rows.scrollToPosition(0);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // test scrolls back to the top and waits before open clicks row 0.
        Screens.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);

        Activity article = open(list, 0);
        // The first opening shows a read count of 1 and 12 likes.
        assertTrue(Screens.texts(article).containsAll(java.util.List.of("春季如何预防感冒", "张明", "主任医师", "心血管内科", "阅读1", "12", "关注")));
        TextView lovenum = article.findViewById(R.id.num);
        ImageView love = article.findViewById(R.id.ivlove);
        // The like toggles: one click goes from 12 to 13 and shows index2_46, and a second click
        // goes back to 12 and shows index2_49.
        Screens.click(article, R.id.ivlove);
        assertTrue(Screens.waitFor(() -> "13".equals(lovenum.getText().toString())));
        assertEquals(R.drawable.index2_46, drawable(love));
        Screens.click(article, R.id.ivlove);
        assertTrue(Screens.waitFor(() -> "12".equals(lovenum.getText().toString())));
        assertEquals(R.drawable.index2_49, drawable(love));
        Screens.click(article, R.id.btnfav);
        assertTrue(Screens.waitFor(() -> shadowOf(article.findViewById(R.id.btnfav).getBackground()).getCreatedFromResId() == R.drawable.article_w));
        Screens.click(article, R.id.attention);
        assertTrue(Screens.waitFor(() -> Screens.texts(article).contains("已关注")));

        // The share board is an AlertDialog list whose item 1 the test picks. Sharing fails in
        // tests with a toast that has a fixed prefix, and the follow shown earlier stays.
        Screens.click(article, R.id.btn_share);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("微信朋友圈", board.getListView().getAdapter().getItem(1));
        shadowOf(board).clickOnItem(1);
        Screens.waitFor(() -> !board.isShowing());
        assertTrue(Screens.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("微信朋友圈分享失败：")));
        assertTrue(Screens.texts(article).contains("已关注"));

        // Row 2 is another article by the same author, and it already shows the author as
        // followed.
        Activity second = open(list, 2);
        assertTrue(Screens.texts(second).containsAll(java.util.List.of("高血压患者的饮食建议", "已关注", "20")));
        // Reopening row 0 shows a read count of 2. The likes are back at 12 after the two toggles,
        // and the favourite background is still set.
        Activity again = open(list, 0);
        assertTrue(Screens.texts(again).containsAll(java.util.List.of("阅读2", "12")));
        assertEquals(R.drawable.article_w, shadowOf(again.findViewById(R.id.btnfav).getBackground()).getCreatedFromResId());
    }
}
