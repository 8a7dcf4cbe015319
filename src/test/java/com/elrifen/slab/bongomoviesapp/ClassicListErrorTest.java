/*
 * Drives the browse screen with answers from a per-test TestServer. It checks what the list, the
 * browse table and the load-more spinner keep after each answer. Most tests go through openBrowse,
 * which answers browsemovies.php, opens the screen, waits for the first-page request and lets the
 * main looper run. One test holds the server instead, so it can change the answer between the
 * first page and the next.
 */
package com.elrifen.slab.bongomoviesapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.elrifen.slab.bongomoviesapp.sqllitedb.DatabaseHandler;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The answers the classic lists refuse, on the browse screen. */
@RunWith(RobolectricTestRunner.class)
public class ClassicListErrorTest {
    @Rule
    public TestServer server = new TestServer();
    private MainActivity activity;

    @Before
    public void answerTheNewerHome() {
        // An empty but successful home answer lets start() see the home loading indicator hidden
        // before any browse request is made.
        server.answer("home_page.php", "{\"success\":1,\"latest_movies\":[],\"trending_movies\":[]}");
    }

    /**
     * Keeps the activity in the field for the spinner checks. The half-second settle gives the
     * answer time to reach the list after its request was recorded.
     */
    private ListView openBrowse(String answer) throws Exception {
        server.answer("browsemovies.php", answer);
        activity = ClassicListTest.open(R.id.action_browse);
        TestServer.waitFor(() -> server.requests.contains("browsemovies.php limit=0&"));
        TestServer.settle();
        return activity.findViewById(R.id.listView);
    }

    private int cached() {
        return new DatabaseHandler(RuntimeEnvironment.getApplication()).getBrowseCount();
    }

    @Test
    public void anAnswerWithoutSuccessOneAddsNothing() throws Exception {
        // Three well-formed items are still refused, so only success 1 lets rows in.
        ListView list = openBrowse("{\"success\":0,\"products\":" + TestServer.items(0, 3, TestServer::product) + "}");
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, cached());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.load_more).getVisibility());
    }

    @Test
    public void anItemMissingAKeyKeepsTheRowsBeforeIt() throws Exception {
        // Only the last item is followed by "]", so the replace drops the category of item 2 alone
        // and leaves items 0 and 1 whole.
        String items = TestServer.items(0, 3, TestServer::product).replace(",\"category\":\"Drama\"}]", "}]");
        server.answer("browsemovies.php", "{\"success\":1,\"products\":" + items + "}");
        activity = ClassicListTest.start();
        // Holding after start() leaves the home request unheld. The first browse answer is fixed
        // when its request arrives, so changing the answer below affects only the next page.
        server.hold();
        shadowOf(activity).clickMenuItem(R.id.action_browse);
        TestServer.waitFor(() -> server.requests.contains("browsemovies.php limit=0&"));
        server.answer("browsemovies.php", "{\"success\":1,\"products\":[]}");
        server.release();
        // A next page at offset 2 shows that the two rows before the broken item were kept and
        // counted.
        TestServer.waitFor(() -> server.requests.contains("browsemovies.php limit=2&"));
        TestServer.settle();
        assertEquals(2, ((ListView) activity.findViewById(R.id.listView)).getAdapter().getCount());
        assertEquals(2, cached());
        assertEquals(View.GONE, activity.findViewById(R.id.load_more).getVisibility());
    }

    @Test
    public void aBodyThatIsNotJsonAddsNothing() throws Exception {
        ListView list = openBrowse("<html>Service Unavailable</html>");
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, cached());
    }

    @Test
    public void anEmptyPagePastTheEndStopsThePaging() throws Exception {
        ListView list = openBrowse("{\"success\":1,\"products\":" + TestServer.items(0, 10, TestServer::product) + "}");
        server.answer("browsemovies.php", "{\"success\":1,\"products\":[]}");
        // Reaching row 9, the last of ten, asks for the page at offset 10, which comes back empty.
        list.setSelection(9);
        TestServer.waitFor(() -> server.requests.contains("browsemovies.php limit=10&"));
        TestServer.settle();
        list.setSelection(0);
        TestServer.settle();
        // After scrolling away and back to the end, exactly two browse requests means the empty
        // page stopped further requests.
        list.setSelection(9);
        TestServer.settle();
        assertEquals(10, list.getAdapter().getCount());
        assertEquals(2, server.requests.stream().filter(r -> r.startsWith("browsemovies.php")).count());
    }
}
