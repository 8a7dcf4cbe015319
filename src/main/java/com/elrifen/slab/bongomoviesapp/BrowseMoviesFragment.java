/*
 * Shows a scrolling list of browse movies. The list first fills from the local SQLite cache
 * through DatabaseHandler. If the cache is empty, or when the list is scrolled toward its end,
 * LoadMore asks the server for more. LoadMore posts the current item count as "limit", parses the
 * JSON reply, writes each movie into the cache, appends it to movieList, then refreshes the
 * adapter and hides the progress bar. Tapping a row opens PlayMovieActivity with that row's movie
 * id, and the Volley queue made by the first LoadMore is cancelled and stopped in onDestroy.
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

import com.elrifen.slab.bongomoviesapp.adapter.BrowseListAdapter;
import com.elrifen.slab.bongomoviesapp.model.BrowseMovie;
import com.elrifen.slab.bongomoviesapp.sqllitedb.Browsemovies_sqllite;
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

public class BrowseMoviesFragment extends Fragment {

    private BrowseListAdapter adapter;
    private ListView listView;
    /**
     * Rows for the list in display order: cached rows come first, then each server page is
     * appended. The click handler reads this list by row position.
     */
    private List<BrowseMovie> movieList = new ArrayList<>();
    private RequestQueue requestQueue;
    private StringRequest stringRequest;
    /**
     * Endpoint that returns one page of browse movies for the posted "limit" form field.
     */
    private static final String url = "http://moviefeed.example/bongomovies/BongoMovies/browsemovies.php";
    ProgressBarCircularIndeterminate progressBar;

    /**
     * Keys of the server reply: "products" is read only when "success" holds 1.
     */
    private String TAG_SUCCESS = "success";
    private String TAG_DATA = "products";
    /**
     * Count of items last used as the paging offset, set from the cache size at start and from the
     * scroll listener's total count. LoadMore reads its own parameter, not this field.
     */
    private Integer limit=0;


    public BrowseMoviesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_browse_movies, container, false);

        listView = rootView.findViewById(R.id.listView);
        progressBar = rootView.findViewById(R.id.load_more);
        adapter = new BrowseListAdapter(getActivity(), movieList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used straight as an index into movieList, so rows must stay in
                // the same order as that list.
                BrowseMovie d = movieList.get(position);

                Intent url = new Intent(getActivity(), PlayMovieActivity.class);
                url.putExtra("movieid",d.getMovieid());
                startActivity(url);
            }
        });

        // Implement scroll listener
        listView.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // totalItemsCount is the number of rows already held, sent as the offset so the
                // server can return the next page; with 20 rows loaded, limit becomes "20".
                limit = totalItemsCount;
                LoadMore(totalItemsCount);
            }
        });



        DatabaseHandler  db= new DatabaseHandler(getActivity());
        List<Browsemovies_sqllite> movies = db.getAllBrowseMovies();
        // The cache size doubles as the offset; 15 cached rows give limit 15.
        limit = db.getBrowseCount();
        // When the cache has rows, the server is not contacted until scrolling asks for more. When
        // it is empty, the first page is requested with limit 0.
        if(db.getBrowseCount()>0){
            for (Browsemovies_sqllite cn : movies) {
                BrowseMovie browsemovie = new BrowseMovie();
                browsemovie.setMovieid(cn.getMovieid());
                browsemovie.setTitle(cn.getTitle());
                browsemovie.setThumbnailUrl(cn.getPictureurl());
                browsemovie.setRating(cn.getRating());
                browsemovie.setYear(cn.getRelaseyear());
                browsemovie.setCategory(cn.getCategory());
                movieList.add(browsemovie);

                progressBar.setVisibility(View.GONE);
            }
            db.close();
        }else{
            // The bar stays visible until a reply or an error hides it.
            progressBar.setVisibility(View.VISIBLE);
            LoadMore(limit);
        }

        return rootView;
    }


    public void LoadMore(final Integer limit){

        // The queue is built once and reused for every page. It stays null if no page was ever
        // requested, which is why onDestroy checks for null.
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

                            // A reply that is not JSON, or one lacking "success", throws
                            // JSONException and lands in the catch at the end, which still
                            // refreshes the adapter and hides the bar.
                            JSONObject jsnobject = new JSONObject(s);

                            Integer success = jsnobject.getInt(TAG_SUCCESS);
                            // Any value other than 1 leaves the list unchanged and the bar
                            // visible.
                            if(success ==1) {
                                JSONArray dataobj = jsnobject.getJSONArray(TAG_DATA);

                                DatabaseHandler db = new DatabaseHandler(getActivity());


                                // A missing key in any item jumps to the outer catch, so earlier
                                // items stay in movieList and the cache, and that catch notifies
                                // the adapter.
                                for (int i = 0; i < dataobj.length(); i++) {
                                    JSONObject obj = dataobj.getJSONObject(i);
                                    BrowseMovie movie = new BrowseMovie();

                                    movie.setMovieid(obj.getString("movieid"));
                                    movie.setTitle(obj.getString("title"));
                                    movie.setThumbnailUrl(obj.getString("imgurl"));
                                    movie.setRating(obj.getString("rating"));
                                    movie.setYear(obj.getString("releaseyear"));
                                    movie.setCategory(obj.getString("category"));



                                    Log.d("Insert: ", "Inserting ..");

                                    // The constructor gets the fields as movieid, title, imgurl,
                                    // releaseyear, rating, category, so the year comes before the
                                    // rating, unlike the setter order above. A JSONException here
                                    // is only printed.
                                    try {
                                        // Cache the movie locally
                                        db.addBrowseMovie(new BrowseMovie(obj.getString("movieid"),obj.getString("title"),obj.getString("imgurl"),obj.getString("releaseyear"),obj.getString("rating"),obj.getString("category")));

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    db.close();

                                    // The movie joins the list even when caching it failed.
                                    movieList.add(movie);
                                }
                                // There is one refresh per page, made after the whole array is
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
                // This uses the final parameter captured from the call, not the field; a call with
                // 20 posts limit=20.
                params.put("limit",limit.toString());
                return params;
            }
        };

        // onDestroy cancels requests by this tag, so both strings must stay equal.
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
