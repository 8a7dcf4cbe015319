/*
 * Fills six text fields from string extras in the starting Intent, then asks the server for the
 * video address of the movieid extra and plays it. The video request is a POST to
 * BuildConfig.VIEWSMOVIES_URL that carries movieid as a form field. An answer with success 1 sets
 * the VideoView's URI from video_url and starts it; any other value shows a "Bad Request" toast,
 * and a Volley failure shows an "Error" toast. The request is tagged with the activity, so
 * onDestroy can cancel it before its answer reaches a closed screen.
 */
package com.elrifen.slab.bongomoviesapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the details a list hands on and plays the movie whose address get_videodetails.php gives
 * for its movieid.
 */
public class PlayMoviesActivity extends Activity {

    /**
     * Kept as a field so the response callback, which runs after onCreate has returned, can set
     * the URI and start playback.
     */
    private VideoView videoView;
    /**
     * Set only when getVideoDetails runs; onDestroy checks it for null.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_movies);
        videoView = findViewById(R.id.videoView);
        // Gives the player its play, pause and seek controls.
        videoView.setMediaController(new MediaController(this));

        // Each field reads a string extra of the same name; an extra the caller did not put reads
        // as null.
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.title)).setText(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.category)).setText(intent.getStringExtra("category"));
        ((TextView) findViewById(R.id.rating)).setText(intent.getStringExtra("rating"));
        ((TextView) findViewById(R.id.releasedate)).setText(intent.getStringExtra("releasedate"));
        ((TextView) findViewById(R.id.publisheddate)).setText(intent.getStringExtra("publisheddate"));
        ((TextView) findViewById(R.id.views)).setText(intent.getStringExtra("views"));

        // The network request starts only after the layout and text fields are ready, so its
        // callback always finds videoView set.
        getVideoDetails(intent.getStringExtra("movieid"));
    }

    private void getVideoDetails(final String movieid) {
        // Volley sends the map from getParams below as the form body of this POST.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, BuildConfig.VIEWSMOVIES_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing success or video_url key throws JSONException, which is
                            // only logged, so no video plays and no toast appears.
                            if (jsonObject.getInt("success") == 1) {
                                // The string is parsed as a URI; start() may be called before the
                                // stream is prepared, and VideoView begins playback once it is.
                                videoView.setVideoURI(Uri.parse(jsonObject.getString("video_url")));
                                videoView.start();
                            } else {
                                Toast.makeText(PlayMoviesActivity.this, "Bad Request", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Covers network failures and non-2xx replies; the toast shows "Error" followed by
                // the error's text.
                Toast.makeText(PlayMoviesActivity.this, "Error" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The single form field movieid carries the value passed in from the Intent, as it
                // stands.
                Map<String, String> params = new HashMap<>();
                params.put("movieid", movieid);
                return params;
            }
        };

        // Created here, on the one call made from onCreate.
        requestQueue = Volley.newRequestQueue(this);
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Drops an answer still due for this closed screen, and stops the queue's threads.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
            requestQueue.stop();
        }
    }
}
