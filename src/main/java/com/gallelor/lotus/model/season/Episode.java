/*
 * Combines TMDB episode fields read by Gson with playback state the app adds afterwards through
 * setters: the watched and recent flags, the total duration and the position reached. getThumb
 * builds the still image address, and getPercent turns the two durations into a progress value.
 */
package com.gallelor.lotus.model.season;

import com.gallelor.lotus.commons.Constants;
import com.gallelor.lotus.preferences.MoviesPreferences;

/**
 * An episode from a TMDB season's "episodes" list (Gson fills the JSON fields). watched, recent
 * and the two durations are the app's own state, set from its database after loading.
 */
public class Episode {
    private long id;
    private String name;
    private String overview;
    private String air_date;
    private int episode_number;
    private int season_number;
    private String still_path;
    private boolean watched;
    private boolean recent;
    private long duration;
    private long mCurrentDuration;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOverview() {
        return overview;
    }

    public String getAir_date() {
        return air_date;
    }

    public int getEpisode_number() {
        return episode_number;
    }

    public int getSeason_number() {
        return season_number;
    }

    /**
     * Appends still_path to Constants.COVER_DEFAULT and passes the result to MoviesPreferences.url
     * on every call.
     */
    public String getThumb() {
        return MoviesPreferences.url(Constants.COVER_DEFAULT + still_path);
    }

    public boolean isWatched() {
        return watched;
    }

    public void setWatched(boolean watched) {
        this.watched = watched;
    }

    public boolean isRecent() {
        return recent;
    }

    public void setRecent(boolean recent) {
        this.recent = recent;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setmCurrentDuration(long mCurrentDuration) {
        this.mCurrentDuration = mCurrentDuration;
    }

    // How far the episode was played, 0 to 100.
    public int getPercent() {
        // A duration of 0, meaning not yet set, returns 0 instead of dividing by zero. Otherwise
        // 1,200,000 played of 2,400,000 gives 1,200,000 * 100 / 2,400,000 = 50; the long division
        // drops any fraction before the cast to int.
        return duration > 0 ? (int) (mCurrentDuration * 100 / duration) : 0;
    }
}
