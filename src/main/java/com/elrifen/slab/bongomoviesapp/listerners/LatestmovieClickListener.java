package com.elrifen.slab.bongomoviesapp.listerners;

import android.view.View;

/**
 * This shares the itemClicked signature with other listeners, so a class implementing both gets a
 * single shared method.
 */
public interface LatestmovieClickListener {
    //call back for latest movies
    void itemClicked(View view, int position);
}
