/*
 * Resolves movie and TV field pairs into one view: the title falls back to name, the year falls
 * back to first_air_date, and the type tells which set was filled.
 */
package com.gallelor.lotus.model;

import com.gallelor.lotus.commons.Constants;
import com.gallelor.lotus.preferences.MoviesPreferences;

/**
 * A TMDB movie or TV show as the search and discover results give it (Gson fills the fields by
 * their JSON names). A TV show has name and first_air_date where a movie has title and
 * release_date.
 */
public class Movies {
    private int id;
    private String title;
    private String name;
    private String release_date;
    private String first_air_date;
    private String poster_path;
    private String backdrop_path;
    private String overview;
    private boolean youtube;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title != null ? title : name;
    }

    public String getYear() {
        return release_date != null ? release_date : first_air_date;
    }

    // "2019-05-02" gives "2019".
    public String getYearSplit() {
        // Needs one of the two dates; an empty date string gives an empty year.
        return getYear().split("-")[0];
    }

    public String getPoster_path() {
        // The stored path is appended to a size prefix from Constants and then passed through
        // MoviesPreferences.url.
        return MoviesPreferences.url(Constants.POSTER_DEFAULT + poster_path);
    }

    public String getBackdrop_path() {
        return MoviesPreferences.url(Constants.COVER_DEFAULT + backdrop_path);
    }

    public String getOverview() {
        return overview;
    }

    public boolean isYoutube() {
        return youtube;
    }

    // 1 for a TV show (it has a name), 0 for a movie.
    public int getType() {
        // Decides by title alone, so a result with both title and name counts as a movie.
        return title != null ? 0 : 1;
    }
}
