/*
 * Holds six strings for one movie on the classic list screens; the adapters read them back through
 * the getters. Rating and year stay strings and are shown exactly as stored. The subclasses add no
 * fields and differ only in type.
 */
package com.elrifen.slab.bongomoviesapp.model;

/**
 * One movie of a classic list screen; the other classic movie types extend it.
 */
public class BrowseMovie {
    private String movieid;
    private String title;
    private String thumbnailUrl;
    private String rating;
    private String year;
    private String category;

    /**
     * Leaves every field null until its setter runs.
     */
    public BrowseMovie() {
    }

    /**
     * The arguments come with year before rating, which is not the field order. Swapping them at a
     * call site would show each value in the other's column.
     */
    public BrowseMovie(String movieid, String title, String thumbnailUrl, String year, String rating,
                       String category) {
        this.movieid = movieid;
        this.title = title;
        this.thumbnailUrl = thumbnailUrl;
        this.year = year;
        this.rating = rating;
        this.category = category;
    }

    public String getMovieid() {
        return movieid;
    }

    public void setMovieid(String movieid) {
        this.movieid = movieid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
