/*
 * Lists ComingMovie items with the shared classic row; only the accepted element type differs.
 */
package com.elrifen.slab.bongomoviesapp.adapter;

import android.app.Activity;

import com.elrifen.slab.bongomoviesapp.model.ComingMovie;

import java.util.List;

public class ComingSoonListAdapter extends BrowseListAdapter {

    public ComingSoonListAdapter(Activity activity, List<ComingMovie> movieItems) {
        super(activity, movieItems);
    }
}
