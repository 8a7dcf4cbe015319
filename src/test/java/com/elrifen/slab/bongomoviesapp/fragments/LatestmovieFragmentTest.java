package com.elrifen.slab.bongomoviesapp.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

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

    @Test
    public void pagesByTenAsItIsScrolledToItsEndAndKeepsOnlyTheFirstAnswer() throws Exception {
        String firstPage = "{\"success\":1,\"latest_movies\":" + TestServer.items(1, 11, TestServer::movie) + "}";
        server.answer("latest_movies.php", firstPage);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_latest);
        TestServer.waitFor(() -> activity.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 10);
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        server.answer("latest_movies.php", "{\"success\":1,\"latest_movies\":" + TestServer.items(11, 15, TestServer::movie) + "}");
        list.scrollBy(0, 5000);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 14);
        assertEquals(Arrays.asList("home_page.php limit=0&", "latest_movies.php limit=0&", "latest_movies.php limit=10&"),
                server.requests);
        assertEquals(firstPage, PrefUtils.getFromPrefs(activity, LatestmovieFragment.PREF_LATEST, null));

        list.scrollBy(0, -10000);
        HomeFragmentTest.tapOpensPlayScreen(activity, R.id.recyclerView, Arrays.asList("1"));
    }
}
