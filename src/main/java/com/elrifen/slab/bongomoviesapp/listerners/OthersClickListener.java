package com.elrifen.slab.bongomoviesapp.listerners;

import android.view.View;

/**
 * This has the same itemClicked(View, int) as several listeners, so an implementer of more than
 * one cannot tell which list fired.
 */
public interface OthersClickListener {
    //call back for others
    void itemClicked(View view, int position);
}
