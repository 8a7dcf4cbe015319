/*
 * Shows a scrolling list of favorite movies. The list is first loaded from the local SQLite cache,
 * and from the server when the cache is empty. More pages are requested when the list is scrolled
 * toward its end. LoadMore posts the count of items already held as "limit", and for each item in
 * the JSON "products" array it builds a FavoriteMovie, caches it through DatabaseHandler and
 * appends it to movieList. It then refreshes the adapter and hides the progress bar. Selecting a
 * row starts PlayMovieActivity with that movie's id, and onDestroy cancels outstanding requests
 * and stops the queue.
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

import com.elrifen.slab.bongomoviesapp.adapter.FavoriteListAdapter;
import com.elrifen.slab.bongomoviesapp.model.FavoriteMovie;
import com.elrifen.slab.bongomoviesapp.sqllitedb.DatabaseHandler;
import com.elrifen.slab.bongomoviesapp.sqllitedb.Favoritemovies_sqllite;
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

public class FavoriteMoviesFragment extends Fragment {
    // Log tag
    private static final String TAG = MainActivity.class.getSimpleName();


    private FavoriteListAdapter adapter;
    private ListView listView;
    /**
     * Rows for the list in display order: cached rows first, then each server page. Row clicks
     * index into it by position.
     */
    private List<FavoriteMovie> movieList = new ArrayList<>();

    private ProgressDialog pDialog;
    private RequestQueue requestQueue;
    private StringRequest stringRequest;
    /**
     * Endpoint that returns one page of favorite movies for the posted "limit" form field.
     */
    private static final String url = "http://moviefeed.example/bongomovies/BongoMovies/favoritesmovies.php";
    /**
     * Reply keys: "products" is parsed only when "success" is 1.
     */
    private String TAG_SUCCESS = "success";
    private String TAG_DATA = "products";
    /**
     * Count of items last used as the paging offset, set from the cache size and from the scroll
     * listener. LoadMore works from its own parameter, not this field.
     */
    private Integer limit=0;
    ProgressBarCircularIndeterminate progressBar;
    public FavoriteMoviesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // This fragment inflates the fragment_topratedmovies layout, and its progress bar has the
        // id load_more2.
        View rootView = inflater.inflate(R.layout.fragment_topratedmovies, container, false);

        listView = rootView.findViewById(R.id.listView);

        adapter = new FavoriteListAdapter(getActivity(), movieList);
        listView.setAdapter(adapter);
        progressBar = rootView.findViewById(R.id.load_more2);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes movieList directly, so the list order must match the
                // adapter's rows.
                FavoriteMovie d = movieList.get(position);

                Intent url = new Intent(getActivity(), PlayMovieActivity.class);
                url.putExtra("movieid",d.getMovieid());
                startActivity(url);
            }
        });

        // Implement scroll listener
        listView.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // totalItemsCount counts the rows already held and is passed as the offset; with
                // 40 rows the next request posts limit "40".
                limit = totalItemsCount;
                LoadMore(totalItemsCount);
            }
        });

        DatabaseHandler  db= new DatabaseHandler(getActivity());
        List<Favoritemovies_sqllite> movies = db.getAllFavoriteMovie();
        // The cache size is the starting offset; 8 cached favorites give limit 8.
        limit = db.getFavoriteCount();
        // With cached rows, no request is made until scrolling triggers one. With none, the first
        // page is fetched with limit 0.
        if(db.getFavoriteCount()>0){
            for (Favoritemovies_sqllite cn : movies) {
                FavoriteMovie Favoritemovie = new FavoriteMovie();
                Favoritemovie.setMovieid(cn.getMovieid());
                Favoritemovie.setTitle(cn.getTitle());
                Favoritemovie.setThumbnailUrl(cn.getPictureurl());
                Favoritemovie.setRating(cn.getRating());
                Favoritemovie.setYear(cn.getRelaseyear());
                Favoritemovie.setCategory(cn.getCategory());
                movieList.add(Favoritemovie);
                progressBar.setVisibility(View.GONE);
            }
            db.close();
        }else{
            // The bar remains until a reply or an error hides it.
            progressBar.setVisibility(View.VISIBLE);
            LoadMore(limit);
        }

        return rootView;
    }

    public void LoadMore(final Integer limit){

        // The queue is created lazily and shared by all later pages. It is null in onDestroy if no
        // page was ever requested.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }

        // Volley sends the pairs returned by getParams below as the form-encoded POST body.
        stringRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {

                            // A reply that is not JSON, or one without "success", throws
                            // JSONException. The catch at the end handles it and still refreshes
                            // the adapter and hides the bar.
                            JSONObject jsnobject = new JSONObject(s);

                            Integer success = jsnobject.getInt(TAG_SUCCESS);
                            // Any other value adds nothing and leaves the bar visible.
                            if(success ==1) {
                                JSONArray dataobj = jsnobject.getJSONArray(TAG_DATA);

                                DatabaseHandler db = new DatabaseHandler(getActivity());


                                // Any item lacking a key aborts the loop via the outer catch.
                                // Items already added stay in movieList and the cache, and that
                                // catch refreshes the adapter.
                                for (int i = 0; i < dataobj.length(); i++) {
                                    JSONObject obj = dataobj.getJSONObject(i);
                                    FavoriteMovie movie = new FavoriteMovie();

                                    movie.setMovieid(obj.getString("movieid"));
                                    movie.setTitle(obj.getString("title"));
                                    movie.setThumbnailUrl(obj.getString("imgurl"));
                                    movie.setRating(obj.getString("rating"));
                                    movie.setYear(obj.getString("releaseyear"));
                                    movie.setCategory(obj.getString("category"));



                                    Log.d("Insert: ", "Inserting ..");

                                    // The constructor takes movieid, title, imgurl, releaseyear,
                                    // rating, category, so the year comes before the rating,
                                    // unlike the setter order above. A JSONException here is only
                                    // printed.
                                    try {
                                        // Cache the movie locally
                                        db.addFavoriteMovie(new FavoriteMovie(obj.getString("movieid"),obj.getString("title"),obj.getString("imgurl"),obj.getString("releaseyear"),obj.getString("rating"),obj.getString("category")));

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    db.close();

                                    // The movie enters the list even if caching it threw.
                                    movieList.add(movie);
                                }
                                // The adapter is refreshed once per page, after every item is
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
                // This uses the final parameter captured by the request, not the field;
                // LoadMore(40) sends limit=40.
                params.put("limit",limit.toString());
                return params;
            }
        };

        // onDestroy cancels requests by this tag, so the two must stay identical.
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
