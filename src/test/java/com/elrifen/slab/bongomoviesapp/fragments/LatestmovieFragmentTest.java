/*
 * Robolectric tests that drive MainActivity to the latest-movies list against a TestServer, which
 * answers each PHP endpoint with scripted JSON and records every request as "endpoint body" in
 * order. openLatest queues the first page, opens the screen from the menu and waits for ten rows.
 * Each test then scripts further answers and checks one of three things: paging on scroll,
 * retrying a failed page, or that answers arriving after the screen is left change nothing.
 */
package com.elrifen.slab.bongomoviesapp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrifen.slab.bongomoviesapp.MainActivity;
import com.elrifen.slab.bongomoviesapp.R;
import com.elrifen.slab.bongomoviesapp.TestServer;
import com.elrifen.slab.bongomoviesapp.util.PrefUtils;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LatestmovieFragmentTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * items(1, 11) yields the ten rows openLatest waits for, and items(11, 15) four more, so
     * loading the second page brings the adapter from 10 to 14.
     */
    private final String firstPage = "{\"success\":1,\"latest_movies\":" + TestServer.items(1, 11, TestServer::movie) + "}";
    private final String secondPage = "{\"success\":1,\"latest_movies\":" + TestServer.items(11, 15, TestServer::movie) + "}";

    /**
     * The first-page answer is queued before the activity is built, so it is ready when the menu
     * click asks for it; the wait checks both that the list exists and that it holds firstPage's
     * 10 rows.
     */
    private MainActivity openLatest() throws Exception {
        server.answer("latest_movies.php", firstPage);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_latest);
        TestServer.waitFor(() -> activity.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 10);
        return activity;
    }

    @Test
    public void pagesByTenAsItIsScrolledToItsEndAndKeepsOnlyTheFirstAnswer() throws Exception {
        MainActivity activity = openLatest();
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        // Queued before scrolling so that the page request fired by reaching the end gets the four
        // extra movies.
        server.answer("latest_movies.php", secondPage);
        // Counting threads before and after the scroll checks that fetching a further page reuses
        // the existing request queue rather than starting a new one.
        long threads = TestServer.volleyThreads();
        list.scrollBy(0, 5000);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 14);
        assertTrue("each page started a queue", TestServer.volleyThreads() <= threads);
        // Expected order: the home page at launch, then offset 0, then offset 10, where the limit
        // sent equals the number of rows already shown.
        assertEquals(Arrays.asList("home_page.php limit=0&", "latest_movies.php limit=0&", "latest_movies.php limit=10&"),
                server.requests);
        // Only firstPage is cached, even though 14 rows are now on screen.
        assertEquals(firstPage, PrefUtils.getFromPrefs(activity, LatestmovieFragment.PREF_LATEST, null));

        // Scrolling back to the top makes row "1" visible before it is tapped.
        list.scrollBy(0, -10000);
        HomeFragmentTest.tapOpensPlayScreen(activity, R.id.recyclerView, Arrays.asList("1"));

        HomeFragmentTest.makeTheViewAgain(activity);
        TestServer.settle();
        // After the view is rebuilt the list shows 10 rows, not 14, which matches the single
        // cached page.
        assertEquals(10, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void asksForOnePageAtATimeAndAgainForAPageThatFailed() throws Exception {
        MainActivity activity = openLatest();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        View indicator = activity.findViewById(R.id.cprogressBar);

        // A null answer makes the next page request fail.
        server.answer("latest_movies.php", null);
        list.scrollBy(0, 5000);
        // The small back-and-forth scrolls fire extra end-of-list events while that request is
        // pending; the final request list proves they start no second request for the same page.
        list.scrollBy(0, -1);
        list.scrollBy(0, 1);
        // A hidden progress indicator marks that the failed request has been handled.
        TestServer.waitFor(() -> indicator.getVisibility() == View.GONE);

        server.answer("latest_movies.php", secondPage);
        // With a good answer now queued, nudging the list again retries the same offset.
        list.scrollBy(0, -1);
        list.scrollBy(0, 1);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 14);
        // Offset 10 appears twice: once for the failed attempt and once for the retry.
        assertEquals(Arrays.asList("home_page.php limit=0&", "latest_movies.php limit=0&", "latest_movies.php limit=10&",
                "latest_movies.php limit=10&"), server.requests);
    }

    @Test
    public void answersThatComeAfterTheirScreenIsLeftAreDropped() throws Exception {
        // The home page answers with empty lists.
        server.answer("home_page.php", "{\"success\":1,\"latest_movies\":[],\"trending_movies\":[]}");
        server.answer("latest_movies.php", firstPage);
        // hold keeps answers back until release, so they arrive only after the screen has changed.
        server.hold();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager screens = activity.getSupportFragmentManager();
        shadowOf(activity).clickMenuItem(R.id.action_latest);
        TestServer.waitFor(() -> screens.findFragmentById(R.id.container) instanceof LatestmovieFragment);
        shadowOf(activity).clickMenuItem(R.id.action_classic_latest);
        // Wait until the latest-movies fragment has left the container before letting any answer
        // through.
        TestServer.waitFor(() -> screens.findFragmentById(R.id.container) == null);

        server.release();
        // Waiting until a latest_movies request is recorded, then settling, lets the late answer
        // be delivered before the cache is checked.
        TestServer.waitFor(() -> server.requests.stream().anyMatch(r -> r.startsWith("latest_movies.php")));
        TestServer.settle();
        // Neither late answer may be written to the cache.
        assertFalse(PrefUtils.isInPref(activity, HomeFragment.PREF_HOME));
        assertFalse(PrefUtils.isInPref(activity, LatestmovieFragment.PREF_LATEST));
    }
}
