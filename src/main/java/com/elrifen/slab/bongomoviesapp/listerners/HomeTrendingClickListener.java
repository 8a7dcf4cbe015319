/*
 * Click callback that receives the tapped view and an int position.
 */
package com.elrifen.slab.bongomoviesapp.listerners;

import android.view.View;

public interface HomeTrendingClickListener {
    void itemClickedtrend(View view, int position);
}
