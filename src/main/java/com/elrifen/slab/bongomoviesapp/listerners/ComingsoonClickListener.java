package com.elrifen.slab.bongomoviesapp.listerners;

import android.view.View;

/**
 * Implementers receive the tapped view and the position of its item in the list.
 */
public interface ComingsoonClickListener {
    //call back for coming soon
    void itemClicked(View view, int position);
}
