/*
 * Walks MainActivity through every menu screen with each endpoint answered. Each time it waits for
 * the expected fragment class in the container and for its row view to hold rows. shown() looks in
 * both the support and the platform fragment managers. rows() counts rows for a RecyclerView, a
 * ListView or the classic home's scroller.
 */
package com.elrifen.slab.bongomoviesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TestServer server = new TestServer();

    /** The one screen in the container, of either kind; fails if both kinds are there. */
    private static Object shown(MainActivity activity) {
        // Newer screens live in the support fragment manager and classic ones in the platform
        // manager, both under the container id.
        Object newer = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        Object classic = activity.getFragmentManager().findFragmentById(R.id.container);
        assertTrue("one screen at a time", newer == null || classic == null);
        return newer != null ? newer : classic;
    }

    private static int rows(View view) {
        if (view instanceof RecyclerView) {
            return ((RecyclerView) view).getAdapter().getItemCount();
        }
        if (view instanceof ListView) {
            return ((ListView) view).getAdapter().getCount();
        }
        // Any other view is taken as a ViewGroup whose first child is a ViewGroup, and its rows
        // are that child's children. A view not yet inflated counts 0, so waitFor keeps polling.
        return view == null ? 0 : ((ViewGroup) ((ViewGroup) view).getChildAt(0)).getChildCount();
    }

    @Test
    public void opensOnTheNewerHomeAndItsMenuOpensEachScreen() throws Exception {
        // items(1, 3) makes movies 1 and 2, which is why the home waits for two rows.
        String movies = TestServer.items(1, 3, TestServer::movie);
        server.answer("home_page.php", "{\"success\":1,\"latest_movies\":" + movies + ",\"trending_movies\":" + movies + "}");
        server.answer("latest_movies.php", "{\"success\":1,\"latest_movies\":" + movies + "}");
        // Ten rows fill more than the screen, so no list asks for a second page by itself.
        String products = "{\"success\":1,\"products\":" + TestServer.items(1, 11, TestServer::product) + "}";
        String classic = TestServer.items(1, 3, TestServer::product);
        // Each ads section gets the two products 1 and 2, and the slider gets none.
        server.answer("adsmovies.php", "{\"success\":1,\"slider\":[],\"latest\":" + classic + ",\"browse\":"
                + classic + ",\"coming\":" + classic + "}");
        for (String name : new String[] {"latestmovies.php", "browsemovies.php", "comingmovies.php", "favoritesmovies.php"}) {
            server.answer(name, products);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The newer HomeFragment is shown first, with both home movies in its list.
        TestServer.waitFor(() -> shown(activity) instanceof com.elrifen.slab.bongomoviesapp.fragments.HomeFragment
                && rows(activity.findViewById(R.id.recyclerView)) == 2);

        // Each screen in turn, with the view that holds its rows.
        Object[][] screens = {
                {R.id.action_classic_home, HomeFragment.class, R.id.scroller},
                {R.id.action_latest, com.elrifen.slab.bongomoviesapp.fragments.LatestmovieFragment.class, R.id.recyclerView},
                {R.id.action_classic_latest, LatestMoviesFragment.class, R.id.list},
                {R.id.action_browse, BrowseMoviesFragment.class, R.id.listView},
                {R.id.action_coming, ComingsoonFragment.class, R.id.listView},
                {R.id.action_favorites, FavoriteMoviesFragment.class, R.id.listView},
                {R.id.action_home, com.elrifen.slab.bongomoviesapp.fragments.HomeFragment.class, R.id.recyclerView},
        };
        // The unqualified classes in screens are the classic ones of this package, apart from the
        // two named in the fragments package. The last step returns to the newer home.
        for (Object[] screen : screens) {
            shadowOf(activity).clickMenuItem((Integer) screen[0]);
            TestServer.waitFor(() -> screen[1].equals(shown(activity).getClass())
                    && rows(activity.findViewById((Integer) screen[2])) > 0);
        }
        // The trailing space means the ads request was sent with an empty body.
        assertTrue(server.requests.contains("adsmovies.php "));
        // Exactly one ads row is stored after all the screens are visited.
        assertEquals(1, new com.elrifen.slab.bongomoviesapp.sqllitedb.DatabaseHandler(activity).getAdsCount());
    }
}
