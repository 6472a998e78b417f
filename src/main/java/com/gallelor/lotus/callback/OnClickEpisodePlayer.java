/*
 * Click listener that passes only the position of the tapped episode item.
 */
package com.gallelor.lotus.callback;

public interface OnClickEpisodePlayer {
    void onClickEpisode(int position);
}
