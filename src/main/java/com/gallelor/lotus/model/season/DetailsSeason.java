/*
 * Gives access to the episodes list Gson filled from a season response; the list is null when the
 * JSON has no "episodes".
 */
package com.gallelor.lotus.model.season;

import java.util.ArrayList;

/**
 * A TMDB season details response; Gson fills its "episodes" list.
 */
public class DetailsSeason {
    private ArrayList<Episode> episodes;

    public ArrayList<Episode> getEpisodes() {
        return episodes;
    }
}
