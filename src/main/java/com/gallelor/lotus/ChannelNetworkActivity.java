package com.gallelor.lotus;

import com.gallelor.lotus.base.BaseActivity;

/**
 * The cloud screen of the live-TV playlists. Only its close button is known (the binding sends
 * imgClear to finishScreen); nothing in the tree says what it lists.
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
