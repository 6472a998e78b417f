/*
 * Holds one watch-list row: the title's id, name, year, description, thumbnail and backdrop, its
 * Trakt type with season and episode numbers, and a selected flag. Every field is a plain value
 * behind an accessor, and nothing is validated or derived from another field.
 */
package com.gallelor.lotus.model;

/**
 * A watch-list entry. trakt_type is 0 for a movie, 1 for a show, 2 for a season and 3 for an
 * episode (the last two only come from Trakt); selected marks it in select mode.
 */
public class WatchList {
    private String movieID;
    private String movieName;
    private String movieThumb;
    private String movieYear;
    private String movieDes;
    private String backdrop;
    /**
     * Kept as the int it is given; the setter stores any value without checking it against the
     * four listed types.
     */
    private int trakt_type;
    private int season_number;
    private int episode_number;
    private boolean selected;

    public String getMovieID() {
        return movieID;
    }

    public void setMovieID(String movieID) {
        this.movieID = movieID;
    }

    public String getMovieName() {
        return movieName;
    }

    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }

    public String getMovieThumb() {
        return movieThumb;
    }

    public void setMovieThumb(String movieThumb) {
        this.movieThumb = movieThumb;
    }

    public String getMovieYear() {
        return movieYear;
    }

    public void setMovieYear(String movieYear) {
        this.movieYear = movieYear;
    }

    public String getMovieDes() {
        return movieDes;
    }

    public void setMovieDes(String movieDes) {
        this.movieDes = movieDes;
    }

    public String getBackdrop() {
        return backdrop;
    }

    public void setBackdrop(String backdrop) {
        this.backdrop = backdrop;
    }

    public int getTrakt_type() {
        return trakt_type;
    }

    public void setTrakt_type(int trakt_type) {
        this.trakt_type = trakt_type;
    }

    public int getSeason_number() {
        return season_number;
    }

    public int getEpisode_number() {
        return episode_number;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Changes only this object, so a list that shows the mark has to be redrawn before it becomes
     * visible.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
