/*
 * Holds the four strings of one row in the ads table, one for each section: slider, latest movies,
 * browse movies and coming soon. DatabaseHandler fills an instance through the setters when
 * reading rows, and reads it through the getters when inserting a row.
 */
package com.elrifen.slab.bongomoviesapp.model;

public class AdsMovies {
    String slider;
    String comingsoon;
    String latestmovies;
    String browsemovies;

    public AdsMovies() {
    }

    /**
     * Arguments come in the ads table's column order, not the field order, so new AdsMovies(s, l,
     * b, c) sets latestmovies to l and comingsoon to c.
     */
    public AdsMovies(String slider, String latestmovies, String browsemovies, String comingsoon) {

        this.slider = slider;
        this.comingsoon = comingsoon;
        this.latestmovies = latestmovies;
        this.browsemovies = browsemovies;
    }

    public String getSlider() {
        return slider;
    }

    public void setSlider(String slider) {
        this.slider = slider;
    }

    public String getBrowsemovies() {
        return browsemovies;
    }

    public void setBrowsemovies(String browsemovies) {
        this.browsemovies = browsemovies;
    }

    public String getLatestmovies() {
        return latestmovies;
    }

    public void setLatestmovies(String latestmovies) {
        this.latestmovies = latestmovies;
    }

    public String getComingsoon() {
        return comingsoon;
    }

    public void setComingsoon(String comingsoon) {
        this.comingsoon = comingsoon;
    }
}
