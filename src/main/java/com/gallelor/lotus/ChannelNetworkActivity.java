/*
 * Only names its layout through getLayoutId and closes itself through finishScreen; it holds no
 * state and loads no data.
 */
package com.gallelor.lotus;

import com.gallelor.lotus.base.BaseActivity;

/**
 * The cloud screen of the live-TV playlists: a titled bar whose close button (imgClear, bound to
 * finishScreen) ends it.
 */
public class ChannelNetworkActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_channel_network;
    }

    void finishScreen() {
        finish();
    }
}
