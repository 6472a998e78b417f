/*
 * Robolectric tests of PlayerActivity: each test registers ShadowMediaPlayer media info for a
 * StubServer URL, opens the activity with that URL as the "url" extra, and collects the shadow of
 * every MediaPlayer it creates. start() then swaps in a proxy callback that logs each
 * EasyVideoCallback method name, gives the source again and starts playback. The tests advance the
 * main looper and compare the logged events and the state of the second player. Without a URL,
 * only a toast may appear and no player may be created.
 */
package com.gallelor.lotus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import com.gallelor.lotus.preferences.MoviesPreferences;
import com.gallelor.lotus.videoads.EasyVideoCallback;
import com.gallelor.lotus.videoads.EasyVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    /**
     * Shadows of each MediaPlayer created, in creation order; index 0 is the one prepared during
     * setup and index 1 is the one in use after start() gives the source again.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * Names of the callback methods invoked on the recording proxy, in call order.
     */
    private final List<String> events = new ArrayList<>();

    /** Starts the player on a stand-in media URL the host knows as media of 3 s. */
    private EasyVideoPlayer start(ShadowMediaPlayer.MediaInfo info) throws Exception {
        MoviesPreferences.getInstance().setServer(StubServer.start());
        String url = StubServer.start() + "/media/sample.mp4";
        // ShadowMediaPlayer needs info registered for a data source before that source can be set;
        // MediaInfo(3000, 100) means 3000 ms of media and 100 ms of preparation.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("url", url);
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // Setup alone has already set the URL and begun preparing asynchronously.
        assertEquals(DataSource.toDataSource(url), players.get(0).getDataSource());
        assertEquals(State.PREPARING, players.get(0).getState());
        EasyVideoPlayer view = activity.findViewById(R.id.player);
        // The handler returns null for every call, which works only while EasyVideoCallback's
        // methods return void; a primitive return type would throw NullPointerException.
        view.setCallback((EasyVideoCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{EasyVideoCallback.class}, (p, method, args) -> {
                    events.add(method.getName());
                    return null;
                }));
        // Given again with the recording callback, the source reports each step from the start.
        view.setSource(android.net.Uri.parse(url));
        view.start();
        return view;
    }

    @Test
    public void preparesAndPlaysTheUrl() throws Exception {
        start(new ShadowMediaPlayer.MediaInfo(3000, 100));
        // 200 ms of looper time covers the 100 ms preparation delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Arrays.asList("onPreparing", "onPrepared", "onStarted"), events);
        assertEquals(State.STARTED, players.get(1).getState());
    }

    @Test
    public void aStreamThatFailsIsReportedAndReleased() throws Exception {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(3000, 100);
        // The error fires 500 ms into playback, with what=UNKNOWN and extra=IO.
        info.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        start(info);
        // One second covers the 100 ms preparation plus the 500 ms offset of the error.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("onPreparing", "onPrepared", "onStarted", "onError"), events);
        assertEquals(State.END, players.get(1).getState());
    }

    @Test
    public void withoutUrlShowsLinkEmpty() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // No "url" extra is given here, so the activity must stop before creating any player.
        Robolectric.buildActivity(PlayerActivity.class).setup();
        assertEquals("link empty", ShadowToast.getTextOfLatestToast());
        assertTrue(players.isEmpty());
    }
}
