/*
 * The event interface of EasyVideoPlayer. Every method except onBuffering receives the player
 * itself, so one callback can serve several players.
 */
package com.gallelor.lotus.videoads;

import android.net.Uri;

/**
 * What an EasyVideoPlayer reports about its source. onRetry and onSubmit belong to retry and submit
 * controls, which the player does not show.
 */
public interface EasyVideoCallback {

    void onStarted(EasyVideoPlayer player);

    void onPaused(EasyVideoPlayer player);

    void onPreparing(EasyVideoPlayer player);

    void onPrepared(EasyVideoPlayer player);

    /**
     * The buffered share reported by MediaPlayer, as a percentage.
     */
    void onBuffering(int percent);

    /**
     * e is either the exception thrown while setting up the source or one built from a MediaPlayer
     * error code.
     */
    void onError(EasyVideoPlayer player, Exception e);

    void onCompletion(EasyVideoPlayer player);

    void onRetry(EasyVideoPlayer player, Uri source);

    void onSubmit(EasyVideoPlayer player, Uri source);
}
