package com.elrifen.slab.bongomoviesapp.listerners;

import android.view.View;

/**
 * Callback with the tapped view and its position, using the same signature as the other
 * itemClicked listeners.
 */
public interface TopmoviesClickListener {
    //call back for top movies
    void itemClicked(View view, int position);
}
