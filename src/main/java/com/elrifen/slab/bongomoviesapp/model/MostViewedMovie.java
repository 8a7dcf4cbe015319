/*
 * A BrowseMovie typed for a most-viewed list, with only the default constructor.
 */
package com.elrifen.slab.bongomoviesapp.model;

public class MostViewedMovie extends BrowseMovie {
}
