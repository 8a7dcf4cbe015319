/*
 * Shows a vertical, paged list of latest movies and opens PlayMoviesActivity when a row is tapped.
 * onCreateView sets up the list, then either parses the JSON saved under "latest" or requests the
 * first page. Scrolling down until the last row is fully visible requests the next page, ten
 * further on. The loading flag is set when a request starts and cleared by either listener, so
 * only one page is requested at a time. vallimit moves forward only when a page arrives with
 * success 1, and every page is appended to listModals, which the adapter shows and itemClicked
 * reads by position.
 */
package com.elrifen.slab.bongomoviesapp.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.elrifen.slab.bongomoviesapp.PlayMoviesActivity;
import com.elrifen.slab.bongomoviesapp.R;
import com.elrifen.slab.bongomoviesapp.adapter.LatestmovieAdapter;
import com.elrifen.slab.bongomoviesapp.listerners.LatestmovieClickListener;
import com.elrifen.slab.bongomoviesapp.model.LatestmovieModel;
import com.elrifen.slab.bongomoviesapp.tools.DividerItemDecoration;
import com.elrifen.slab.bongomoviesapp.util.PrefUtils;
import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class LatestmovieFragment extends Fragment implements LatestmovieClickListener {


    private RequestQueue requestQueue;
    @SuppressWarnings("FieldCanBeLocal")
    private StringRequest stringRequest;
    private List<LatestmovieModel> listModals = new ArrayList<>();
    private String TAG_SUCCESS = "success";
    private String TAG_DATA = "latest_movies";
    /**
     * Offset of the last page that arrived, sent as the "limit" form field. It starts at 0 and
     * grows by 10 for each load-more that arrives, giving 0, 10, 20 and so on.
     */
    private Integer vallimit = 0;
    AVLoadingIndicatorView loadingIndicatorView;
    RecyclerView rView;
    LatestmovieAdapter rcAdapter;
    LinearLayoutManager layoutManager;
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * True from the start of getLatestMovies until either listener runs; the scroll check reads it
     * so a stream of scroll events sends one request, not one per event.
     */
    private boolean loading = false;

    /**
     * Preferences key for the raw JSON of the first successful page; it is also passed for both
     * key arguments of getFromPrefs.
     */
    public static final String PREF_LATEST = "latest";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_coming_soon, container, false);
        loadingIndicatorView = view.findViewById(R.id.cprogressBar);

        // Kept as a field because the scroll listener asks it for the last fully visible position.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rView = view.findViewById(R.id.recyclerView);
        rView.setLayoutManager(layoutManager);
        rView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        rView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // A positive dy means the list moved toward its end.
                if (dy > 0) //check for scroll down
                {

                    int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    int itemCount = rcAdapter.getItemCount();
                    //load more when is reaches the last visible item
                    // While a page is loading no other is asked for.
                    if (!loading && lastCompletelyVisibleItemPosition == itemCount - 1) {
                        loadingIndicatorView.show();
                        // The request carries the next offset, which is kept once its page
                        // arrives, so a page that fails is asked for again.
                        getLatestMovies(String.valueOf(vallimit + 10));

                    }
                }

            }
        });

        // The adapter is set before any scroll can happen, so rcAdapter is ready by the time
        // onScrolled reads it.
        rcAdapter = new LatestmovieAdapter(getActivity(), (ArrayList<LatestmovieModel>) listModals);
        rView.setAdapter(rcAdapter);

        rcAdapter.setClickListener(this);

        // A view made again starts from the first page, as a new one does.
        listModals.clear();
        vallimit = 0;

        //If data already exists load from storage
        if (PrefUtils.isInPref(getActivity(), PREF_LATEST)) {

            // reLoad leaves vallimit at 0, so the first scroll after a reload asks for offset 10.
            reLoad(PrefUtils.getFromPrefs(getActivity(), PREF_LATEST, PREF_LATEST));

        } else {

            // vallimit was just reset to 0, so this requests the first page.
            getLatestMovies(String.valueOf(vallimit));
        }

        return view;
    }

    @Override
    public void itemClicked(View view, int position) {

        // position indexes listModals, which holds every page loaded so far, in arrival order.
        LatestmovieModel dt = listModals.get(position);

        Intent intent = new Intent(getActivity(), PlayMoviesActivity.class);
        intent.putExtra("movieid", dt.getMovieid());
        intent.putExtra("views", dt.getViews());
        intent.putExtra("title", dt.getMoviename());
        intent.putExtra("category", dt.getCategories());
        intent.putExtra("rating", dt.getRating());
        intent.putExtra("releasedate", dt.getReleasedate());
        intent.putExtra("publisheddate", dt.getUploaddate());

        getActivity().startActivity(intent);

    }

    /**
     * Builds the fragment's queue on the first call, backed by a 1 MB disk cache in the app cache
     * directory, and posts the offset as the form field "limit".
     */
    private void getLatestMovies(final String limit) {
        // Set before the request is queued so the scroll listener cannot start a second request
        // meanwhile.
        loading = true;

        if (requestQueue == null) {
            // Instantiate the cache
            Cache cache = new DiskBasedCache(getActivity().getCacheDir(), 1024 * 1024); // 1MB cap

            // Set up the network to use HttpURLConnection as the HTTP client.
            Network network = new BasicNetwork(new HurlStack());

            // Instantiate the RequestQueue with the cache and network.
            requestQueue = new RequestQueue(cache, network);

            requestQueue.start();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://media-host.example/BongoMovies/latest_movies.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Cleared first so that the next scroll can still load even if this
                        // response fails to parse.
                        loading = false;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Integer success = jsonObject.getInt(TAG_SUCCESS);

                            if (success == 1) {
                                // Parses the same string that was posted, so vallimit becomes the
                                // offset of the page that just arrived.
                                vallimit = Integer.valueOf(limit);

                                JSONArray dataobj = jsonObject.getJSONArray(TAG_DATA);

                                // Rows are appended after those already shown. An empty array adds
                                // nothing, yet the offset above has still moved forward.
                                for (int i = 0; i < dataobj.length(); i++) {

                                    JSONObject obj = dataobj.getJSONObject(i);
                                    LatestmovieModel movie = new LatestmovieModel();
                                    movie.setMovieid(obj.getString("movie_id"));
                                    movie.setMoviename(obj.getString("movie_name"));
                                    movie.setCategories(obj.getString("movie_category"));
                                    movie.setImageUrl(obj.getString("movie_imgurl"));
                                    movie.setMoviedesc(obj.getString("movie_desc"));
                                    movie.setUploaddate(obj.getString("uploaded_date"));
                                    movie.setReleasedate(obj.getString("release_date"));
                                    movie.setRating(obj.getString("movie_rating"));
                                    movie.setViews(obj.getString("movie_views"));

                                    listModals.add(movie);

                                }

                                //Save data to storage
                                if (!PrefUtils.isInPref(getActivity(), PREF_LATEST)) {

                                    PrefUtils.saveToPrefs(getActivity(), PREF_LATEST, response);

                                }

                            } else {
                                Toast.makeText(getContext(), "Bad Request", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d("Error", e.toString());
                        }

                        // Runs on every path of the response, including parse errors, so rows
                        // appended before an error still appear.
                        rcAdapter.notifyDataSetChanged();
                        loadingIndicatorView.hide();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Clearing the flag lets the next scroll retry the same offset, because vallimit
                // did not move.
                loading = false;

                Toast.makeText(getContext(), "Error" + error, Toast.LENGTH_SHORT).show();
                loadingIndicatorView.hide();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // limit is the string passed in rather than vallimit, so the offset sent is the
                // one adopted on success.
                params.put("limit", limit);

                return params;
            }

        };

        // Tagging with the fragment lets onDestroy cancel only this fragment's requests.
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Drops an answer still due, which would find no activity, and stops the queue's threads.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Volley calls neither listener for a cancelled request, so no callback reaches the
            // destroyed fragment's views.
            requestQueue.cancelAll(this);
            requestQueue.stop();
        }
    }


    //If Data already saved, Load data from prefs storage
    private void reLoad(String savedarray) {
        try {
            JSONObject jsonObject = new JSONObject(savedarray);
            Integer success = jsonObject.getInt(TAG_SUCCESS);

            if (success == 1) {
                JSONArray dataobj = jsonObject.getJSONArray(TAG_DATA);

                for (int i = 0; i < dataobj.length(); i++) {

                    JSONObject obj = dataobj.getJSONObject(i);
                    LatestmovieModel movie = new LatestmovieModel();
                    movie.setMovieid(obj.getString("movie_id"));
                    movie.setMoviename(obj.getString("movie_name"));
                    movie.setCategories(obj.getString("movie_category"));
                    movie.setImageUrl(obj.getString("movie_imgurl"));
                    movie.setMoviedesc(obj.getString("movie_desc"));
                    movie.setUploaddate(obj.getString("uploaded_date"));
                    movie.setReleasedate(obj.getString("release_date"));
                    movie.setRating(obj.getString("movie_rating"));
                    movie.setViews(obj.getString("movie_views"));


                    listModals.add(movie);

                }

                rcAdapter.notifyDataSetChanged();

            } else {
                Toast.makeText(getContext(), "Bad Request", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("Error", e.toString());
        }

        // Runs after the try on every path, so the indicator is hidden even when the saved text is
        // bad.
        rcAdapter.notifyDataSetChanged();
        loadingIndicatorView.hide();

    }


}
