package com.elrifen.slab.bongomoviesapp.tools;

import android.content.Context;

/**
 * A line between the rows of a RecyclerView; recyclerview-v7's own decoration does the drawing.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
