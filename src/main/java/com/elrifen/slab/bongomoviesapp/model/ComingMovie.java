/*
 * A BrowseMovie typed for the coming-soon list; it adds nothing to its parent.
 */
package com.elrifen.slab.bongomoviesapp.model;

public class ComingMovie extends BrowseMovie {

    public ComingMovie() {
    }

    public ComingMovie(String movieid, String title, String thumbnailUrl, String year, String rating,
            String category) {
        super(movieid, title, thumbnailUrl, year, rating, category);
    }
}
