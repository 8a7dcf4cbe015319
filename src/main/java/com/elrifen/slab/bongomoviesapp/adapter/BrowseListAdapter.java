/*
 * Fills ListView rows from a list of BrowseMovie or any subclass, which the caller still owns.
 * getView reuses a recycled row when one is given and otherwise inflates list_row. It then loads
 * the thumbnail with Picasso and sets title, rating, year and category as plain strings. The
 * subclasses only narrow the element type that their constructor accepts.
 */
package com.elrifen.slab.bongomoviesapp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrifen.slab.bongomoviesapp.R;
import com.elrifen.slab.bongomoviesapp.model.BrowseMovie;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Rows of a classic list screen over the fragment's own movie list; the other list adapters
 * extend it.
 */
public class BrowseListAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * The wildcard lets lists of LatestMovie, ComingMovie or FavoriteMovie be passed in. The list
     * is only read here, and getCount reads its size on every call.
     */
    private List<? extends BrowseMovie> movieItems;

    public BrowseListAdapter(Activity activity, List<? extends BrowseMovie> movieItems) {
        this.activity = activity;
        this.movieItems = movieItems;
    }

    @Override
    public int getCount() {
        return movieItems.size();
    }

    @Override
    public Object getItem(int position) {
        return movieItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids follow the list order rather than the movie.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds the list_row views, so it is refilled instead of inflated
        // again.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_row, parent, false);
        }
        BrowseMovie movie = movieItems.get(position);

        // A reused row shows loading_image until this movie's thumbnail arrives, and failed_image
        // if the load fails.
        Picasso.with(activity).load(movie.getThumbnailUrl()).placeholder(R.drawable.loading_image)
                .error(R.drawable.failed_image).into((ImageView) convertView.findViewById(R.id.thumbnail));
        ((TextView) convertView.findViewById(R.id.title)).setText(movie.getTitle());
        ((TextView) convertView.findViewById(R.id.rating)).setText(movie.getRating());
        ((TextView) convertView.findViewById(R.id.year)).setText(movie.getYear());
        ((TextView) convertView.findViewById(R.id.category)).setText(movie.getCategory());
        return convertView;
    }
}
