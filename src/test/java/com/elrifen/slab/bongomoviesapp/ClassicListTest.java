/*
 * Runs each test once for each of four classic list screens. Each row of screens() names the
 * screen's menu item, endpoint, list view, DatabaseHandler count method and spinner. The tests
 * cover the first page being shown and cached, paging on reaching the last row, reopening from the
 * table without a request, a tap starting PlayMovieActivity, a failed request, and an answer that
 * arrives after the screen is left. The static start() and open() are shared with
 * ClassicListErrorTest, so both wait for the home request before any list is opened.
 */
package com.elrifen.slab.bongomoviesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.elrifen.slab.bongomoviesapp.sqllitedb.DatabaseHandler;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class ClassicListTest {
    @Rule
    public TestServer server = new TestServer();
    private final int menuId;
    private final String php;
    private final int listId;
    /**
     * The name of a no-argument DatabaseHandler method that cached() calls by reflection, so one
     * test body checks each screen's own table.
     */
    private final String count;
    /**
     * The view each screen is expected to hide after a failed request: the latest screen uses its
     * progress bar, the others a load-more view.
     */
    private final int spinnerId;

    public ClassicListTest(String screen, int menuId, String php, int listId, String count, int spinnerId) {
        this.menuId = menuId;
        this.php = php;
        this.listId = listId;
        this.count = count;
        this.spinnerId = spinnerId;
    }

    /**
     * The pattern "{0}" names each run by the first element of its row, such as "browse".
     */
    @Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        return Arrays.asList(new Object[][] {
            {"latest", R.id.action_classic_latest, "latestmovies.php", R.id.list, "getLatestCount", R.id.progressBar},
            {"browse", R.id.action_browse, "browsemovies.php", R.id.listView, "getBrowseCount", R.id.load_more},
            {"coming", R.id.action_coming, "comingmovies.php", R.id.listView, "getComingCount", R.id.load_more1},
            {"favorites", R.id.action_favorites, "favoritesmovies.php", R.id.listView, "getFavoriteCount", R.id.load_more2},
        });
    }

    @Before
    public void answerTheNewerHome() {
        server.answer("home_page.php", "{\"success\":1,\"latest_movies\":[],\"trending_movies\":[]}");
    }

    /** A MainActivity whose newer home has had its answer, so that screen is done with the network. */
    static MainActivity start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View homeLoading = activity.findViewById(R.id.cprogressBar);
        TestServer.waitFor(() -> homeLoading.getVisibility() == View.GONE);
        return activity;
    }

    static MainActivity open(int menuId) throws Exception {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(menuId);
        // The classic screens sit in the platform fragment manager, not the support one, so that
        // is where the wait looks.
        TestServer.waitFor(() -> activity.getFragmentManager().findFragmentById(R.id.container) != null);
        return activity;
    }

    private List<String> sent() {
        return server.requests.stream().filter(r -> r.startsWith(php)).collect(Collectors.toList());
    }

    private int cached() throws Exception {
        return (int) DatabaseHandler.class.getMethod(count).invoke(new DatabaseHandler(RuntimeEnvironment.getApplication()));
    }

    /**
     * Holds products from..to-1, so page(10, 20) holds ids 10 to 19, and each id matches its row
     * position across the two pages.
     */
    private String page(int from, int to) {
        return "{\"success\":1,\"products\":" + TestServer.items(from, to, TestServer::product) + "}";
    }

    @Test
    public void loadsCachesPagesReopensFromCacheAndPlaysTheTappedRow() throws Exception {
        server.answer(php, page(0, 10));
        ListView list = open(menuId).findViewById(listId);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals("[" + php + " limit=0&]", sent().toString());
        assertEquals(10, cached());

        server.answer(php, page(10, 20));
        // Counting Volley dispatcher threads before and after the second page checks that paging
        // does not add dispatchers.
        long threads = TestServer.volleyThreads();
        // Selecting the last of ten rows triggers the page at offset 10.
        list.setSelection(9);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 20);
        assertTrue("each page started a queue", TestServer.volleyThreads() <= threads);
        assertEquals("[" + php + " limit=0&, " + php + " limit=10&]", sent().toString());
        assertEquals(20, cached());

        // A new activity whose list shows twenty rows while the request count stays at two means
        // the screen was filled from the table.
        MainActivity again = open(menuId);
        ListView reopened = again.findViewById(listId);
        TestServer.settle();
        assertEquals(20, reopened.getAdapter().getCount());
        assertEquals(2, sent().size());
        // Position 15 holds the item with id 15, so the extra must be "15".
        reopened.performItemClick(null, 15, 15);
        Intent play = shadowOf(again).getNextStartedActivity();
        assertEquals(PlayMovieActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("15", play.getStringExtra("movieid"));
    }

    @Test
    public void aFailedRequestSaysSoAndHidesTheSpinner() throws Exception {
        // No answer is set for the endpoint, so the server replies 404 and the screen takes its
        // error path.
        MainActivity activity = open(menuId);
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
        assertEquals(View.GONE, activity.findViewById(spinnerId).getVisibility());
    }

    @Test
    public void anAnswerThatComesAfterTheScreenIsLeftIsDropped() throws Exception {
        server.answer(php, page(0, 10));
        MainActivity activity = start();
        // Holding after start() delays only the list request. The server records a request before
        // waiting, so the request count reaches one even while held.
        server.hold();
        shadowOf(activity).clickMenuItem(menuId);
        TestServer.waitFor(() -> activity.getFragmentManager().findFragmentById(R.id.container) != null);
        // Switching to the home screen removes the classic fragment before the answer is let
        // through.
        shadowOf(activity).clickMenuItem(R.id.action_home);
        TestServer.waitFor(() -> activity.getFragmentManager().findFragmentById(R.id.container) == null);
        server.release();
        TestServer.waitFor(() -> sent().size() == 1);
        TestServer.settle();
        // Nothing cached shows that the late answer was not stored.
        assertEquals(0, cached());
    }
}
