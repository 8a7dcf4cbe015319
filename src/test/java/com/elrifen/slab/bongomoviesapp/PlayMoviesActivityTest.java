/*
 * Starts the play screen with a fixed set of extras and checks that its text views show them. The
 * video view must get the video_url that get_videodetails.php returns for the movieid extra, or
 * nothing when that answer's success is 0.
 */
package com.elrifen.slab.bongomoviesapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayMoviesActivityTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * The bound lets PlayMovieActivity be opened too, which compiles only because it is a
     * PlayMoviesActivity. Every extra but movieid is fixed.
     */
    private PlayMoviesActivity open(Class<? extends PlayMoviesActivity> screen, String movieid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("movieid", movieid).putExtra("views", "4200").putExtra("title", "Film 7")
                .putExtra("category", "Action").putExtra("rating", "8.7")
                .putExtra("releasedate", "2017").putExtra("publisheddate", "2026-01-08");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private String text(PlayMoviesActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheExtrasAndPlaysTheVideoAddressOfItsMovie() throws Exception {
        server.answer("get_videodetails.php", "{\"success\":1,\"movieid\":\"7\",\"video_url\":\"http://video.example/7.mp4\"}");
        PlayMoviesActivity activity = open(PlayMoviesActivity.class, "7");
        VideoView video = activity.findViewById(R.id.videoView);

        // The video address is set only once the answer arrives, so the wait is on the shadow's
        // URI.
        TestServer.waitFor(() -> shadowOf(video).getVideoURIString() != null);
        assertEquals("http://video.example/7.mp4", shadowOf(video).getVideoURIString());
        // A single request was sent, and its body carries the movieid extra as "movieid=7&".
        assertEquals("[get_videodetails.php movieid=7&]", server.requests.toString());
        assertEquals("Film 7", text(activity, R.id.title));
        assertEquals("Action", text(activity, R.id.category));
        assertEquals("8.7", text(activity, R.id.rating));
        assertEquals("2017", text(activity, R.id.releasedate));
        assertEquals("2026-01-08", text(activity, R.id.publisheddate));
        assertEquals("4200", text(activity, R.id.views));
    }

    @Test
    public void anUnknownMovieIsRefusedAndPlaysNothing() throws Exception {
        server.answer("get_videodetails.php", "{\"success\":0}");
        // The refusal test opens the PlayMovieActivity subtype with an id the server does not
        // know.
        PlayMoviesActivity activity = open(PlayMovieActivity.class, "99");

        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Bad Request", ShadowToast.getTextOfLatestToast());
        // No video URI was given after the refusal.
        assertEquals(null, shadowOf((VideoView) activity.findViewById(R.id.videoView)).getVideoURIString());
    }
}
