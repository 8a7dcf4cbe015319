/*
 * Shows a list of latest movies. The list is filled first from the SQLite cache, and otherwise, or
 * when it is scrolled to its end, from a POST to a server endpoint. Each successful response
 * appends movies to movieList, which the adapter wraps, writes them to the cache and refreshes the
 * list. The number of items already held is sent as the "limit" parameter, so the value grows with
 * each page. Requests carry a tag so that onDestroy can cancel them.
 */
package com.elrifen.slab.bongomoviesapp;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.elrifen.slab.bongomoviesapp.adapter.LatestListAdapter;
import com.elrifen.slab.bongomoviesapp.model.LatestMovie;
import com.elrifen.slab.bongomoviesapp.sqllitedb.DatabaseHandler;
import com.elrifen.slab.bongomoviesapp.sqllitedb.Latestmovies_sqllite;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LatestMoviesFragment extends Fragment {
    private static final String TAG = MainActivity.class.getSimpleName();
    private ProgressBarCircularIndeterminate progressBar;
    private ListView listView;
    private LatestListAdapter adapter;
    private List<LatestMovie> movieList = new ArrayList<LatestMovie>();
    private static final String url = "http://movies.example/bongomovies/BongoMovies/latestmovies.php";
    private RequestQueue requestQueue;
    private StringRequest stringRequest;
    /**
     * Keys read from the response: an integer success flag and the array of movie objects.
     */
    private String TAG_SUCCESS = "success";
    private String TAG_DATA = "products";
    /**
     * Count of items held, which is sent as "limit". It starts at the cached row count and is set
     * to totalItemsCount when a scroll triggers a load.
     */
    private Integer limit = 0;


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_latest_movies, container, false);
        listView = rootView.findViewById(R.id.list);
        // The adapter wraps this same list instance, so adding to movieList and then calling
        // notifyDataSetChanged is enough to show new rows.
        adapter = new LatestListAdapter(getActivity(), movieList);
        listView.setAdapter(adapter);
        progressBar = rootView.findViewById(R.id.progressBar);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LatestMovie movie = movieList.get(position);
                Intent i = new Intent(getActivity(), PlayMovieActivity.class);
                i.putExtra("movieid", movie.getMovieid());
                startActivity(i);
            }
        });
        // Example: with 20 rows shown, reaching the end calls onLoadMore with 20, and the request
        // posts limit=20.
        listView.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                limit = totalItemsCount;
                LoadMore(totalItemsCount);
            }
        });

        DatabaseHandler db = new DatabaseHandler(getActivity());

        List<Latestmovies_sqllite> movies = db.getAllLatestMovies();

        limit = db.getLatestCount();

        // With cached rows, the list comes from the cache alone and no request is sent. With an
        // empty cache, the bar is shown and the first page is requested with limit 0.
        if(db.getLatestCount() > 0) {
            for (Latestmovies_sqllite cn : movies) {

                LatestMovie movie = new LatestMovie();
                movie.setMovieid(cn.getMovieid());
                movie.setTitle(cn.getTitle());
                movie.setThumbnailUrl(cn.getPictureurl());
                movie.setRating(cn.getRating());
                movie.setYear(cn.getRelaseyear());
                movie.setCategory(cn.getCategory());
                movieList.add(movie);
            }
            progressBar.setVisibility(View.GONE);
            db.close();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            LoadMore(limit);
        }


        return rootView;
    }

    public void LoadMore(final Integer limit) {
        // The queue is created on the first call and reused for later pages.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }

        stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Integer success = jsonObject.getInt(TAG_SUCCESS);
                    // Rows are added only when success is 1; any other value leaves the list and
                    // the progress bar as they were.
                    if (success == 1) {
                        JSONArray dataobj = jsonObject.getJSONArray(TAG_DATA);
                        DatabaseHandler db = new DatabaseHandler(getActivity());
                        // A JSON error on a later entry stops the loop. Entries already added stay
                        // in the list and the cache, and the catch below refreshes the adapter.
                        for (int i = 0; i < dataobj.length(); i++) {
                            JSONObject obj = dataobj.getJSONObject(i);
                            LatestMovie movie = new LatestMovie();
                            movie.setMovieid(obj.getString("movieid"));
                            movie.setTitle(obj.getString("title"));
                            movie.setThumbnailUrl(obj.getString("imgurl"));
                            movie.setRating(obj.getString("rating"));
                            movie.setYear(obj.getString("releaseyear"));
                            movie.setCategory(obj.getString("category"));
                            // Cache the movie locally
                            Log.d("Insert: ", "Inserting ..");
                            // These are the same six keys read just above, so a missing key has
                            // already ended the loop before this point.
                            try {
                                db.addLatestMovie(new LatestMovie(obj.getString("movieid"), obj.getString("title"),
                                        obj.getString("imgurl"), obj.getString("releaseyear"), obj.getString("rating"), obj.getString("category")));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            db.close();
                            movieList.add(movie);
                        }
                        adapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            // A network error hides the progress bar and says so; there is no retry.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "Error" + error, Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("limit", limit.toString());

                return params;
            }
        };

        // This tag is what onDestroy passes to cancelAll.
        stringRequest.setTag("my tag");
        requestQueue.add(stringRequest);
    }

    /**
     * Drops an answer still due, which would find no activity, and stops the queue's threads.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.cancelAll("my tag");
            requestQueue.stop();
        }
    }

}
