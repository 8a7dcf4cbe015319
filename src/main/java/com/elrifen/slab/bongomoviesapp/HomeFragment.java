/*
 * Builds the home screen from the last cached ad row in SQLite, turning its four JSON strings into
 * an image slider and three horizontal poster rows. onCreateView reads the cache and parses each
 * string, either into slider entries or into matching lists of images and movie ids. It then wires
 * adapters to the three scrollers in a fixed order. That order, kept in _horizontalImageScrollers,
 * is what onSaveInstanceState and the restore step use to pair each scroll offset with its
 * scroller. Tapping a slide shows its title, and once the adapters have built views, tapping a
 * poster opens PlayMovieActivity with the id at the same position.
 */
package com.elrifen.slab.bongomoviesapp;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrifen.slab.bongomoviesapp.model.AdsMovies;
import com.elrifen.slab.bongomoviesapp.sqllitedb.Ads_SliderMovies_sqllite;
import com.elrifen.slab.bongomoviesapp.sqllitedb.DatabaseHandler;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.twotoasters.android.horizontalimagescroller.image.ImageToLoad;
import com.twotoasters.android.horizontalimagescroller.image.ImageToLoadUrl;
import com.twotoasters.android.horizontalimagescroller.widget.HorizontalImageScroller;
import com.twotoasters.android.horizontalimagescroller.widget.HorizontalImageScrollerAdapter;
import com.twotoasters.android.horizontalimagescroller.widget.SelectionToggleOnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home fragment
 */
public class HomeFragment extends Fragment implements
        BaseSliderView.OnSliderClickListener {

    private SliderLayout mSlider;
    private List<HorizontalImageScroller> _horizontalImageScrollers;
    /**
     * Bundle key under which the scroll offsets of all scrollers are saved and restored as one int
     * array.
     */
    private static final String KEY_SCROLL_XES = "scrollXes";
    View rootView;

    /**
     * Each string starts as an empty JSON array, so with no cached row the parsing below yields
     * empty lists instead of throwing.
     */
    String slider = "[]", latest = "[]", browse = "[]", coming = "[]";
    JSONArray sliderarr, latestarr, browsearr, commingarr;
    /**
     * These sizes are only initial: onCreateView replaces each array with one sized to its parsed
     * JSON list, so index i holds the movie id of the poster at position i.
     */
    String latestids[] = new String[100];
    String browseids[] = new String[200];
    String comingids[] = new String[100];

    /**
     * The three rows are paired as follows: scroller shows latest, scrollerlatest shows coming
     * soon and scrollerfavorite shows browse.
     */
    HorizontalImageScroller scroller;
    HorizontalImageScroller scrollerlatest;
    HorizontalImageScroller scrollerfavorite;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_classic_home, container, false);
        _horizontalImageScrollers = new ArrayList<HorizontalImageScroller>();

        DatabaseHandler db = new DatabaseHandler(getActivity());

        List<AdsMovies> movies = db.getAllAdsMovies();

        // Only the last stored row's four JSON strings are kept, because each pass overwrites the
        // previous one. With no rows the fields keep their empty arrays.
        if(db.getAdsCount() > 0) {
            for (AdsMovies cn : movies) {
                slider = cn.getSlider();
                latest = cn.getLatestmovies();
                browse = cn.getBrowsemovies();
                coming = cn.getComingsoon();
            }
        }

        db.close();

        mSlider = rootView.findViewById(R.id.slider);
        HashMap<String, String> url_maps = new HashMap<String, String>();

        // A malformed slider entry ends the loop there, and slides for the entries before it are
        // still added.
        try {
            sliderarr = new JSONArray(slider);
            for(int i = 0; i < sliderarr.length(); i++){
                JSONObject sliderobj = sliderarr.getJSONObject(i);
                Ads_SliderMovies_sqllite movie = new Ads_SliderMovies_sqllite();
                movie.setSliderid(sliderobj.getString("sliderid"));
                movie.setTitle(sliderobj.getString("title"));
                movie.setUrl(sliderobj.getString("url"));
                // Titles are the keys, so two entries with the same title leave a single slide
                // carrying the later url. Because HashMap iteration order is not insertion order,
                // the slide order need not follow the JSON order.
                url_maps.put(sliderobj.getString("title"), sliderobj.getString("url"));

            }
        } catch (JSONException e ){
            e.printStackTrace();
        }

        for(String name : url_maps.keySet()) {
            TextSliderView textSliderView = new TextSliderView(getActivity());
            // Each slide carries its title in its bundle under "extra", and onSliderClick reads it
            // back from there.
            textSliderView
                    .description(name)
                    .bundle(new Bundle())
                    .image(url_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            //add your extra information
            textSliderView.getBundle()
                    .putString("extra", name);

            mSlider.addSlider(textSliderView);
        }

        mSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mSlider.setCustomAnimation(new DescriptionAnimation());
        // Each slide stays for 4000 ms before the slider moves on.
        mSlider.setDuration(4000);

        final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ToasterToLoad toaster = (ToasterToLoad) ((HorizontalImageScroller) (Object) parent).getAdapter().getItem(position);
                Toast.makeText(getActivity(), toaster.getName(), Toast.LENGTH_SHORT).show();
            }
        };

        ToasterImageToLoadHolder _imageToLoadHolder = new ToasterImageToLoadHolder();


        ArrayList<ImageToLoad> latestToasters = new ArrayList<ImageToLoad>();
        // Each list is parsed in its own try, so a bad string for one row leaves the other rows
        // intact. If an entry fails partway, the id array keeps its full length, but only the
        // positions before the failing entry get both a poster and an id.
        try {
            latestarr = new JSONArray(latest);
            // For example, a latest list of 3 entries gives a latestids array of length 3 and
            // three posters, so tapping position 2 sends latestids[2].
            latestids = new String[latestarr.length()];
            for(int i = 0; i < latestarr.length(); i++){
                JSONObject latestobj = latestarr.getJSONObject(i);
                latestids[i] = latestobj.getString("movieid");
                latestToasters.add(new ToasterToLoadUrl(latestobj.getString("imgurl"), latestobj.getString("title")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ArrayList<ImageToLoad> comingToasters = new ArrayList<ImageToLoad>();
        try {
            commingarr = new JSONArray(coming);
            comingids = new String[commingarr.length()];
            for(int i = 0; i < commingarr.length(); i++){
                JSONObject comingobj = commingarr.getJSONObject(i);
                comingids[i] = comingobj.getString("movieid");
                comingToasters.add(new ToasterToLoadUrl(comingobj.getString("imgurl"), comingobj.getString("title")));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ArrayList<ImageToLoad> browseToasters = new ArrayList<ImageToLoad>();
        try {
            browsearr = new JSONArray(browse);
            browseids = new String[browsearr.length()];
            for(int i = 0; i < browsearr.length(); i++){
                JSONObject browseobj = browsearr.getJSONObject(i);
                browseids[i] = browseobj.getString("movieid");
                browseToasters.add(new ToasterToLoadUrl(browseobj.getString("imgurl"), browseobj.getString("title")));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        scroller = rootView.findViewById(R.id.scroller);
        scrollerlatest = rootView.findViewById(R.id.scrollerlatest);
        scrollerfavorite = rootView.findViewById(R.id.scrollerfavorite);

        // These selection-toggle listeners last only until an adapter's getView installs the
        // movie-opening listeners.
        scroller.setOnItemClickListener(new SelectionToggleOnItemClickListener());
        // The add order fixes indexes 0, 1 and 2, which the save and restore loops both rely on.
        _horizontalImageScrollers.add(scroller);

        scrollerlatest.setOnItemClickListener(new SelectionToggleOnItemClickListener());
        _horizontalImageScrollers.add(scrollerlatest);

        scrollerfavorite.setOnItemClickListener(new SelectionToggleOnItemClickListener());
        _horizontalImageScrollers.add(scrollerfavorite);


        // Adapters are matched to rows by the pairing noted at the scroller fields, not by the
        // scroller names.
        HorizontalImageScrollerAdapter adapter = new AllToastersHorizontalImageScrollerAdapter(getActivity(), latestToasters);
        HorizontalImageScrollerAdapter comingadapter = new AllToastersHorizontalImageScrollerAdapter(getActivity(), comingToasters);
        HorizontalImageScrollerAdapter browseadapter = new AllToastersHorizontalImageScrollerAdapter(getActivity(), browseToasters);
        scroller.setAdapter(adapter);
        scrollerlatest.setAdapter(comingadapter);
        scrollerfavorite.setAdapter(browseadapter);

        // The saved array is indexed in the same order and count that onSaveInstanceState wrote,
        // so offset i goes back to scroller i.
        if(savedInstanceState != null){
            int[] scrollXes = savedInstanceState.getIntArray(KEY_SCROLL_XES);
            for(int i = 0; i < scrollXes.length; i++){
                _horizontalImageScrollers.get(i).scrollTo(scrollXes[i]);
            }
        }

        return rootView;
    }


    @Override
    public void onSliderClick(BaseSliderView slider) {
        // Shows the title stored under "extra"; concatenating with an empty string turns the value
        // into text.
        Toast.makeText(getActivity(),slider.getBundle().get("extra") + "",Toast.LENGTH_SHORT).show();
    }


    public void onPause() {
        super.onPause();
        //unbind the image views from images
        HorizontalImageScroller.unbindImageViews(_horizontalImageScrollers);
    }


    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // indexOf gives each scroller its position in the list, and because the three entries are
        // distinct objects, each offset lands at the index the restore loop reads.
        int[] scrollXes = new int[_horizontalImageScrollers.size()];
        for(HorizontalImageScroller scroller : _horizontalImageScrollers){
            scrollXes[_horizontalImageScrollers.indexOf(scroller)] = scroller.getCurrentX();
        }
        outState.putIntArray(KEY_SCROLL_XES, scrollXes);
    }

    /**
     * Lets code that holds a plain ImageToLoad, such as getView and the item click listener, cast
     * it and read the poster's title.
     */
    private interface ToasterToLoad {
        public String getName();
    }

    private class ToasterToLoadUrl extends ImageToLoadUrl implements ToasterToLoad {
        private String _name;

        /**
         * Keeps the title next to the image url that is handed to the library's base class.
         */
        public ToasterToLoadUrl(String url, String name) {
            super(url);
            _name = name;
            _canCacheFile = true;
        }

        @Override
        public String getName() {
            return _name;
        }
    }

    private class ToasterImageToLoadHolder {
        ImageToLoad SIMON = new ToasterToLoadUrl(
                "http://images.boomsbeat.com/data/images/full/19640/game-of-thrones-season-4-jpg.jpg",
                "Alex Sample");
        ImageToLoad MATT = new ToasterToLoadUrl(
                "http://images.boomsbeat.com/data/images/full/19640/game-of-thrones-season-4-jpg.jpg",
                "Jordan Sample");
        ImageToLoad SCOTT = new ToasterToLoadUrl(
                "http://cdn3.nflximg.net/images/3093/2043093.jpg",
                "Casey Example");
        ImageToLoad DUSTIN = new ToasterToLoadUrl(
                "http://cdn3.nflximg.net/images/3093/2043093.jpg",
                "Robin Example");
    }

    /**
     * Configures the library's base adapter through its inherited fields and adds a title under
     * each image.
     */
    private class AllToastersHorizontalImageScrollerAdapter extends HorizontalImageScrollerAdapter {

        public AllToastersHorizontalImageScrollerAdapter(Context context, List<ImageToLoad> images) {
            super(context, images);

            _showImageFrame = true;
            _highlightActive = true;
            _imageLayoutResourceId = R.layout.scroller_item;
            // getDimension returns pixels as a float, and the cast truncates any fraction.
            _imageSize = (int) getResources().getDimension(R.dimen.image_size);
            _loadingImageResourceId = R.drawable.loading_image;
            _defaultImageFailedToLoadResourceId = R.drawable.failed_image;
            _frameColor = getResources().getColor(R.color.image_frame);
            // Colour used for the frame when it is off, so it is transparent then.
            _frameOffColor = getResources().getColor(android.R.color.transparent);

            // Ids inside scroller_item that the base class uses to find the image and its wrapper.
            _imageIdInLayout = R.id.image;
            _innerWrapperIdInLayout = R.id.layout_inner_wrapper;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);

            // The item layout must contain R.id.name; the title comes from the ToasterToLoad
            // behind this position.
            TextView textView = view.findViewById(R.id.name);
            textView.setText(((ToasterToLoad) getItem(position)).getName());

            // scroller shows the latest movies
            scroller.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent i = new Intent(getActivity(), PlayMovieActivity.class);
                    i.putExtra("movieid", latestids[position]);
                    startActivity(i);
                }
            });

            // scrollerlatest shows the coming soon movies
            scrollerlatest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent i = new Intent(getActivity(), PlayMovieActivity.class);
                    i.putExtra("movieid", comingids[position]);
                    startActivity(i);
                }
            });

            scrollerfavorite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent i = new Intent(getActivity(), PlayMovieActivity.class);
                    i.putExtra("movieid", browseids[position]);
                    startActivity(i);
                }
            });


            return view;
        }

    }

}
