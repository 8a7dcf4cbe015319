/*
 * Shows a scrolling list of coming-soon movies. The list is filled from the local SQLite cache
 * when it has rows, and from the server otherwise. Further pages are fetched from the server when
 * the list is scrolled toward its end. LoadMore posts the number of items already held as "limit",
 * turns each item of the JSON "products" array into a ComingMovie, stores it through
 * DatabaseHandler, appends it to movieList and then refreshes the adapter and hides the progress
 * bar. A row tap opens PlayMovieActivity with the row's movie id, and onDestroy cancels pending
 * requests and stops the queue.
 */
package com.elrifen.slab.bongomoviesapp;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.elrifen.slab.bongomoviesapp.adapter.ComingSoonListAdapter;
import com.elrifen.slab.bongomoviesapp.model.ComingMovie;
import com.elrifen.slab.bongomoviesapp.sqllitedb.Comingsoon_sqllite;
import com.elrifen.slab.bongomoviesapp.sqllitedb.DatabaseHandler;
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

public class ComingsoonFragment extends Fragment {
    // Log tag
    private static final String TAG = MainActivity.class.getSimpleName();

    private ComingSoonListAdapter adapter;
    private ListView listView;

    /**
     * Rows for the list in display order: cached rows come first, then each server page. The click
     * handler reads this list by row position.
     */
    private List<ComingMovie> movieList = new ArrayList<>();
    private ProgressDialog pDialog;

    private RequestQueue requestQueue;
    private StringRequest stringRequest;
    /**
     * Endpoint that returns one page of coming-soon movies for the posted "limit" form field.
     */
    private static final String url = "http://moviefeed.example/bongomovies/BongoMovies/comingmovies.php";
    /**
     * Reply keys: the "products" array is read only when "success" equals 1.
     */
    private String TAG_SUCCESS = "success";
    private String TAG_DATA = "products";
    /**
     * Count of items last used as the offset, set from the cache size at start and from the scroll
     * listener. LoadMore uses its own parameter, not this field.
     */
    private Integer limit=0;
    ProgressBarCircularIndeterminate progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_comingsoon, container, false);

        listView = rootView.findViewById(R.id.listView);

        adapter = new ComingSoonListAdapter(getActivity(), movieList);
        listView.setAdapter(adapter);
        progressBar = rootView.findViewById(R.id.load_more1);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes movieList directly, so rows and list must keep the same
                // order.
                ComingMovie d = movieList.get(position);

                Intent url = new Intent(getActivity(), PlayMovieActivity.class);
                url.putExtra("movieid",d.getMovieid());
                startActivity(url);
            }
        });

        // Implement scroll listener
        listView.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // totalItemsCount is how many rows are already loaded and serves as the offset for
                // the next page; with 30 rows the server gets limit "30".
                limit = totalItemsCount;
                LoadMore(totalItemsCount);
            }
        });


        DatabaseHandler db= new DatabaseHandler(getActivity());

        List<Comingsoon_sqllite> movies = db.getAllComingMovie();
        // The cache size becomes the offset, so 12 cached rows give limit 12.
        limit = db.getComingCount();
            // A filled cache skips the network until scrolling asks for more. An empty cache
            // requests the first page with limit 0.
            if(db.getComingCount()>0){
                for (Comingsoon_sqllite cn : movies) {
                    ComingMovie comingmovie = new ComingMovie();
                    comingmovie.setMovieid(cn.getMovieid());
                    comingmovie.setTitle(cn.getTitle());
                    comingmovie.setThumbnailUrl(cn.getPictureurl());
                    comingmovie.setRating(cn.getRating());
                    comingmovie.setYear(cn.getRelaseyear());
                    comingmovie.setCategory(cn.getCategory());
                    movieList.add(comingmovie);
                    progressBar.setVisibility(View.GONE);
                }
                db.close();
            }else{
                // The bar stays up until a reply or an error hides it.
                progressBar.setVisibility(View.VISIBLE);
                LoadMore(limit);
            }


        return rootView;
    }

    public void LoadMore(final Integer limit){

        // The queue is made on the first request and reused for later pages. It stays null if none
        // was sent, which onDestroy allows for.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }

        // Volley sends the pairs from getParams below as the form-encoded POST body.
        stringRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {

                            // A body that is not JSON, or a missing "success" key, throws
                            // JSONException. The catch at the end handles it and still refreshes
                            // the adapter and hides the bar.
                            JSONObject jsnobject = new JSONObject(s);

                            Integer success = jsnobject.getInt(TAG_SUCCESS);
                            // For any other value, nothing is added and the bar stays visible.
                            if(success ==1) {
                                JSONArray dataobj = jsnobject.getJSONArray(TAG_DATA);

                                DatabaseHandler db = new DatabaseHandler(getActivity());


                                // getString throws on a missing key, ending the loop in the outer
                                // catch. Earlier items remain in movieList and the cache, and that
                                // catch calls notifyDataSetChanged.
                                for (int i = 0; i < dataobj.length(); i++) {
                                    JSONObject obj = dataobj.getJSONObject(i);
                                    ComingMovie movie = new ComingMovie();

                                    movie.setMovieid(obj.getString("movieid"));
                                    movie.setTitle(obj.getString("title"));
                                    movie.setThumbnailUrl(obj.getString("imgurl"));
                                    movie.setRating(obj.getString("rating"));
                                    movie.setYear(obj.getString("releaseyear"));
                                    movie.setCategory(obj.getString("category"));



                                    // Logs each item's movie id under the tag "Insert: " before it
                                    // is cached.
                                    Log.d("Insert: ", obj.getString("movieid"));

                                    // The constructor receives movieid, title, imgurl,
                                    // releaseyear, rating, category, so the year precedes the
                                    // rating, unlike the setters above. A JSONException here is
                                    // only printed.
                                    try {
                                        // Cache the movie locally
                                        db.addComingMovie(new ComingMovie(obj.getString("movieid"),obj.getString("title"),obj.getString("imgurl"),obj.getString("releaseyear"),obj.getString("rating"),obj.getString("category")));

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    db.close();

                                    // The movie is appended even when caching it failed.
                                    movieList.add(movie);
                                }
                                // The adapter is refreshed once per page, after the full array is
                                // read.
                                adapter.notifyDataSetChanged();
                                progressBar.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            adapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A network error hides the progress bar and says so; there is no retry.
                        Toast.makeText(getActivity(), "Error" + volleyError, Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                    }
                })
        {
            @Override
            protected Map<String, String> getParams()throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();
                // This uses the captured parameter rather than the field; LoadMore(30) posts
                // limit=30.
                params.put("limit",limit.toString());
                return params;
            }
        };

        // onDestroy cancels by this tag, so the two strings must match.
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
