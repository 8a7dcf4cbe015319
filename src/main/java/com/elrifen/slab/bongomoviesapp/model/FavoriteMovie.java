/*
 * A BrowseMovie typed for the favorites list; it adds nothing to its parent.
 */
package com.elrifen.slab.bongomoviesapp.model;

public class FavoriteMovie extends BrowseMovie {

    public FavoriteMovie() {
    }

    public FavoriteMovie(String movieid, String title, String thumbnailUrl, String year, String rating,
            String category) {
        super(movieid, title, thumbnailUrl, year, rating, category);
    }
}
