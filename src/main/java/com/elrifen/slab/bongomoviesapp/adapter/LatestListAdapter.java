/*
 * Lists LatestMovie items with the shared classic row; only the accepted element type differs.
 */
package com.elrifen.slab.bongomoviesapp.adapter;

import android.app.Activity;

import com.elrifen.slab.bongomoviesapp.model.LatestMovie;

import java.util.List;

public class LatestListAdapter extends BrowseListAdapter {

    public LatestListAdapter(Activity activity, List<LatestMovie> movieItems) {
        super(activity, movieItems);
    }
}
