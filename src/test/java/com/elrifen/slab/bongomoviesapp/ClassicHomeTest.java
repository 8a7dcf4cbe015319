/*
 * Drives MainActivity's classic home under Robolectric against a local TestServer and checks both
 * paths of openClassicHome. A stored ads row opens the screen with no request; an empty table
 * makes one adsmovies.php fetch, whose answer is stored before the screen shows. Each test seeds
 * the database through its own DatabaseHandler, taps the menu item and waits for the classic
 * HomeFragment, then reads the horizontal rows and the slider. checkRow also clicks a row's last
 * item, which ties each stored array to its scroller and to the movieid the play screen receives.
 */
package com.elrifen.slab.bongomoviesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.elrifen.slab.bongomoviesapp.model.AdsMovies;
import com.elrifen.slab.bongomoviesapp.sqllitedb.DatabaseHandler;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClassicHomeTest {
    /**
     * items(1, 3, ...) yields slides 1 and 2, so the stored slider has two entries; the end of
     * each range is left out, as checkRow's counts also show.
     */
    private static final String SLIDER = TestServer.items(1, 3, i -> "{\"sliderid\":\"" + i + "\",\"title\":\"Slide " + i
            + "\",\"url\":\"http://img.example/s" + i + ".jpg\"}");
    /**
     * The rule runs one server per test; its requests list holds one entry per request received,
     * starting with the script name.
     */
    @Rule
    public TestServer server = new TestServer();
    /**
     * Built on the application context; the tests rely on the activity's own handler reading the
     * rows stored through this one.
     */
    private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    @Before
    public void answerTheNewerHome() {
        // home_page.php is answered with two empty lists for the newer home that the activity
        // shows first on start.
        server.answer("home_page.php", "{\"success\":1,\"latest_movies\":[],\"trending_movies\":[]}");
    }

    /**
     * Taps the classic home item and returns once the platform manager holds HomeFragment, whether
     * it was shown at once or after a fetch.
     */
    private MainActivity openClassicHome() throws Exception {
        MainActivity activity = ClassicListTest.start();
        shadowOf(activity).clickMenuItem(R.id.action_classic_home);
        TestServer.waitFor(() -> activity.getFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        return activity;
    }

    /** Checks a row shows "Movie from" .. "Movie to-1" and that its last item plays its own movie. */
    private void checkRow(MainActivity activity, int scrollerId, int from, int to) {
        // The scroller's first child is the row of item views, and the count check catches dropped
        // or extra items; for example, 31 to 33 expects two.
        LinearLayout row = (LinearLayout) ((HorizontalScrollView) activity.findViewById(scrollerId)).getChildAt(0);
        assertEquals(to - from, row.getChildCount());
        for (int i = 0; i < row.getChildCount(); i++) {
            assertEquals("Movie " + (from + i), ((TextView) row.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        // For 31 to 33 the last item is Movie 32, which must start PlayMovieActivity with movieid
        // "32".
        row.getChildAt(to - from - 1).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayMovieActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(String.valueOf(to - 1), play.getStringExtra("movieid"));
    }

    @Test
    public void showsTheStoredSlidesAndRowsWithoutARequest() throws Exception {
        // The arguments go in MainActivity's order: slider, latest, browse, coming. The checks
        // below expect latest (31, 32) in scroller, coming (51) in scrollerlatest, and browse (41
        // to 43) in scrollerfavorite.
        db.addAdsMovie(new AdsMovies(SLIDER, TestServer.items(31, 33, TestServer::product),
                TestServer.items(41, 44, TestServer::product), TestServer.items(51, 52, TestServer::product)));
        MainActivity activity = openClassicHome();
        // Gives pending work time to run before the request list is read, so the next check is not
        // passed merely because it ran early.
        TestServer.settle();

        // A stored row means the count is above zero, so openClassicHome must not post to
        // adsmovies.php.
        assertFalse(server.requests.stream().anyMatch(r -> r.startsWith("adsmovies.php")));
        String slide = ((SliderLayout) activity.findViewById(R.id.slider)).getCurrentSlider().getDescription();
        // Either of the two stored slides is accepted as the current one.
        assertTrue(slide, slide.equals("Slide 1") || slide.equals("Slide 2"));
        checkRow(activity, R.id.scroller, 31, 33);
        checkRow(activity, R.id.scrollerlatest, 51, 52);
        checkRow(activity, R.id.scrollerfavorite, 41, 44);
    }

    @Test
    public void aRowOfMoreThanAHundredShowsAndPlaysItsLastMovie() throws Exception {
        // items(0, 101) stores 101 movies, Movie 0 to Movie 100; the row must show all of them,
        // and its last item must play movieid "100".
        db.addAdsMovie(new AdsMovies("[]", TestServer.items(0, 101, TestServer::product), "[]", "[]"));
        checkRow(openClassicHome(), R.id.scroller, 0, 101);
    }

    @Test
    public void withNoStoredRowFetchesAndStoresItFirst() throws Exception {
        // Only the latest array holds movies, 31 and 32; the slider and the other two arrays are
        // empty.
        server.answer("adsmovies.php", "{\"success\":1,\"slider\":[],\"latest\":"
                + TestServer.items(31, 33, TestServer::product) + ",\"browse\":[],\"coming\":[]}");
        MainActivity activity = openClassicHome();

        // Exactly one fetch, and one stored row afterwards, shows the answer was written before
        // the screen opened.
        assertEquals(1, server.requests.stream().filter(r -> r.startsWith("adsmovies.php")).count());
        assertEquals(1, db.getAdsCount());
        checkRow(activity, R.id.scroller, 31, 33);
    }

    @Test
    public void aFailedFetchStaysOnTheHomeWithAnErrorToast() throws Exception {
        // No adsmovies.php answer is set and the table is empty, so the fetch ends in the error
        // listener.
        MainActivity activity = ClassicListTest.start();
        shadowOf(activity).clickMenuItem(R.id.action_classic_home);
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
        // HomeFragment is shown only from a successful answer, so the platform manager stays empty
        // and the newer home opened at start remains in the support manager.
        assertNull(activity.getFragmentManager().findFragmentById(R.id.container));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof com.elrifen.slab.bongomoviesapp.fragments.HomeFragment);
    }
}
