/*
 * A LatestmovieModel typed for the home latest row.
 */
package com.elrifen.slab.bongomoviesapp.model;

public class HomeLatestModel extends LatestmovieModel {
}
