/*
 * Static helpers that keep string values under keys in one private SharedPreferences file. Each
 * call opens the store again from the given context. isInPref tells whether a key was ever saved,
 * which separates a stored empty answer from no answer at all.
 */
package com.elrifen.slab.bongomoviesapp.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the newer screens' server answers in one SharedPreferences store.
 */
public class PrefUtils {

    /**
     * All keys share this one file, so two callers using the same key overwrite each other.
     */
    private static final String PREFS_NAME = "bongomovies_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isInPref(Context context, String key) {
        return prefs(context).contains(key);
    }

    /**
     * Returns defaultValue when the key is absent.
     */
    public static String getFromPrefs(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void saveToPrefs(Context context, String key, String value) {
        // apply() updates the in-memory store at once, so a following read sees the value, and
        // writes it to disk in the background.
        prefs(context).edit().putString(key, value).apply();
    }
}
