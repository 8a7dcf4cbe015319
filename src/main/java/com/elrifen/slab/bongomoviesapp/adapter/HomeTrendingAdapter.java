/*
 * Shows HomeTrendingModel items in the row_home_movie layout, which has no category, rating or
 * release fields, so the base adapter fills in just the poster and name. Clicks are sent to a
 * HomeTrendingClickListener's itemClickedtrend instead of the base listener.
 */
package com.elrifen.slab.bongomoviesapp.adapter;

import android.content.Context;
import android.view.View;

import com.elrifen.slab.bongomoviesapp.R;
import com.elrifen.slab.bongomoviesapp.listerners.HomeTrendingClickListener;
import com.elrifen.slab.bongomoviesapp.model.HomeTrendingModel;

import java.util.ArrayList;

/**
 * A home row: the poster and the name.
 */
public class HomeTrendingAdapter extends LatestmovieAdapter {
    private HomeTrendingClickListener clickListener;

    public HomeTrendingAdapter(Context context, ArrayList<HomeTrendingModel> list) {
        super(context, list, R.layout.row_home_movie);
    }

    /**
     * This is an overload, not an override: it takes its own listener type, and the base setter's
     * listener is never used for this adapter's clicks.
     */
    public void setClickListener(HomeTrendingClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void onItemClicked(View view, int position) {
        // This listener must be set before a row is tapped.
        clickListener.itemClickedtrend(view, position);
    }
}
