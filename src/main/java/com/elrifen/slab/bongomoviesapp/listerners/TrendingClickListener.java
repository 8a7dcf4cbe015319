package com.elrifen.slab.bongomoviesapp.listerners;

import android.view.View;

/**
 * Receives the tapped view and its position; the signature matches the other itemClicked
 * listeners.
 */
public interface TrendingClickListener {
    //call back for trending
    void itemClicked(View view, int position);
}
