/*
 * Lists FavoriteMovie items with the shared classic row; only the accepted element type differs.
 */
package com.elrifen.slab.bongomoviesapp.adapter;

import android.app.Activity;

import com.elrifen.slab.bongomoviesapp.model.FavoriteMovie;

import java.util.List;

public class FavoriteListAdapter extends BrowseListAdapter {

    public FavoriteListAdapter(Activity activity, List<FavoriteMovie> movieItems) {
        super(activity, movieItems);
    }
}
