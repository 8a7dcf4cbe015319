package com.elrifen.slab.bongomoviesapp.sqllitedb;

/**
 * One row of the latestmovies table, laid out like the browsemovie table.
 */
public class Latestmovies_sqllite extends Browsemovies_sqllite {
}
