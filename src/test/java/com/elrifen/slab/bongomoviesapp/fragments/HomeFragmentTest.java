/*
 * Checks the newer home screen, which loads home_page.php into two RecyclerViews: latest in
 * recyclerView and trending in recyclerView2. It keeps the raw answer in preferences under
 * PREF_HOME and, on a later start, shows it again without a request. Other tests cover a refused
 * answer, a failed request, and a trending list shorter than the latest one.
 */
package com.elrifen.slab.bongomoviesapp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrifen.slab.bongomoviesapp.MainActivity;
import com.elrifen.slab.bongomoviesapp.PlayMoviesActivity;
import com.elrifen.slab.bongomoviesapp.R;
import com.elrifen.slab.bongomoviesapp.TestServer;
import com.elrifen.slab.bongomoviesapp.util.PrefUtils;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule
    public TestServer server = new TestServer();

    private static String home(int latest, int trending) {
        // Latest ids start at 1 and trending ids at 11, so a tapped id tells which list it came
        // from.
        return "{\"success\":1,\"latest_movies\":" + TestServer.items(1, 1 + latest, TestServer::movie)
                + ",\"trending_movies\":" + TestServer.items(11, 11 + trending, TestServer::movie) + "}";
    }

    private static int rows(MainActivity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    /** Taps the first row of a list and checks the seven extras handed on against the movie tapped. */
    static void tapOpensPlayScreen(MainActivity activity, int listId, List<String> ids) throws Exception {
        RecyclerView list = activity.findViewById(listId);
        // A row has a view holder only after layout, so the wait runs the looper until row 0 is
        // laid out.
        TestServer.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayMoviesActivity.class.getName(), intent.getComponent().getClassName());
        String id = intent.getStringExtra("movieid");
        assertTrue(id, ids.contains(id));
        // The expected extras follow from TestServer.movie. For id 12 they are "Film 12", rating
        // "8.12", release "2022", published "2026-01-04" since 12 % 9 + 1 is 4, and views "1200".
        int n = Integer.parseInt(id);
        assertEquals("Film " + n, intent.getStringExtra("title"));
        assertEquals("Action", intent.getStringExtra("category"));
        assertEquals("8." + n, intent.getStringExtra("rating"));
        assertEquals("20" + (10 + n), intent.getStringExtra("releasedate"));
        assertEquals("2026-01-0" + (n % 9 + 1), intent.getStringExtra("publisheddate"));
        assertEquals(String.valueOf(100 * n), intent.getStringExtra("views"));
    }

    /** Detaches and attaches the screen shown, so the same fragment makes its view again. */
    static void makeTheViewAgain(MainActivity activity) {
        android.support.v4.app.Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // commitNow runs each step at once. Detaching destroys the view, and attaching builds it
        // again on the same fragment instance.
        activity.getSupportFragmentManager().beginTransaction().detach(screen).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(screen).commitNow();
    }

    @Test
    public void fillsBothRowsKeepsTheAnswerAndReopensFromItWithoutARequest() throws Exception {
        server.answer("home_page.php", home(3, 3));
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitFor(() -> rows(first, R.id.recyclerView) == 3);
        assertEquals(3, rows(first, R.id.recyclerView2));
        assertEquals("[home_page.php limit=0&]", server.requests.toString());
        // The stored string is exactly the body the server sent.
        assertEquals(home(3, 3), PrefUtils.getFromPrefs(RuntimeEnvironment.getApplication(), HomeFragment.PREF_HOME, null));

        // A second activity in the same application finds the stored answer. After the settle both
        // lists are full and the request count is still one.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        assertEquals(3, rows(again, R.id.recyclerView));
        assertEquals(3, rows(again, R.id.recyclerView2));
        assertEquals(1, server.requests.size());
        // Rebuilding the view must still show three rows in each list without a new request.
        makeTheViewAgain(again);
        assertEquals(3, rows(again, R.id.recyclerView));
        assertEquals(3, rows(again, R.id.recyclerView2));

        tapOpensPlayScreen(again, R.id.recyclerView, Arrays.asList("1", "2", "3"));
        tapOpensPlayScreen(again, R.id.recyclerView2, Arrays.asList("11", "12", "13"));
    }

    @Test
    public void anAnswerWhoseSuccessIsNotOneSaysBadRequestAndKeepsNothing() throws Exception {
        // Only success changes, so the three-and-three lists are present yet must not be shown or
        // stored.
        server.answer("home_page.php", home(3, 3).replace("\"success\":1", "\"success\":0"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Bad Request", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(activity, R.id.recyclerView));
        assertFalse(PrefUtils.isInPref(activity, HomeFragment.PREF_HOME));
    }

    @Test
    public void aFailedRequestSaysSoAndHidesTheIndicator() throws Exception {
        // No answer is set for home_page.php, so the server replies 404 and the request fails.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
        assertEquals(View.GONE, activity.findViewById(R.id.cprogressBar).getVisibility());
        assertFalse(PrefUtils.isInPref(activity, HomeFragment.PREF_HOME));
    }

    @Test
    public void fewerTrendingThanLatestShowsAsManyOfEachAsThereAreTrending() throws Exception {
        // Three latest and two trending movies give two rows in each list, with the count taken
        // from trending.
        server.answer("home_page.php", home(3, 2));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for the indicator to hide marks the answer as handled before the rows are
        // counted.
        TestServer.waitFor(() -> activity.findViewById(R.id.cprogressBar).getVisibility() == View.GONE);
        assertEquals(2, rows(activity, R.id.recyclerView));
        assertEquals(2, rows(activity, R.id.recyclerView2));
    }
}
