/*
 * Hosts one screen at a time in R.id.container, picked from the options menu, and keeps the two
 * fragment managers from filling that container together. Each show overload removes whatever the
 * other manager holds there before it replaces its own. The newer home opens on first creation
 * only. The classic home needs a stored ads row, so openClassicHome checks the database first;
 * with none, it posts to the ads script, stores the answer and only then shows the screen. The
 * request queue is made on the first fetch, and onDestroy cancels this activity's tagged requests
 * and stops the queue.
 */
package com.elrifen.slab.bongomoviesapp;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.elrifen.slab.bongomoviesapp.fragments.LatestmovieFragment;
import com.elrifen.slab.bongomoviesapp.model.AdsMovies;
import com.elrifen.slab.bongomoviesapp.sqllitedb.DatabaseHandler;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The start: hosts one screen at a time, the newer support fragments and the classic platform
 * fragments alike, chosen from the options menu.
 */
public class MainActivity extends FragmentActivity {

    private static final String ADS_URL = "http://movies.example/bongomovies/BongoMovies/adsmovies.php";
    /**
     * Null until the first classic-home fetch, and reused by later taps on that item; onDestroy
     * checks it for null for that reason.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On recreation the fragment managers restore whatever the container held, so the newer
        // home is added only on a fresh start.
        if (savedInstanceState == null) {
            show(new com.elrifen.slab.bongomoviesapp.fragments.HomeFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The newer home and latest screens go to the support manager, and the classic home goes
        // to the platform manager (the tests check both managers). The other items each replace
        // the container through the show overload that matches the fragment's type.
        switch (item.getItemId()) {
            case R.id.action_home:
                show(new com.elrifen.slab.bongomoviesapp.fragments.HomeFragment());
                return true;
            case R.id.action_latest:
                show(new LatestmovieFragment());
                return true;
            case R.id.action_classic_home:
                openClassicHome();
                return true;
            case R.id.action_classic_latest:
                show(new LatestMoviesFragment());
                return true;
            case R.id.action_browse:
                show(new BrowseMoviesFragment());
                return true;
            case R.id.action_coming:
                show(new ComingsoonFragment());
                return true;
            case R.id.action_favorites:
                show(new FavoriteMoviesFragment());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void show(android.support.v4.app.Fragment fragment) {
        // A platform fragment left in the container would keep its views beside the new one, so it
        // is removed first; replace() alone only swaps fragments of its own manager.
        Fragment classic = getFragmentManager().findFragmentById(R.id.container);
        if (classic != null) {
            getFragmentManager().beginTransaction().remove(classic).commit();
        }
        // commit() is asynchronous, so the removal and the replacement run on a later main-thread
        // pass, in the order they were committed.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    private void show(Fragment fragment) {
        android.support.v4.app.Fragment newer = getSupportFragmentManager().findFragmentById(R.id.container);
        if (newer != null) {
            getSupportFragmentManager().beginTransaction().remove(newer).commit();
        }
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * The classic home reads the stored ads row; with none stored, it is fetched and stored first.
     */
    private void openClassicHome() {
        final DatabaseHandler db = new DatabaseHandler(this);
        // Any stored row opens the classic home at once, with no network call, even if that row is
        // old.
        if (db.getAdsCount() > 0) {
            show(new HomeFragment());
            return;
        }
        // A POST with no form fields; the whole answer arrives as one string and is parsed below.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ADS_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsnobject = new JSONObject(s);
                            // Only success 1 stores and shows anything. Any other value leaves the
                            // current screen as it is. A missing key or array throws
                            // JSONException, which is logged here and also changes nothing.
                            if (jsnobject.getInt("success") == 1) {
                                // Clears any older row before the new one is added, so a following
                                // getAdsCount sees only this answer; the tests expect a count of 1
                                // after one fetch.
                                db.doDeleteAdsMovie();
                                // The four arrays are kept as JSON text in this order: slider,
                                // latest, browse, coming.
                                db.addAdsMovie(new AdsMovies(jsnobject.getJSONArray("slider").toString(),
                                        jsnobject.getJSONArray("latest").toString(),
                                        jsnobject.getJSONArray("browse").toString(),
                                        jsnobject.getJSONArray("coming").toString()));
                                // Runs only after the row is written, because the classic home
                                // reads that row when it opens.
                                show(new HomeFragment());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // The toast starts with "Error" followed by the Volley error's text. The
                        // container is left holding whatever it showed before the tap.
                        Toast.makeText(MainActivity.this, "Error" + volleyError, Toast.LENGTH_SHORT).show();
                    }
                });
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        // Tagging with the activity lets cancelAll(this) in onDestroy find this request.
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
