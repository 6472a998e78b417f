/*
 * Keeps a DefaultTrackSelector together with the ExoTrackSelection.Factory used for adaptive
 * selections. Both are handed in once by the constructor and fixed after that.
 */
package com.gallelor.lotus.playerv2;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

/**
 * Holds the player's track selector and the factory its selections are made with.
 */
public class TrackSelectionHelper {
    private final DefaultTrackSelector selector;
    private final ExoTrackSelection.Factory adaptiveTrackSelectionFactory;

    /**
     * Neither argument is checked; both are stored as given.
     */
    public TrackSelectionHelper(DefaultTrackSelector selector, ExoTrackSelection.Factory adaptiveTrackSelectionFactory) {
        this.selector = selector;
        this.adaptiveTrackSelectionFactory = adaptiveTrackSelectionFactory;
    }
}
