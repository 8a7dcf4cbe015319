/*
 * Keeps a local SQLite copy of movie lists and ad strings. There are five tables with one shared
 * movie layout (coming soon, browse, favorites, most viewed and latest) and one table holding four
 * ad strings per row. The add methods copy a model object's getters into ContentValues and insert
 * one row. The getAll methods read every row back by column position into the *_sqllite row
 * classes or into AdsMovies. The count methods report how many rows a table holds, and the
 * doDelete methods empty a table. The add, delete and getAll methods close the database before
 * returning, while the count methods close only their cursor.
 */
package com.elrifen.slab.bongomoviesapp.sqllitedb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elrifen.slab.bongomoviesapp.model.AdsMovies;
import com.elrifen.slab.bongomoviesapp.model.BrowseMovie;
import com.elrifen.slab.bongomoviesapp.model.ComingMovie;
import com.elrifen.slab.bongomoviesapp.model.FavoriteMovie;
import com.elrifen.slab.bongomoviesapp.model.LatestMovie;
import com.elrifen.slab.bongomoviesapp.model.MostViewedMovie;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends SQLiteOpenHelper, so the database file opens lazily on the first getReadableDatabase or
 * getWritableDatabase call. onCreate or onUpgrade run at that moment when the file is new or its
 * stored version is lower than DATABASE_VERSION.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;


    // Database Name
    private static final String DATABASE_NAME = "BongoMovies_db";

    // Table names
    private static final String COMINGSOON_TB = "comingsoon";
    /**
     * These are the stored table names. Renaming one without raising DATABASE_VERSION makes
     * queries on existing installs hit a table that does not exist, because onCreate runs only
     * once per database file.
     */
    private static final String BROWSEMOVIES_TB = "browsemovie";
    private static final String FAVORITEMOVIES_TB = "favoritemovies";
    private static final String MOSTVIEWEDMOVIES_TB = "mostviwed";
    private static final String LATESTMOVIES_TB = "latestmovies";
    private static final String ADSMOVIES_TB = "adsmovies";

    // Table column names
    private static final String KEY_ID = "id";
    /**
     * Column names shared by all five movie tables. The getAll methods read columns by position,
     * not by name, so the order used in onCreate fixes the indices 0 to 6.
     */
    private static final String KEY_YEAR = "releaseyear";
    private static final String KEY_TITLE = "title";
    private static final String KEY_RATING = "rating";
    private static final String KEY_CATEGORY = "category";
    private static final String KEY_IMG = "picture";
    private static final String KEY_MOVIEID = "movieid";

    /**
     * Columns used only by the ads table, one string for each section.
     */
    private static final String KEY_SLIDEROBJ = "sliderobj";
    private static final String KEY_LATESTOBJ = "latestobj";
    private static final String KEY_BROWSEOBJ = "browseobj";
    private static final String KEY_COMINGOBJ = "comingobj";

    /**
     * Passing null selects the default cursor factory. No file is opened here; that waits until a
     * readable or writable database is requested.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // All five movie tables use this same layout: id at index 0, then movieid, title, rating,
        // category, releaseyear and picture at indices 1 to 6. INTEGER PRIMARY KEY makes id an
        // alias of SQLite's rowid, so an insert that omits id gets the next number automatically.
        String CREATE_COMING_SOON_TB = "CREATE TABLE " + COMINGSOON_TB + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_MOVIEID + " TEXT,"
                + KEY_TITLE+ " TEXT," + KEY_RATING + " TEXT,"
                + KEY_CATEGORY+ " TEXT," + KEY_YEAR + " TEXT,"
                + KEY_IMG+ " TEXT" + ")";

        String CREATE_BROWSE_MOVIES_TB = "CREATE TABLE " + BROWSEMOVIES_TB + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_MOVIEID + " TEXT,"
                + KEY_TITLE+ " TEXT," + KEY_RATING + " TEXT,"
                + KEY_CATEGORY+ " TEXT," + KEY_YEAR + " TEXT,"
                + KEY_IMG+ " TEXT" + ")";

        String CREATE_FAVORITE_MOVIES_TB = "CREATE TABLE " + FAVORITEMOVIES_TB + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_MOVIEID + " TEXT,"
                + KEY_TITLE+ " TEXT," + KEY_RATING + " TEXT,"
                + KEY_CATEGORY+ " TEXT," + KEY_YEAR + " TEXT,"
                + KEY_IMG+ " TEXT" + ")";

        String CREATE_MOSTVIEWED_MOVIES_TB = "CREATE TABLE " + MOSTVIEWEDMOVIES_TB + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_MOVIEID + " TEXT,"
                + KEY_TITLE+ " TEXT," + KEY_RATING + " TEXT,"
                + KEY_CATEGORY+ " TEXT," + KEY_YEAR + " TEXT,"
                + KEY_IMG+ " TEXT" + ")";

        String CREATE_LATEST_MOVIES_TB = "CREATE TABLE " + LATESTMOVIES_TB + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_MOVIEID + " TEXT,"
                + KEY_TITLE+ " TEXT," + KEY_RATING + " TEXT,"
                + KEY_CATEGORY+ " TEXT," + KEY_YEAR + " TEXT,"
                + KEY_IMG+ " TEXT" + ")";

        // The ads table has id at index 0, followed by the four ad strings at indices 1 to 4.
        // getAllAdsMovies reads them back in that order.
        String CREATE_ADS_MOVIES_TB = "CREATE TABLE " + ADSMOVIES_TB + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_SLIDEROBJ + " TEXT,"
                + KEY_LATESTOBJ+ " TEXT," + KEY_BROWSEOBJ + " TEXT,"
                + KEY_COMINGOBJ+ " TEXT" + ")";

        // Runs only when the database file is first created. CREATE TABLE without IF NOT EXISTS
        // would fail on an existing table, which is why onUpgrade drops every table before calling
        // back into this method.
        db.execSQL(CREATE_COMING_SOON_TB);
        db.execSQL(CREATE_BROWSE_MOVIES_TB);
        db.execSQL(CREATE_FAVORITE_MOVIES_TB);
        db.execSQL(CREATE_MOSTVIEWED_MOVIES_TB);
        db.execSQL(CREATE_LATEST_MOVIES_TB);
        db.execSQL(CREATE_ADS_MOVIES_TB);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + COMINGSOON_TB);
        // An upgrade discards every row. All six tables, favorites included, are dropped and then
        // rebuilt empty by onCreate, whatever the old and new version numbers are. IF EXISTS keeps
        // a drop from failing when a table is missing.
        db.execSQL("DROP TABLE IF EXISTS " + BROWSEMOVIES_TB);
        db.execSQL("DROP TABLE IF EXISTS " + FAVORITEMOVIES_TB);
        db.execSQL("DROP TABLE IF EXISTS " + MOSTVIEWEDMOVIES_TB);
        db.execSQL("DROP TABLE IF EXISTS " + LATESTMOVIES_TB);
        db.execSQL("DROP TABLE IF EXISTS " + ADSMOVIES_TB);

        // Create tables again
        onCreate(db);
    }

    //count number of rows in each table
    public int getBrowseCount() {
        // Counts by fetching every row and asking the cursor for its size, so the cost grows with
        // the table. An empty table yields 0. The cursor is closed, but the database connection is
        // left open.
        String countQuery = "SELECT  * FROM " + BROWSEMOVIES_TB;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Same full-scan count as getBrowseCount, applied to the favorites table.
     */
    public int getFavoriteCount() {
        String countQuery = "SELECT  * FROM " + FAVORITEMOVIES_TB;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Same full-scan count, applied to the most viewed table.
     */
    public int getMostViewedCount() {
        String countQuery = "SELECT  * FROM " + MOSTVIEWEDMOVIES_TB;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Same full-scan count, applied to the latest movies table.
     */
    public int getLatestCount() {
        String countQuery = "SELECT  * FROM " + LATESTMOVIES_TB;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Same full-scan count, applied to the coming soon table.
     */
    public int getComingCount() {
        String countQuery = "SELECT  * FROM " + COMINGSOON_TB;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Same full-scan count, applied to the ads table. Since every addAdsMovie call inserts a row,
     * this equals the number of adds made since the last clear.
     */
    public int getAdsCount() {
        String countQuery = "SELECT  * FROM " + ADSMOVIES_TB;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        return count;
    }
    //delete all tables info
    public void doDeleteBrowse(){
        // DELETE without a WHERE clause removes every row but keeps the table. id has no
        // AUTOINCREMENT, so SQLite gives a new row max(id)+1. After a clear the table is empty, so
        // the next insert gets id 1 again.
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "DELETE  FROM " + BROWSEMOVIES_TB;
        db.execSQL(selectQuery);
        // Closing here means the next call on this handler reopens the database through the
        // helper.
        db.close();
    }

    public void doDeleteFavoriteMovies(){
        // Same full clear as doDeleteBrowse, applied to the favorites table.
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "DELETE  FROM " + FAVORITEMOVIES_TB;
        db.execSQL(selectQuery);
        db.close();
    }

    public void doDeleteComingMovie(){
        // Same full clear, applied to the coming soon table.
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "DELETE  FROM " + COMINGSOON_TB;
        db.execSQL(selectQuery);
        db.close();
    }

    public void doDeleteMostViewedMovie(){
        // Same full clear, applied to the most viewed table.
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "DELETE  FROM " + MOSTVIEWEDMOVIES_TB;
        db.execSQL(selectQuery);
        db.close();
    }

    public void doDeleteLatestMovie(){
        // Same full clear, applied to the latest movies table.
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "DELETE  FROM " + LATESTMOVIES_TB;
        db.execSQL(selectQuery);
        db.close();
    }

    public void doDeleteAdsMovie(){
        // Same full clear, applied to the ads table. getAllAdsMovies then returns an empty list
        // until addAdsMovie is called again.
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "DELETE  FROM " + ADSMOVIES_TB;
        db.execSQL(selectQuery);
        db.close();
    }

    /**
     * CRUD Operations
     * */
    // Adding new Coming soon
    public void addComingMovie(ComingMovie comingsoon) {
        // Copies the movie's fields into a new row. id is left out, so SQLite assigns it. Nothing
        // checks movieid against existing rows, so adding the same movie twice stores two rows.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_MOVIEID, comingsoon.getMovieid());
        values.put(KEY_TITLE, comingsoon.getTitle());
        values.put(KEY_RATING, comingsoon.getRating());
        values.put(KEY_CATEGORY, comingsoon.getCategory());
        values.put(KEY_YEAR, comingsoon.getYear());
        // The model's thumbnail URL goes into the picture column, and getAllComingMovie returns it
        // as pictureurl.
        values.put(KEY_IMG, comingsoon.getThumbnailUrl());

        // Inserting Row
        db.insert(COMINGSOON_TB, null, values);
        db.close(); // Closing database connection
    }
    // Adding new Favorite movie
    public void addFavoriteMovie(FavoriteMovie favoriteMovie) {
        // Uses the same field-to-column mapping as addComingMovie, but writes to favoritemovies.
        // The table has no unique column, so a second add of one movie leaves a duplicate that
        // getAllFavoriteMovie returns twice.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_MOVIEID, favoriteMovie.getMovieid());
        values.put(KEY_TITLE, favoriteMovie.getTitle());
        values.put(KEY_RATING, favoriteMovie.getRating());
        values.put(KEY_CATEGORY, favoriteMovie.getCategory());
        values.put(KEY_YEAR, favoriteMovie.getYear());
        values.put(KEY_IMG, favoriteMovie.getThumbnailUrl());
        // Inserting Row
        db.insert(FAVORITEMOVIES_TB, null, values);
        db.close(); // Closing database connection
    }
    // Adding new Browsemovie
    public void addBrowseMovie(BrowseMovie browsemovies) {
        // Uses the same mapping to insert one row into the browse table.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_MOVIEID, browsemovies.getMovieid());
        values.put(KEY_TITLE, browsemovies.getTitle());
        values.put(KEY_RATING, browsemovies.getRating());
        values.put(KEY_CATEGORY, browsemovies.getCategory());
        values.put(KEY_YEAR, browsemovies.getYear());
        values.put(KEY_IMG, browsemovies.getThumbnailUrl());

        // Inserting Row
        db.insert(BROWSEMOVIES_TB, null, values);
        db.close(); // Closing database connection
    }

    // Adding new Most viewed movie
    public void addMostViewedMovie(MostViewedMovie mostViewedMovie) {
        // Uses the same mapping to insert one row into the most viewed table.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_MOVIEID, mostViewedMovie.getMovieid());
        values.put(KEY_TITLE, mostViewedMovie.getTitle());
        values.put(KEY_RATING, mostViewedMovie.getRating());
        values.put(KEY_CATEGORY, mostViewedMovie.getCategory());
        values.put(KEY_YEAR, mostViewedMovie.getYear());
        values.put(KEY_IMG, mostViewedMovie.getThumbnailUrl());

        // Inserting Row
        db.insert(MOSTVIEWEDMOVIES_TB, null, values);
        db.close(); // Closing database connection
    }

    // Adding new Latest movie
    public void addLatestMovie(LatestMovie latestMovie) {
        // Uses the same mapping to insert one row into the latest movies table.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_MOVIEID, latestMovie.getMovieid());
        values.put(KEY_TITLE, latestMovie.getTitle());
        values.put(KEY_RATING, latestMovie.getRating());
        values.put(KEY_CATEGORY, latestMovie.getCategory());
        values.put(KEY_YEAR, latestMovie.getYear());
        values.put(KEY_IMG, latestMovie.getThumbnailUrl());

        // Inserting Row
        db.insert(LATESTMOVIES_TB, null, values);
        db.close(); // Closing database connection
    }

    // Adding new AdsMovies
    public void addAdsMovie(AdsMovies adsMovies) {
        // Stores the four ad strings as one new row. Each call adds a row, so getAllAdsMovies
        // returns one AdsMovies for every call made since the last doDeleteAdsMovie.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The pairing of getter to column here must match the read indices in getAllAdsMovies:
        // slider at 1, latest at 2, browse at 3 and coming soon at 4.
        values.put(KEY_SLIDEROBJ, adsMovies.getSlider());
        values.put(KEY_LATESTOBJ, adsMovies.getLatestmovies());
        values.put(KEY_BROWSEOBJ, adsMovies.getBrowsemovies());
        values.put(KEY_COMINGOBJ, adsMovies.getComingsoon());

        // Inserting Row
        db.insert(ADSMOVIES_TB, null, values);
        db.close(); // Closing database connection
    }

    // Getting All Coming soon
    public List<Comingsoon_sqllite> getAllComingMovie() {
        // Builds a new list each call. When the table has no rows, moveToFirst returns false and
        // the loop never runs, so the result is an empty list rather than null.
        List<Comingsoon_sqllite> movieList = new ArrayList<Comingsoon_sqllite>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + COMINGSOON_TB;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Comingsoon_sqllite comingsoon = new Comingsoon_sqllite();
                // Indices follow the CREATE TABLE order. For a row whose id is 3 and whose picture
                // column holds p, getInt(0) gives 3 and getString(6) gives p. Rating and category
                // come back as the text that was stored.
                comingsoon.setId(cursor.getInt(0));
                comingsoon.setMovieid(cursor.getString(1));
                comingsoon.setTitle(cursor.getString(2));
                comingsoon.setRating(cursor.getString(3));
                comingsoon.setCategory(cursor.getString(4));
                comingsoon.setRelaseyear(cursor.getString(5));
                comingsoon.setPictureurl(cursor.getString(6));

                // Adding movie to list
                movieList.add(comingsoon);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the database because it reads through that connection.
        cursor.close();
        // close database connection
        db.close();
        // return movies list
        return movieList;
    }

    // Getting All Favorite Movies
    public List<Favoritemovies_sqllite> getAllFavoriteMovie() {
        // Reads favorites the same way getAllComingMovie reads its table, one
        // Favoritemovies_sqllite per row. The result is an empty list when no favorites are
        // stored.
        List<Favoritemovies_sqllite> movieList = new ArrayList<Favoritemovies_sqllite>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + FAVORITEMOVIES_TB;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Favoritemovies_sqllite favoritemovies = new Favoritemovies_sqllite();
                favoritemovies.setId(cursor.getInt(0));
                favoritemovies.setMovieid(cursor.getString(1));
                favoritemovies.setTitle(cursor.getString(2));
                favoritemovies.setRating(cursor.getString(3));
                favoritemovies.setCategory(cursor.getString(4));
                favoritemovies.setRelaseyear(cursor.getString(5));
                favoritemovies.setPictureurl(cursor.getString(6));
                // Adding movie to list
                movieList.add(favoritemovies);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // close database connection
        db.close();
        // return movies list
        return movieList;
    }

    // Getting All Browse Movies
    public List<Browsemovies_sqllite> getAllBrowseMovies() {
        // Reads the browse table row by row into Browsemovies_sqllite objects, using the same
        // column indices 0 to 6.
        List<Browsemovies_sqllite> movieList = new ArrayList<Browsemovies_sqllite>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + BROWSEMOVIES_TB;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Browsemovies_sqllite browsemovies = new Browsemovies_sqllite();
                browsemovies.setId(cursor.getInt(0));
                browsemovies.setMovieid(cursor.getString(1));
                browsemovies.setTitle(cursor.getString(2));
                browsemovies.setRating(cursor.getString(3));
                browsemovies.setCategory(cursor.getString(4));
                browsemovies.setRelaseyear(cursor.getString(5));
                browsemovies.setPictureurl(cursor.getString(6));

                // Adding movie to list
                movieList.add(browsemovies);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // close database connection
        db.close();
        // return movies list
        return movieList;
    }

    // Getting All Most Viewed Movies
    public List<Mostviewed_sqllite> getAllMostViewedMovies() {
        // Reads the most viewed table row by row into Mostviewed_sqllite objects, using the same
        // column indices 0 to 6.
        List<Mostviewed_sqllite> movieList = new ArrayList<Mostviewed_sqllite>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + MOSTVIEWEDMOVIES_TB;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Mostviewed_sqllite mostviewedSqllite = new Mostviewed_sqllite();
                mostviewedSqllite.setId(cursor.getInt(0));
                mostviewedSqllite.setMovieid(cursor.getString(1));
                mostviewedSqllite.setTitle(cursor.getString(2));
                mostviewedSqllite.setRating(cursor.getString(3));
                mostviewedSqllite.setCategory(cursor.getString(4));
                mostviewedSqllite.setRelaseyear(cursor.getString(5));
                mostviewedSqllite.setPictureurl(cursor.getString(6));

                // Adding movie to list
                movieList.add(mostviewedSqllite);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // close database connection
        db.close();
        // return movies list
        return movieList;
    }

    //Getting all Latest movies
    public List<Latestmovies_sqllite> getAllLatestMovies() {
        // Reads the latest movies table row by row into Latestmovies_sqllite objects, using the
        // same column indices 0 to 6.
        List<Latestmovies_sqllite> movieList = new ArrayList<Latestmovies_sqllite>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + LATESTMOVIES_TB;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Latestmovies_sqllite latestmoviesSqllite = new Latestmovies_sqllite();
                latestmoviesSqllite.setId(cursor.getInt(0));
                latestmoviesSqllite.setMovieid(cursor.getString(1));
                latestmoviesSqllite.setTitle(cursor.getString(2));
                latestmoviesSqllite.setRating(cursor.getString(3));
                latestmoviesSqllite.setCategory(cursor.getString(4));
                latestmoviesSqllite.setRelaseyear(cursor.getString(5));
                latestmoviesSqllite.setPictureurl(cursor.getString(6));

                // Adding movie to list
                movieList.add(latestmoviesSqllite);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // close database connection
        db.close();
        // return movies list
        return movieList;
    }

    // Getting all Ads Movies
    public List<AdsMovies> getAllAdsMovies() {
        // Returns one AdsMovies per stored row, or an empty list when the ads table is empty.
        List<AdsMovies> movieList = new ArrayList<AdsMovies>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + ADSMOVIES_TB;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                AdsMovies adsMovies = new AdsMovies();
                // Column 0, the row id, is not read because AdsMovies has no id field. Indices 1
                // to 4 follow the order in which addAdsMovie writes the columns.
                adsMovies.setSlider(cursor.getString(1));
                adsMovies.setLatestmovies(cursor.getString(2));
                adsMovies.setBrowsemovies(cursor.getString(3));
                adsMovies.setComingsoon(cursor.getString(4));

                // Adding ads entry to list
                movieList.add(adsMovies);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // close database connection
        db.close();
        // return movies list
        return movieList;
    }

}
