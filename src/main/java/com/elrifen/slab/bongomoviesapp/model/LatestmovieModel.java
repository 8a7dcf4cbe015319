/*
 * Holds nine strings for one movie on the newer screens. There is no constructor taking values, so
 * each field is set through its own setter after the object is created. LatestmovieAdapter reads
 * the image URL, name, categories, rating and release date. Every value stays a string, so views
 * and dates are shown exactly as stored.
 */
package com.elrifen.slab.bongomoviesapp.model;

/**
 * One movie of the newer screens; HomeLatestModel and HomeTrendingModel extend it.
 */
public class LatestmovieModel {
    /**
     * Every field stays null until its setter runs, and the adapter passes any null straight on to
     * Picasso and setText.
     */
    private String movieid;
    private String moviename;
    private String categories;
    private String imageUrl;
    private String moviedesc;
    private String uploaddate;
    private String releasedate;
    private String rating;
    /**
     * A string, not a number, so it is neither counted nor checked here.
     */
    private String views;

    public String getMovieid() {
        return movieid;
    }

    public void setMovieid(String movieid) {
        this.movieid = movieid;
    }

    public String getMoviename() {
        return moviename;
    }

    public void setMoviename(String moviename) {
        this.moviename = moviename;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMoviedesc() {
        return moviedesc;
    }

    public void setMoviedesc(String moviedesc) {
        this.moviedesc = moviedesc;
    }

    public String getUploaddate() {
        return uploaddate;
    }

    public void setUploaddate(String uploaddate) {
        this.uploaddate = uploaddate;
    }

    public String getReleasedate() {
        return releasedate;
    }

    public void setReleasedate(String releasedate) {
        this.releasedate = releasedate;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }
}
