/*
 * Callback for episode rows: a long click and a watched toggle, each with the playing position,
 * plus a list change.
 */
package com.gallelor.lotus.callback;

import com.gallelor.lotus.model.season.Episode;

public interface OnEpisodeActionListener {
    void onEpisodeLongClick(int playingPos, Episode episode);

    void onEpisodeWatchToggle(int playingPos, Episode episode);

    void onListChanged();
}
