/*
 * Stores a watched mark's id, season, episode and type, all fixed by the single constructor; a
 * movie is marked with season and episode 0.
 */
package com.gallelor.lotus.model;

/**
 * A watched mark: a movie (season and episode 0) or one episode of a show.
 */
public class Watched {
    private String id;
    private int season;
    private int episode;
    private int type;

    public Watched(String id, int season, int episode, int type) {
        this.id = id;
        this.season = season;
        this.episode = episode;
        this.type = type;
    }

}
