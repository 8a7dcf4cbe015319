/*
 * Checks DatabaseHandler's movie tables in one loop. For each row of TABLES it adds two movies,
 * reads them back as pipe-joined rows, counts, deletes and counts again, calling each method by
 * name through reflection. A second test does the same for the single ads row and its four string
 * fields.
 */
package com.elrifen.slab.bongomoviesapp;

import static org.junit.Assert.assertEquals;

import com.elrifen.slab.bongomoviesapp.model.AdsMovies;
import com.elrifen.slab.bongomoviesapp.model.BrowseMovie;
import com.elrifen.slab.bongomoviesapp.model.ComingMovie;
import com.elrifen.slab.bongomoviesapp.model.FavoriteMovie;
import com.elrifen.slab.bongomoviesapp.model.LatestMovie;
import com.elrifen.slab.bongomoviesapp.model.MostViewedMovie;
import com.elrifen.slab.bongomoviesapp.sqllitedb.DatabaseHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {
    private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    /** Each movie table: its movie type and its add, getAll, count and delete methods. */
    private static final Object[][] TABLES = {
        {BrowseMovie.class, "addBrowseMovie", "getAllBrowseMovies", "getBrowseCount", "doDeleteBrowse"},
        {FavoriteMovie.class, "addFavoriteMovie", "getAllFavoriteMovie", "getFavoriteCount", "doDeleteFavoriteMovies"},
        {ComingMovie.class, "addComingMovie", "getAllComingMovie", "getComingCount", "doDeleteComingMovie"},
        {MostViewedMovie.class, "addMostViewedMovie", "getAllMostViewedMovies", "getMostViewedCount", "doDeleteMostViewedMovie"},
        {LatestMovie.class, "addLatestMovie", "getAllLatestMovies", "getLatestCount", "doDeleteLatestMovie"},
    };

    /**
     * Takes the first public method whose name matches, whatever its parameters, so a name in
     * TABLES must not be overloaded. The name is an Object only because TABLES holds Objects.
     */
    private Object call(Object name, Object... args) throws Exception {
        for (java.lang.reflect.Method method : DatabaseHandler.class.getMethods()) {
            if (method.getName().equals(name)) {
                return method.invoke(db, args);
            }
        }
        throw new NoSuchMethodException(name.toString());
    }

    /** A read-back row as "id|movieid|title|rating|category|releaseyear|picture". */
    private static String row(Object read) throws Exception {
        StringBuilder out = new StringBuilder();
        for (String getter : new String[] {"getId", "getMovieid", "getTitle", "getRating", "getCategory", "getRelaseyear", "getPictureurl"}) {
            // Only the id has no leading "|". append(Object) writes a null getter result as
            // "null", which would then show in the compared string.
            out.append(getter.equals("getId") ? "" : "|").append(read.getClass().getMethod(getter).invoke(read));
        }
        return out.toString();
    }

    @Test
    public void eachMovieTableReadsBackItsRowsInColumnOrderCountsAndClears() throws Exception {
        for (Object[] table : TABLES) {
            for (int i = 1; i <= 2; i++) {
                // Every model class is built with its no-argument constructor and cast to
                // BrowseMovie, so each must be BrowseMovie or a subtype of it.
                BrowseMovie movie = (BrowseMovie) ((Class<?>) table[0]).getDeclaredConstructor().newInstance();
                movie.setMovieid("m" + i);
                movie.setTitle("Title " + i);
                // The thumbnail and year set here are read back through getPictureurl and
                // getRelaseyear.
                movie.setThumbnailUrl("http://img.example/" + i + ".jpg");
                movie.setYear("201" + i);
                movie.setRating("7." + i);
                movie.setCategory("Genre " + i);
                call(table[1], movie);
            }
            List<String> rows = new ArrayList<>();
            for (Object read : (List<?>) call(table[2])) {
                rows.add(row(read));
            }
            // For i = 1 the row is id 1, "m1", "Title 1", rating "7.1", "Genre 1", year "2011" and
            // the picture address, and ids 1 and 2 follow insert order within each table. The
            // message names the getAll method, so a failure shows its table.
            assertEquals(table[2].toString(), "[1|m1|Title 1|7.1|Genre 1|2011|http://img.example/1.jpg, "
                    + "2|m2|Title 2|7.2|Genre 2|2012|http://img.example/2.jpg]", rows.toString());
            // The count comes back as an Object, so 2 is boxed and compared by equals, which
            // passes only for an Integer result.
            assertEquals(2, call(table[3]));
            call(table[4]);
            assertEquals(0, call(table[3]));
            assertEquals(0, ((List<?>) call(table[2])).size());
        }
    }

    @Test
    public void theAdsRowKeepsEachStringInItsOwnField() {
        db.addAdsMovie(new AdsMovies("slider", "latest", "browse", "coming"));
        AdsMovies read = db.getAllAdsMovies().get(0);
        // Four distinct strings joined in getter order show that no field took another's value.
        assertEquals("slider latest browse coming",
                read.getSlider() + " " + read.getLatestmovies() + " " + read.getBrowsemovies() + " " + read.getComingsoon());
        assertEquals(1, db.getAdsCount());
        db.doDeleteAdsMovie();
        assertEquals(0, db.getAdsCount());
    }
}
