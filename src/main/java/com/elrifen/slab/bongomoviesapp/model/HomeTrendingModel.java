/*
 * A LatestmovieModel typed for the home trending row.
 */
package com.elrifen.slab.bongomoviesapp.model;

public class HomeTrendingModel extends LatestmovieModel {
}
