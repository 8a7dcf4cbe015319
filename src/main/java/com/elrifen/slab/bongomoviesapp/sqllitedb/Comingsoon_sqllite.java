/*
 * Plain row object for one record of the coming soon table, with the same seven fields as the
 * other movie row classes. DatabaseHandler.getAllComingMovie creates each instance empty and fills
 * it through the setters, reading columns 0 to 6 in turn. The id is an Integer so that it can stay
 * null before a row is stored.
 */
package com.elrifen.slab.bongomoviesapp.sqllitedb;

public class Comingsoon_sqllite {

    /**
     * Set from column 0 by getAllComingMovie. It remains null for objects made with the
     * six-argument constructor.
     */
    private Integer id;
    private String movieid;
    private String title;
    private String rating;
    private String category;
    private String relaseyear;
    private String pictureurl;


    // Empty constructor
    public Comingsoon_sqllite(){

    }
    // constructor
    public Comingsoon_sqllite(String _movieid,String _title, String _rating, String _category, String _releaseyear, String _picurl){

        // The assignments run in a different order from the parameter list, but each field still
        // gets its matching argument. The result equals the seven-argument form with a null id.
        this.title = _title;
        this.rating = _rating;
        this.category = _category;
        this.relaseyear = _releaseyear;
        this.pictureurl = _picurl;
        this.movieid = _movieid;

    }

    // constructor
    public Comingsoon_sqllite(Integer _id,String _movieid,String _title, String _rating, String _category, String _releaseyear, String _picurl){
        this.id = _id;
        this.movieid = _movieid;
        this.title = _title;
        this.rating = _rating;
        this.category = _category;
        this.relaseyear = _releaseyear;
        this.pictureurl = _picurl;

    }
    public Integer getId() {
        return id;
    }
    public void setId(Integer id) {
        this.id = id;
    }

    public String getRelaseyear() {
        return relaseyear;
    }
    public void setRelaseyear(String relaseyear) {
        this.relaseyear = relaseyear;
    }


    public String getCategory() {
        return category;
    }
    public void setCategory(String category) {
        this.category = category;
    }


    public String getRating() {
        return rating;
    }
    public void setRating(String rating) {
        this.rating = rating;
    }


    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getPictureurl() {
        return pictureurl;
    }
    public void setPictureurl(String pictureurl) {
        this.pictureurl = pictureurl;
    }


    public String getMovieid() {
        return movieid;
    }

    public void setMovieid(String movieid) {
        this.movieid = movieid;
    }
}
