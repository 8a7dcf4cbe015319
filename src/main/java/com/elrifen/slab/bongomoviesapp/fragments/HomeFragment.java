/*
 * Shows a home screen with a fixed banner slider and two horizontal movie rows, latest and
 * trending, filled from one JSON document. onCreateView wires both RecyclerViews to adapters over
 * the fragment's own lists. It then fills those lists from the JSON text saved in preferences
 * under "home", or, when none is saved, from a POST through getHomeMovies. The network listener
 * and reLoad parse the same shape: a success flag and two arrays that are shuffled and turned into
 * model rows in pairs. The first successful response is the one saved, so later views reuse it and
 * only reshuffle it. Tapping a row in either list opens PlayMoviesActivity with that row's fields.
 */
package com.elrifen.slab.bongomoviesapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.elrifen.slab.bongomoviesapp.PlayMoviesActivity;
import com.elrifen.slab.bongomoviesapp.R;
import com.elrifen.slab.bongomoviesapp.adapter.HomeLatestAdapter;
import com.elrifen.slab.bongomoviesapp.adapter.HomeTrendingAdapter;
import com.elrifen.slab.bongomoviesapp.listerners.HomeLatestClickListener;
import com.elrifen.slab.bongomoviesapp.listerners.HomeTrendingClickListener;
import com.elrifen.slab.bongomoviesapp.model.HomeLatestModel;
import com.elrifen.slab.bongomoviesapp.model.HomeTrendingModel;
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
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ss.com.bannerslider.banners.Banner;
import ss.com.bannerslider.banners.RemoteBanner;
import ss.com.bannerslider.events.OnBannerClickListener;
import ss.com.bannerslider.views.BannerSlider;

/**
 * The fragment is the click listener for both adapters, so taps come back through
 * itemClickedlatest or itemClickedtrend with a position in the matching list.
 */
public class HomeFragment extends Fragment implements HomeLatestClickListener,HomeTrendingClickListener{

    @SuppressWarnings({"unused","FieldCanBeLocal"})
    View parentview;
    private BannerSlider bannerSlider;
    private RequestQueue requestQueue;
    /**
     * Filled by the parse loops and read by index in itemClickedlatest; it is cast to ArrayList
     * when given to the adapter, which holds because it is created as one here.
     */
    private List<HomeLatestModel> latestlistModals = new ArrayList<>();
    private List<HomeTrendingModel> trendinglistModals = new ArrayList<>();
    private String TAG_SUCCESS = "success";
    private String TAG_LATEST = "latest_movies";
    private String TAG_TRENDING = "trending_movies";
    /**
     * Posted as "limit"; nothing in this class changes it, so the home request always sends 0.
     */
    private Integer vallimit = 0;
    AVLoadingIndicatorView loadingIndicatorView;
    HomeLatestAdapter latestAdapter;
    HomeTrendingAdapter trendAdapter;
    ImageView imageView;
    /**
     * Preferences key under which the first successful home response is kept as raw JSON text; it
     * is also passed for both key arguments of getFromPrefs.
     */
    public static final String PREF_HOME = "home";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The views are looked up first because addBanners and the list setup below use the fields
        // assigned here.
        parentview = inflater.inflate(R.layout.fragment_home, container, false);
        imageView = parentview.findViewById(R.id.imageView);
        loadingIndicatorView = parentview.findViewById(R.id.cprogressBar);
        bannerSlider = parentview.findViewById(R.id.banner_slider1);

        addBanners();

        bannerSlider.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void onClick(int position) {
                // Banner clicks are ignored
            }
        });


        // Each RecyclerView gets its own layout manager, since one instance cannot be attached to
        // two lists at once.
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        LinearLayoutManager layoutManager2
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        RecyclerView rView = parentview.findViewById(R.id.recyclerView);
        RecyclerView rView2 = parentview.findViewById(R.id.recyclerView2);

        rView.setLayoutManager(layoutManager);
        rView2.setLayoutManager(layoutManager2);

        // With nested scrolling off, these rows do not dispatch their scrolling to any
        // nested-scrolling parent.
        rView.setNestedScrollingEnabled(false);
        rView2.setNestedScrollingEnabled(false);


        latestAdapter = new HomeLatestAdapter(getActivity(), (ArrayList<HomeLatestModel>) latestlistModals);
        trendAdapter = new HomeTrendingAdapter(getActivity(), (ArrayList<HomeTrendingModel>) trendinglistModals);


        // The fragment registers for both adapters, and which callback fires tells the two rows
        // apart.
        latestAdapter.setClickListener(this);
        trendAdapter.setClickListener(this);

        rView.setAdapter(latestAdapter);
        rView2.setAdapter(trendAdapter);

        // A view made again fills its rows afresh.
        latestlistModals.clear();
        trendinglistModals.clear();

        //If data already exists load from storage
        if (PrefUtils.isInPref(getActivity(),PREF_HOME)){

            // reLoad parses the saved text at once, so no request is made and requestQueue stays
            // null; onDestroy checks for that.
            reLoad(PrefUtils.getFromPrefs(getActivity(),PREF_HOME,PREF_HOME));

        }else {
            // With nothing saved, the page is requested, and both lists stay empty until the
            // response arrives.
            getHomeMovies(vallimit.toString());
        }




        return parentview;
    }


    /**
     * Builds a fixed list of five remote image banners and hands it to the slider in a single
     * call.
     */
    private void addBanners(){

        List<Banner> remoteBanners = new ArrayList<>();

        //Add Banner using image url
        remoteBanners.add(new RemoteBanner("http://media-host.example/BongoMovies/ads/popcorn_img.jpg"));
        remoteBanners.add(new RemoteBanner("http://media-host.example/BongoMovies/ads/camera_img.jpeg"));
        remoteBanners.add(new RemoteBanner("http://media-host.example/BongoMovies/ads/scene_png.jpeg"));
        remoteBanners.add(new RemoteBanner("http://media-host.example/BongoMovies/ads/women_night.jpeg"));
        remoteBanners.add(new RemoteBanner("http://media-host.example/BongoMovies/ads/women_pic.jpeg"));
        bannerSlider.setBanners(remoteBanners);
    }




    /**
     * Builds the fragment's queue on the first call, backed by a 1 MB disk cache in the app cache
     * directory, and posts the offset as the form field "limit".
     */
    private void getHomeMovies(final String limit) {

        // The queue is built on first use and kept in the field, so later calls reuse its threads
        // and cache.
        if (requestQueue == null) {
            // Instantiate the cache
            Cache cache = new DiskBasedCache(getActivity().getCacheDir(), 1024 * 1024); // 1MB cap

            // Set up the network to use HttpURLConnection as the HTTP client.
            Network network = new BasicNetwork(new HurlStack());

            // Instantiate the RequestQueue with the cache and network.
            requestQueue = new RequestQueue(cache, network);

            // A RequestQueue built by hand does no work until start() launches its dispatcher
            // threads.
            requestQueue.start();
        }

        // POST is used so that getParams below supplies the body, which Volley sends as
        // form-encoded fields.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://media-host.example/BongoMovies/home_page.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers this callback on the main thread, so the adapters and
                        // the indicator can be touched directly.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getInt throws JSONException when "success" is missing or not a
                            // number, which jumps to the catch but still refreshes the adapters
                            // and hides the indicator.
                            Integer success = jsonObject.getInt(TAG_SUCCESS);

                            // The Integer unboxes for this comparison, so 1 matches by value.
                            if (success == 1) {

                                JSONArray dataobj = jsonObject.getJSONArray(TAG_LATEST);

                                JSONArray dataobj2 = jsonObject.getJSONArray(TAG_TRENDING);

                                //shuffle both JSONArrays
                                dataobj = shuffleJsonArray(dataobj);
                                // shuffleJsonArray reorders the array it is given, so each load
                                // shows the rows in a fresh random order.
                                dataobj2 = shuffleJsonArray(dataobj2);

                                for (int i = 0; i < dataobj.length(); i++) {

                                    JSONObject obj = dataobj.getJSONObject(i);
                                    HomeLatestModel movie = new HomeLatestModel();
                                    movie.setMovieid(obj.getString("movie_id"));
                                    movie.setMoviename(obj.getString("movie_name"));
                                    movie.setCategories(obj.getString("movie_category"));
                                    movie.setImageUrl(obj.getString("movie_imgurl"));
                                    movie.setMoviedesc(obj.getString("movie_desc"));
                                    movie.setUploaddate(obj.getString("uploaded_date"));
                                    movie.setReleasedate(obj.getString("release_date"));
                                    movie.setRating(obj.getString("movie_rating"));
                                    movie.setViews(obj.getString("movie_views"));

                                    // Index i of the trending array is read with index i of
                                    // latest. Trending items beyond the latest array's length are
                                    // never read. If trending is shorter, getJSONObject throws at
                                    // the first missing index, the catch ends the loop, and the
                                    // pairs already added stay.
                                    JSONObject obj2 = dataobj2.getJSONObject(i);
                                    HomeTrendingModel movie2 = new HomeTrendingModel();
                                    movie2.setMovieid(obj2.getString("movie_id"));
                                    movie2.setMoviename(obj2.getString("movie_name"));
                                    movie2.setCategories(obj2.getString("movie_category"));
                                    movie2.setImageUrl(obj2.getString("movie_imgurl"));
                                    movie2.setMoviedesc(obj2.getString("movie_desc"));
                                    movie2.setUploaddate(obj2.getString("uploaded_date"));
                                    movie2.setReleasedate(obj2.getString("release_date"));
                                    movie2.setRating(obj2.getString("movie_rating"));
                                    movie2.setViews(obj2.getString("movie_views"));

                                    // Rows are appended; only a new view clears these lists.
                                    latestlistModals.add(movie);
                                    trendinglistModals.add(movie2);

                                }

                                //Save data to storage
                                if (!PrefUtils.isInPref(getActivity(), PREF_HOME)) {

                                    PrefUtils.saveToPrefs(getActivity(), PREF_HOME, response);

                                }

                            } else {
                                // A success value other than 1 shows a toast and adds no rows.
                                Toast.makeText(getContext(), "Bad Request", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d("Error", e.toString());
                        }

                        // Both adapters are told to redraw on every path, including after a parse
                        // error, so any rows added before the error still appear.
                        latestAdapter.notifyDataSetChanged();
                        trendAdapter.notifyDataSetChanged();
                        loadingIndicatorView.hide();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network or HTTP error no rows are added; hiding the indicator keeps it from
                // showing indefinitely.
                Toast.makeText(getContext(), "Error" + error, Toast.LENGTH_SHORT).show();
                loadingIndicatorView.hide();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley reads this map when it builds the POST body; limit is the value captured
                // from the call.
                Map<String, String> params = new HashMap<>();
                params.put("limit", limit);

                return params;
            }

        };

        // Tagging with the fragment lets onDestroy cancel only this fragment's requests through
        // cancelAll(this).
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
            requestQueue.cancelAll(this);
            // The field keeps the stopped queue, and getHomeMovies builds a new one only when the
            // field is null.
            requestQueue.stop();
        }
    }

    //Function for shuffling the jsonarray
    public static JSONArray shuffleJsonArray (JSONArray array) throws JSONException {
        // Implementing Fisher–Yates shuffle
        Random rnd = new Random();
        // Walks from the last index down, swapping position i with a random j in 0..i. For three
        // items, i=2 picks j from 0..2, i=1 from 0..1, and i=0 swaps index 0 with itself. An empty
        // array skips the loop.
        for (int i = array.length() - 1; i >= 0; i--)
        {
            int j = rnd.nextInt(i + 1);
            Object object = array.get(j);
            // put(index, value) overwrites the slot, so these two puts complete the swap using the
            // saved object.
            array.put(j, array.get(i));
            array.put(i, object);
        }
        return array;
    }


    //If Data already saved, Load data from prefs storage
    private void reLoad(String savedarray) {
        try {
            JSONObject jsonObject = new JSONObject(savedarray);
            // Only responses whose success was 1 and whose loop finished are ever saved, so a
            // stored text takes this branch.
            Integer success = jsonObject.getInt(TAG_SUCCESS);

            if (success == 1) {

                JSONArray dataobj = jsonObject.getJSONArray(TAG_LATEST);

                JSONArray dataobj2 = jsonObject.getJSONArray(TAG_TRENDING);
                //shuffle both JSONArrays
                dataobj = shuffleJsonArray(dataobj);
                dataobj2 = shuffleJsonArray(dataobj2);

                for (int i = 0; i < dataobj.length(); i++) {

                    JSONObject obj = dataobj.getJSONObject(i);
                    HomeLatestModel movie = new HomeLatestModel();
                    movie.setMovieid(obj.getString("movie_id"));
                    movie.setMoviename(obj.getString("movie_name"));
                    movie.setCategories(obj.getString("movie_category"));
                    movie.setImageUrl(obj.getString("movie_imgurl"));
                    movie.setMoviedesc(obj.getString("movie_desc"));
                    movie.setUploaddate(obj.getString("uploaded_date"));
                    movie.setReleasedate(obj.getString("release_date"));
                    movie.setRating(obj.getString("movie_rating"));
                    movie.setViews(obj.getString("movie_views"));

                    JSONObject obj2 = dataobj2.getJSONObject(i);
                    HomeTrendingModel movie2 = new HomeTrendingModel();
                    movie2.setMovieid(obj2.getString("movie_id"));
                    movie2.setMoviename(obj2.getString("movie_name"));
                    movie2.setCategories(obj2.getString("movie_category"));
                    movie2.setImageUrl(obj2.getString("movie_imgurl"));
                    movie2.setMoviedesc(obj2.getString("movie_desc"));
                    movie2.setUploaddate(obj2.getString("uploaded_date"));
                    movie2.setReleasedate(obj2.getString("release_date"));
                    movie2.setRating(obj2.getString("movie_rating"));
                    movie2.setViews(obj2.getString("movie_views"));

                    latestlistModals.add(movie);
                    trendinglistModals.add(movie2);

                }

            } else {
                Toast.makeText(getContext(), "Bad Request", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("Error", e.toString());
        }

        // These run after the try on every path, so the indicator is hidden even when the saved
        // text fails to parse.
        latestAdapter.notifyDataSetChanged();
        trendAdapter.notifyDataSetChanged();
        loadingIndicatorView.hide();
    }

    @Override
    public void itemClickedlatest(View view, int position) {

        // position is used as an index into latestlistModals, the list behind this row.
        HomeLatestModel dt = latestlistModals.get(position);

        // The row's fields go as string extras; the image URL and the description are not sent.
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

    @Override
    public void itemClickedtrend(View view, int position) {
        // Same hand-off as itemClickedlatest, but reading from the trending list.
        HomeTrendingModel dt = trendinglistModals.get(position);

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
}
