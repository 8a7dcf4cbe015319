package com.elrifen.slab.bongomoviesapp.sqllitedb;

/**
 * One slide of the classic home's slider, as parsed from the stored ads row.
 */
public class Ads_SliderMovies_sqllite {

    private String sliderid;
    private String title;
    private String url;

    public void setSliderid(String sliderid) {
        this.sliderid = sliderid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
