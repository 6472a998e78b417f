/*
 * Wraps one MediaPlayer inside a SurfaceView. start() creates the player lazily and prepares it
 * asynchronously. onPrepared marks it ready and, with auto play on, calls start() again, which now
 * takes the playing branch. The surface is tracked through the SurfaceHolder callbacks and
 * attached to the player whenever both exist. release() discards the player, so the next start()
 * builds a new one. setCallback must come before start(), since every event calls the callback
 * without a null check.
 */
package com.gallelor.lotus.videoads;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * A video view: plays its source with a MediaPlayer on this surface and reports preparing,
 * prepared, started, paused, buffering, completion and errors to its callback. start() prepares
 * the source first; with auto play (the default) a prepared source starts playing at once.
 */
public class EasyVideoPlayer extends SurfaceView implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private Uri source;
    private EasyVideoCallback callback;
    private MediaPlayer player;
    private SurfaceHolder surface;
    /**
     * True only between onPrepared and the next release; start() uses it to choose between playing
     * and preparing.
     */
    private boolean prepared;
    private boolean autoPlay = true;
    private boolean autoFullscreen;

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers this view for its own surface events, which keep the surface field current.
        getHolder().addCallback(this);
    }

    /** A new source replaces the one playing. */
    public void setSource(Uri source) {
        release();
        this.source = source;
    }

    public void setCallback(EasyVideoCallback callback) {
        this.callback = callback;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Hides the status and navigation bars while the source plays. */
    public void setAutoFullscreen(boolean autoFullscreen) {
        this.autoFullscreen = autoFullscreen;
    }

    public void start() {
        if (prepared) {
            player.start();
            fullscreen(true);
            callback.onStarted(this);
            return;
        }
        // A player that exists but is not prepared is still preparing, so a repeated start() does
        // nothing. onPrepared starts it if auto play is on.
        if (player != null) return;
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        // The surface may not exist yet; surfaceCreated attaches it when it arrives.
        if (surface != null) player.setDisplay(surface);
        callback.onPreparing(this);
        try {
            player.setDataSource(getContext(), source);
            player.prepareAsync();
        } catch (Exception e) {
            // A bad source or a failed prepareAsync call leaves no player behind, so a later
            // start() retries from scratch.
            release();
            callback.onError(this, e);
        }
    }

    public void pause() {
        if (player == null || !player.isPlaying()) return;
        player.pause();
        fullscreen(false);
        callback.onPaused(this);
    }

    public void release() {
        // Does nothing without a player, so repeated calls, or calls before start(), change
        // nothing.
        if (player == null) return;
        player.release();
        player = null;
        prepared = false;
        fullscreen(false);
    }

    private void fullscreen(boolean on) {
        // Passing 0 clears both flags and brings the bars back. Nothing changes when
        // autoFullscreen is off.
        if (autoFullscreen) setSystemUiVisibility(on ? SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION : 0);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        callback.onPrepared(this);
        // start() now sees prepared set and begins playback instead of preparing again.
        if (autoPlay) start();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        callback.onBuffering(percent);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        fullscreen(false);
        callback.onCompletion(this);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        release();
        callback.onError(this, new Exception("MediaPlayer error " + what + " (" + extra + ")"));
        // Returning true marks the error handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder;
        if (player != null) player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /** Without a surface the video cannot be shown: it pauses. */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
        pause();
        // Detaching the display lets the player outlive the surface; surfaceCreated attaches the
        // next surface.
        if (player != null) player.setDisplay(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window frees the MediaPlayer. The source stays set, so a later start()
        // prepares it again.
        release();
    }
}
