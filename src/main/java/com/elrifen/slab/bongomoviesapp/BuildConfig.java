package com.elrifen.slab.bongomoviesapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.elrifen.slab.bongomoviesapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "2.0";
  public static final String COMING_MOVIES_URL = "http://streamhub.example/BongoMovies/upcoming_movies.php";
  public static final String HOME_MOVIES_URL = "http://streamhub.example/BongoMovies/home_page.php";
  public static final String LATEST_MOVIES_URL = "http://streamhub.example/BongoMovies/latest_movies.php";
  public static final String TOP_MOVIES_URL = "http://streamhub.example/BongoMovies/toprated_movies.php";
  public static final String TRENDING_MOVIES_URL = "http://streamhub.example/BongoMovies/trending_movies.php";
  public static final String VIEWSMOVIES_URL = "http://streamhub.example/BongoMovies/get_videodetails.php";
}
