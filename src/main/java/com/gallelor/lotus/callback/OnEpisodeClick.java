package com.gallelor.lotus.callback;

import com.gallelor.lotus.model.season.Episode;

public interface OnEpisodeClick {
    void onEpisodeItemClick(int playingPos, Episode episode);

    void onWatchedClick(int playingPos, Episode episode);
}
