package com.elrifen.slab.bongomoviesapp.sqllitedb;

/**
 * One row of the mostviwed table, laid out like the browsemovie table.
 */
public class Mostviewed_sqllite extends Browsemovies_sqllite {
}
