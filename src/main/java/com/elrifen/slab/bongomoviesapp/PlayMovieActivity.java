package com.elrifen.slab.bongomoviesapp;

/**
 * The play screen as the classic screens name it; they hand on the movieid alone.
 */
public class PlayMovieActivity extends PlayMoviesActivity {
}
