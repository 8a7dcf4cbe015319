/*
 * A BrowseMovie typed for the classic latest list; it adds nothing to its parent.
 */
package com.elrifen.slab.bongomoviesapp.model;

public class LatestMovie extends BrowseMovie {

    public LatestMovie() {
    }

    public LatestMovie(String movieid, String title, String thumbnailUrl, String year, String rating,
            String category) {
        super(movieid, title, thumbnailUrl, year, rating, category);
    }
}
