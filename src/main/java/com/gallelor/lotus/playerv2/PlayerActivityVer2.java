/*
 * Runs a full-screen video player activity on ExoPlayer, with custom controls, touch and D-pad
 * gestures, subtitles, casting, episode navigation and interstitial ads. onCreate reads intent
 * extras and stored settings, binds the views, starts the ad SDKs and launches several subtitle
 * searches. onStart/onResume call initializePlayer, which builds the player once and then goes
 * through preparePlayer to play, where mUrl becomes a MediaSource. The shared eventListener drives
 * the loading spinner, the once-a-second progress loop, saving on end and the next-episode
 * countdown. Much state is shared across callbacks, chiefly playerPosition, mUrl,
 * currentSeason/currentEpisode and the singleton SwipeAction value, so getIntentData must run
 * before any player setup.
 */
package com.gallelor.lotus.playerv2;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.FileProvider;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.InterstitialAd;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.ctrlplusz.anytextview.AnyTextView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.gallelor.lotus.LinkActivity;
import com.gallelor.lotus.R;
import com.gallelor.lotus.TeaMovieApplication;
import com.gallelor.lotus.adapter.LinkVideoAdapter;
import com.gallelor.lotus.adapter.ListEpisodePlayerAdapter;
import com.gallelor.lotus.adapter.SubtitleAdapter;
import com.gallelor.lotus.callback.ConvertSubCallback;
import com.gallelor.lotus.callback.DownloadFillCallback;
import com.gallelor.lotus.callback.GetLinkCallback;
import com.gallelor.lotus.callback.OnClickEpisodePlayer;
import com.gallelor.lotus.callback.OnClickLinkCallback;
import com.gallelor.lotus.callback.OnDownloadApkState;
import com.gallelor.lotus.callback.OnGetSubSceneCallback;
import com.gallelor.lotus.callback.OnGetVideoCallback;
import com.gallelor.lotus.callback.OnParseSubCallback;
import com.gallelor.lotus.callback.OnUnzipCallback;
import com.gallelor.lotus.commons.AnalyticsUtils;
import com.gallelor.lotus.commons.Constants;
import com.gallelor.lotus.commons.TinDB;
import com.gallelor.lotus.commons.Utils;
import com.gallelor.lotus.database.FilmDatabaseHelper;
import com.gallelor.lotus.model.Linkreview;
import com.gallelor.lotus.model.Recent;
import com.gallelor.lotus.model.Subtitles;
import com.gallelor.lotus.model.Video;
import com.gallelor.lotus.model.season.DetailsSeason;
import com.gallelor.lotus.model.season.Episode;
import com.gallelor.lotus.network.TeaMoviesApi;
import com.gallelor.lotus.preferences.MoviesPreferences;
import com.gallelor.lotus.service.GetSubService;
import com.gallelor.lotus.service.SaveRecentService;
import com.gallelor.lotus.subtitles.Caption;
import com.gallelor.lotus.subtitles.TimedTextObject;
import com.gallelor.lotus.task.ConvertSrtToVTTTask;
import com.gallelor.lotus.task.DownloadApkTask;
import com.gallelor.lotus.task.DownloadFileFromUrl;
import com.gallelor.lotus.task.GetLinkVidoza;
import com.gallelor.lotus.task.GetLinkYoutubeTask;
import com.gallelor.lotus.task.GetSubsceneTask;
import com.gallelor.lotus.task.ParseSubTask;
import com.gallelor.lotus.task.UnzipTask;
import com.gallelor.lotus.videoads.EasyVideoCallback;
import com.gallelor.lotus.videoads.EasyVideoPlayer;
import com.gallelor.lotus.widget.DividerItemDecoration;
import com.gallelor.lotus.widget.VerticalProgressBar;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import com.ironsource.mediationsdk.IronSource;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class PlayerActivityVer2 extends AppCompatActivity implements PlaybackPreparer, PlayerControlView.VisibilityListener, GestureDetector.OnGestureListener {
    /**
     * Subtitle offset in milliseconds. onCreate reloads it from the stored "time_delay_subtitle"
     * value and calculatorTime moves it in 50 ms steps. showSubtitles subtracts it from both
     * caption bounds, so a positive value shows each caption earlier and a negative one later.
     */
    private int TIME_DELAY_DEFAULT = 50;
    private String TAG = PlayerActivityVer2.class.getSimpleName();
    /**
     * Static, so one manager serves every instance of the activity. onCreate installs it as the
     * process-wide CookieHandler default, which means it affects every java.net connection in the
     * app, not just this player.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;

    /**
     * Intent extra keys that initializePlayer reads to decide whether to build a DRM session
     * manager for the stream.
     */
    public static final String DRM_SCHEME_EXTRA = "drm_scheme";
    public final String DRM_SCHEME_UUID_EXTRA = "drm_scheme_uuid";
    public static final String DRM_MULTI_SESSION = "drm_multi_session";
    public final String DRM_LICENSE_URL = "drm_license_url";
    public final String DRM_KEY_REQUEST_PROPERTIES = "drm_key_request_properties";
    public final String PREFER_EXTENSION_DECODERS = "prefer_extension_decoders";
    public final String ACTION_VIEW = "com.google.android.exoplayer.demo.action.VIEW";
    /**
     * Handed to a data source factory only when buildDataSourceFactory(true) is called. play does
     * that for the media factory, while manifest and license factories are built without it.
     */
    private final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        // Stores only cookies whose domain matches the server that set them.
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Playback speed applied to every new player. The pitch argument stays at 1.
     */
    private float SPEED_NM = 1f;

    private DataSource.Factory mediaDataSourceFactory;
    private SimpleExoPlayer player;
    private PlayerView simpleExoPlayerView;
    private DefaultTrackSelector trackSelector;
    private TrackSelectionHelper trackSelectionHelper;
    private TrackGroupArray lastSeenTrackGroupArray;
    /**
     * Copied from the player in releasePlayer and applied to the next player, so a pause survives
     * a stop/start cycle. onCreate and onNewIntent reset it to true.
     */
    private boolean shouldAutoPlay;
    /**
     * Set by onPlayerError. While it is set, onPositionDiscontinuity keeps recording the current
     * window index.
     */
    private boolean inErrorState;

    /**
     * Window index saved by updateResumePosition and cleared by clearResumePosition.
     */
    private int resumeWindow;
    /**
     * Resume position in milliseconds, shared by most of the class. It is loaded from
     * FilmDatabaseHelper in onResume and preparePlayer, refreshed each second by playerRunnable
     * and captured by changeLink. play seeks to it when positive and saveRecent stores it. "Start
     * over", continue action values other than 0 and 1, and onDestroy set it to 0.
     */
    private long playerPosition;
    private Handler mainHandler;
    private TextView tvCountdownTime;
    private ImageView imgIcon;
    private View vSkip, vGooglePlay;
    /**
     * Taken from the "originUrl" extra and overwritten by changeLink whenever the user switches
     * links.
     */
    private String originUrl;

    private void clearResumePosition() {
        resumeWindow = C.INDEX_UNSET;
    }

    /**
     * Called by the player view to prepare playback again.
     */
    @Override
    public void preparePlayback() {
        // Goes through initializePlayer, which reuses an existing player and prepares a source
        // only for a new player or when needRetrySource is set.
        initializePlayer();
    }

    /**
     * isReady makes the first STATE_READY of a session start the progress loop and hide the
     * controls exactly once. onResume, STATE_ENDED and onDestroy reset it.
     */
    private boolean isLinkError, isReady;

    /**
     * Needs a non-null player. releasePlayer calls it inside its own null check, and the error
     * paths run while the player exists.
     */
    private void updateResumePosition() {
        resumeWindow = player.getCurrentWindowIndex();
    }

    /**
     * Returns a new DataSource factory.
     *
     * @param useBandwidthMeter Whether to set {@link #BANDWIDTH_METER} as a listener to the new
     *                          DataSource factory.
     * @return A new DataSource factory.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        // Built by the application with the current cookie, so requests carry whatever cookie the
        // intent or the chosen quality link supplied. getIntentData replaces the empty default
        // with the extra, which is null when the intent has none.
        return ((TeaMovieApplication) getApplication())
                .createDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null, cookie, null);
    }

    /**
     * Returns a new HttpDataSource factory.
     *
     * @param useBandwidthMeter Whether to set {@link #BANDWIDTH_METER} as a listener to the new
     *                          DataSource factory.
     * @return A new HttpDataSource factory.
     */
    private HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
        // Used by buildDrmSessionManagerV18 to fetch licenses, always without the bandwidth meter.
        return ((TeaMovieApplication) getApplication())
                .createHttpDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null, cookie, null);
    }

    /**
     * Nothing to do here, because onCreate turns the PlayerView controller off and the custom
     * control views handle their own visibility.
     */
    @Override
    public void onVisibilityChange(int visibility) {

    }

    // Internal methods

    private DrmSessionManager buildDrmSessionManagerV18(UUID uuid, String licenseUrl, String[] keyRequestPropertiesArray, boolean multiSession) throws UnsupportedDrmException {
        // License requests go to licenseUrl through an HTTP factory that carries the current
        // cookie.
        HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(licenseUrl, buildHttpDataSourceFactory(false));
        if (keyRequestPropertiesArray != null) {
            // The array holds alternating names and values. The loop stops before the last index,
            // so a trailing name without a value is dropped; for example ["A","1","B"] sets only
            // A=1.
            for (int i = 0; i < keyRequestPropertiesArray.length - 1; i += 2) {
                drmCallback.setKeyRequestProperty(keyRequestPropertiesArray[i], keyRequestPropertiesArray[i + 1]);
            }
        }
        // The scheme UUID selects the framework DRM implementation, and multiSession comes from
        // the DRM_MULTI_SESSION extra.
        return new DefaultDrmSessionManager.Builder().setUuidAndExoMediaDrmProvider(uuid, FrameworkMediaDrm.DEFAULT_PROVIDER).setMultiSession(multiSession).build(drmCallback);
    }

    /**
     * Null unless the DRM extras produced a manager. Every source factory in buildMediaSource
     * receives it either way.
     */
    private DrmSessionManager drmSessionManager;

    /**
     * The stream type comes from the URI when overrideExtension is empty, otherwise from "." plus
     * the extension. play passes getExtension's result, which already starts with a dot, so the
     * inferred string carries two dots and only its ending decides. The handler and listener
     * parameters are accepted but not passed to the factories.
     */
    private MediaSource buildMediaSource(Uri uri, String overrideExtension, @Nullable Handler handler, @Nullable MediaSourceEventListener listener) {
        int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri) : Util.inferContentType("." + overrideExtension);
        switch (type) {
            case C.TYPE_DASH:
                // DASH and SmoothStreaming load chunks through mediaDataSourceFactory (metered)
                // and the manifest through a separate unmetered factory.
                return new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(mediaDataSourceFactory), buildDataSourceFactory(false))
                        .setDrmSessionManager(drmSessionManager).createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_SS:
                return new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(mediaDataSourceFactory), buildDataSourceFactory(false))
                        .setDrmSessionManager(drmSessionManager).createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_HLS:
                // HLS and progressive sources use mediaDataSourceFactory for everything.
                return new HlsMediaSource.Factory(mediaDataSourceFactory).setDrmSessionManager(drmSessionManager).createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(mediaDataSourceFactory).setDrmSessionManager(drmSessionManager).createMediaSource(MediaItem.fromUri(uri));
            default: {
                // An unrecognised type throws IllegalStateException, which play's catch of
                // NullPointerException does not absorb.
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Callers are onStart (API > M), onResume, preparePlayback, the behind-live-window error path,
     * the permission result and loadAdinAds. On API > M both onStart and onResume run it. The
     * first call creates and prepares the player; the second finds a player and no retry flag, so
     * it only refreshes the quality button and the titles.
     */
    private void initializePlayer() {
        Intent intent = getIntent();
        boolean needNewPlayer = player == null;
        // The quality picker is offered only when there is more than one alternative link.
        // listLinkPlay can be null when the intent carried no list.
        if (listLinkPlay != null && listLinkPlay.size() > 1) {
            imgQuality.setVisibility(View.VISIBLE);
        } else {
            imgQuality.setVisibility(View.GONE);
        }

        invalidateOptionsMenu();
        if (needNewPlayer) {
            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
            trackSelector = new DefaultTrackSelector(trackSelectionFactory);
            trackSelectionHelper = new TrackSelectionHelper(trackSelector, trackSelectionFactory);
            lastSeenTrackGroupArray = null;
            drmSessionManager = null;
            // DRM setup runs only when either scheme extra is present. Otherwise drmSessionManager
            // stays null and playback is unprotected.
            if (intent.hasExtra(DRM_SCHEME_EXTRA) || intent.hasExtra(DRM_SCHEME_UUID_EXTRA)) {
                String drmLicenseUrl = intent.getStringExtra(DRM_LICENSE_URL);
                String[] keyRequestPropertiesArray = intent.getStringArrayExtra(DRM_KEY_REQUEST_PROPERTIES);
                boolean multiSession = intent.getBooleanExtra(DRM_MULTI_SESSION, false);
                int errorStringId = R.string.error_drm_unknown;
                // Framework DRM is unavailable below JELLY_BEAN_MR2, so the activity reports that
                // instead of building a manager.
                if (Util.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    errorStringId = R.string.error_drm_not_supported;
                } else {
                    try {
                        // Prefers the DRM_SCHEME_EXTRA key when both are present and reads the
                        // scheme string from whichever key was chosen.
                        String schemeUuidExtra = intent.hasExtra(DRM_SCHEME_EXTRA) ? DRM_SCHEME_EXTRA : DRM_SCHEME_UUID_EXTRA;
                        UUID drmSchemeUuid = Util.getDrmUuid(intent.getStringExtra(schemeUuidExtra));
                        // A null UUID means the string named no scheme the library recognises.
                        if (drmSchemeUuid == null) {
                            errorStringId = R.string.error_drm_unsupported_scheme;
                        } else {
                            drmSessionManager = buildDrmSessionManagerV18(drmSchemeUuid, drmLicenseUrl, keyRequestPropertiesArray, multiSession);
                        }
                    } catch (UnsupportedDrmException e) {
                        errorStringId = e.reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME ? R.string.error_drm_unsupported_scheme : R.string.error_drm_unknown;
                    }
                }
                // Returns before any player exists, so player stays null and the next
                // initializePlayer call repeats the whole DRM attempt.
                if (drmSessionManager == null) {
                    showToast(errorStringId);
                    return;
                }
            }

            boolean preferExtensionDecoders = intent.getBooleanExtra(PREFER_EXTENSION_DECODERS, false);
            // Extension renderers are OFF unless the application allows them. When allowed, they
            // are PREFERred over platform decoders if the intent asks for that, and merely ON
            // otherwise.
            @DefaultRenderersFactory.ExtensionRendererMode int extensionRendererMode = ((TeaMovieApplication) getApplication()).useExtensionRenderers() ? (preferExtensionDecoders ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON) : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this).setExtensionRendererMode(extensionRendererMode);
            player = new SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector).build();
            // The listener stays attached for the player's lifetime; onDestroy removes it before
            // releasing.
            player.addListener(eventListener);
            player.setPlaybackParameters(new PlaybackParameters(SPEED_NM, 1f));
            // Restores the play/pause intent saved by releasePlayer, or true for a fresh launch.
            player.setPlayWhenReady(shouldAutoPlay);

            simpleExoPlayerView.setPlayer(player);
            // Registers this activity as the preparer, so a retry from the view comes back through
            // preparePlayback.
            simpleExoPlayerView.setPlaybackPreparer(this);
        }

        // needRetrySource is set only by the behind-live-window error and cleared by play.
        // Together with needNewPlayer it decides whether a source is prepared again.
        if (needNewPlayer || needRetrySource) {
            tvTitles.setText(title);


            // mType 1 is a TV episode. For example, season 2, episode 5 shows "Season 2 - Episode
            // 5"; movies show the year instead.
            if (mType == 1) {
                tvSubtitles.setText("Season " + currentSeason + " - Episode " + currentEpisode);
            } else {
                tvSubtitles.setText(year);
            }

            // Flagged intents carry no playable URL, so the link list is fetched first and that
            // request's success calls preparePlayer.
            if (!isYoutube) {
                preparePlayer();
            } else {
                callLinkPlayReview();
            }
        }
    }

    private ArrayList<Linkreview> linkreviews;

    /**
     * Fetches the link list for mMovieID on the io scheduler and handles the result on the main
     * thread. The first entry's URL becomes mUrl. An empty or missing "data" array shows an error
     * toast and sets isLinkError. Network errors are ignored. The disposable is released in
     * onDestroy.
     */
    public void callLinkPlayReview() {
        requestLinkReview = TeaMoviesApi.getLinkFromReview(mMovieID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonElement>() {
                    @Override
                    public void accept(@NonNull JsonElement jsonElement) throws Exception {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<Linkreview>>() {
                        }.getType();

                        // Gson returns null for an absent "data" member, which falls through to
                        // the error branch.
                        linkreviews = gson.fromJson(jsonElement.getAsJsonObject().get("data"), type);
                        if (linkreviews != null && linkreviews.size() > 0) {
                            mUrl = linkreviews.get(0).getUrl();
                            preparePlayer();
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.link_error), Toast.LENGTH_SHORT).show();
                            isLinkError = true;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
    }

    private long timeConfig;

    /**
     * Maps a preference index to milliseconds: 0→10000, 1→20000, 2→30000, 3→60000, 4→120000,
     * 5→300000. Any other index leaves timeConfig unchanged, which is 0 on first use.
     */
    public void checkTime(int posConfig) {
        if (posConfig == 0) {
            timeConfig = 10000;
        }
        if (posConfig == 1) {
            timeConfig = 20000;
        }
        if (posConfig == 2) {
            timeConfig = 30000;
        }
        if (posConfig == 3) {
            timeConfig = 60000;
        }
        if (posConfig == 4) {
            timeConfig = 120000;
        }
        if (posConfig == 5) {
            timeConfig = 300000;
        }
    }

    /**
     * Seconds shown in the next-episode countdown. nextRunnable decrements it once per tick.
     */
    private int TIME_NEXT_EPISODE = 10;

    /**
     * Saves playWhenReady and the window index before releasing. It also drops the track selector
     * and helper, so the next initializePlayer rebuilds all of them together. The position is not
     * read here, because playerRunnable keeps playerPosition current.
     */
    private void releasePlayer() {
        if (player != null) {
            shouldAutoPlay = player.getPlayWhenReady();
            updateResumePosition();

            player.release();
            player = null;
            trackSelector = null;
            trackSelectionHelper = null;
        }
    }

    /**
     * Called after track and state changes, errors and prepare. It relies on trackSelector being
     * set whenever player is non-null, which initializePlayer and releasePlayer keep in step.
     */
    private void updateButtonVisibilities() {
        if (player == null) {
            return;
        }

        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return;
        }
    }

    private boolean needRetrySource;
    private String cookie = "";
    private int uiFlags;

    /**
     * Carries hideControlRunnable, posted 9 s after showControls and removed by hideControls.
     */
    private Handler handlerAutoHideControl;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;


    /**
     * The fade_in animation is stored in fadeOutAnimation. The views become VISIBLE only when it
     * ends, and the same Animation instance runs on both the bottom bar and the toolbar. The
     * episode strip is shown only for TV shows.
     */
    private void showControls() {
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        Animation.AnimationListener listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (vBottom != null)
                    vBottom.setVisibility(View.VISIBLE);
                if (toolbar != null)
                    toolbar.setVisibility(View.VISIBLE);

                if (imgShowDelaySub != null)
                    imgShowDelaySub.setVisibility(View.VISIBLE);

                if (rcEpisode != null && mType == 1) {
                    rcEpisode.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        fadeOutAnimation.setAnimationListener(listener);
        if (vBottom != null)
            vBottom.startAnimation(fadeOutAnimation);
        if (toolbar != null)
            toolbar.startAnimation(fadeOutAnimation);
        // Every call posts another auto-hide. hideControls removes all pending copies at once.
        handlerAutoHideControl.postDelayed(hideControlRunnable, 9000);
    }

    /**
     * Uses the fade_out animation, stored in fadeInAnimation. Toolbar and bottom bar become
     * INVISIBLE so their layout space is kept, while the delay-subtitle button and the episode
     * strip become GONE. It then cancels any pending auto-hide and re-enters immersive fullscreen.
     */
    private void hideControls() {
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        Animation.AnimationListener listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (toolbar != null)
                    toolbar.setVisibility(View.INVISIBLE);
                if (vBottom != null)
                    vBottom.setVisibility(View.INVISIBLE);

                if (imgShowDelaySub != null)
                    imgShowDelaySub.setVisibility(View.GONE);

                if (rcEpisode != null && mType == 1) {
                    rcEpisode.setVisibility(View.GONE);

                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        fadeInAnimation.setAnimationListener(listener);
        if (vBottom != null)
            vBottom.startAnimation(fadeInAnimation);
        if (toolbar != null)
            toolbar.startAnimation(fadeInAnimation);
        handlerAutoHideControl.removeCallbacks(hideControlRunnable);
        setFullscreen(true);
    }


    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void setFullscreen(boolean isFullScreen) {

        // Hides the status and navigation bars in sticky immersive mode, so a swipe reveals them
        // only briefly.
        if (isFullScreen) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            // XOR toggles the fullscreen, hide-navigation and layout-stable bits of the current
            // flags and then forces immersive-sticky on. For example, after setFullscreen(true)
            // those three bits are set, so the XOR clears them and leaves layout-hide-navigation
            // plus immersive-sticky, which brings the bars back.
            int flags = (getWindow().getDecorView().getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_FULLSCREEN ^ View.SYSTEM_UI_FLAG_HIDE_NAVIGATION ^ View.SYSTEM_UI_FLAG_LAYOUT_STABLE) | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    Player.EventListener eventListener = new Player.EventListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            updateButtonVisibilities();
            // Comparing against lastSeenTrackGroupArray makes each unsupported-track warning
            // appear once per new set of tracks. initializePlayer resets it to null for a fresh
            // player.
            if (trackGroups != lastSeenTrackGroupArray) {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo != null) {
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        showToast(R.string.error_unsupported_video);
                    }
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_AUDIO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        // Unsupported audio does not stop playback; it offers the external-app
                        // dialog configured in showDialogNotSupportAudio.
                        showDialogNotSupportAudio();
                    }
                }
                lastSeenTrackGroupArray = trackGroups;
            }

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {


            // Buffering and idle both show the spinner and clear the REPLAY tag, so the play
            // button goes back to plain toggling.
            if (playbackState == Player.STATE_BUFFERING) {
                loading.setVisibility(View.VISIBLE);
                imgPlayPause.setTag("");
            }


            if (playbackState == Player.STATE_IDLE) {
                loading.setVisibility(View.VISIBLE);
                imgPlayPause.setTag("");
            }

            if (playbackState == Player.STATE_READY) {

                imgPlayPause.setTag("");
                loading.setVisibility(View.GONE);
                if (playWhenReady) {
                    // showAdsAfterDelay clears the custom-ads preference before anything else, so
                    // at most one delayed ad is scheduled until something sets the preference
                    // again. TV builds skip it.
                    if (MoviesPreferences.getInstance().isShowCustomAds() && !Utils.isDirectToTV(getApplicationContext())) {
                        showAdsAfterDelay();
                    }
                }
                setTotalTime();
                // The duration feeds seek clamping, the progress percentage and saveRecent. It
                // stays 0 until the first READY.
                duration = player.getDuration();
                // The guard makes the progress loop start and the controls hide only on the first
                // READY after onResume or a completed playback.
                if (!isReady) {

                    mPlayerHandler.post(playerRunnable);
                    hideControls();

                    isReady = true;
                }

            }


            // The icon tracks playWhenReady on every state change. The ENDED branch below then
            // replaces it with the replay icon.
            imgPlayPause.setImageResource(player.getPlayWhenReady() ? R.drawable.ic_pause_white_36dp : R.drawable.ic_play_arrow_white_36dp);

            // At the end the position is saved and the title is marked watched: movies through
            // addWatchedDatabase, episodes through FilmDatabaseHelper.updateWatched with the
            // current season and episode. The remote history call follows, the controls appear and
            // the progress loop stops.
            if (playbackState == Player.STATE_ENDED) {
                isReady = false;
                loading.setVisibility(View.GONE);
                imgPlayPause.setTag("REPLAY");
                imgPlayPause.setImageResource(R.drawable.ic_replay_white_36dp);
                saveRecent();
                if (mType == 0) {
                    addWatchedDatabase();
                    addHistoryMovies();
                } else {
                    db.updateWatched(String.valueOf(mMovieID), mType, currentSeason, currentEpisode);
                    addHistoryEpisode(currentEpisode);
                }
                showControls();
                mPlayerHandler.removeCallbacks(playerRunnable);
                if (mType == 1) {
                    vLoadingNext.setVisibility(View.VISIBLE);
                    tvTimeNext.requestFocus();
                    tvTimeNext.setText("Next in " + TIME_NEXT_EPISODE + "s");
                    // The runnable is posted at once. The first tick turns the shown "Next in 10s"
                    // into 9, later ticks come every second, and one second after reaching 0 it
                    // moves on through checkSeasonAndEpisode.
                    nextHandler = new Handler();
                    nextHandler.post(nextRunnable);
                } else {
                    // Movies have no follow-up, so the screen is allowed to sleep.
                    vRoot.setKeepScreenOn(false);
                }
            }
            updateButtonVisibilities();
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            String errorString = null;
            // Only decoder initialisation failures get a specific message. With no codecInfo it is
            // a decoder query failure, a missing secure decoder or a missing decoder for the MIME
            // type; with codecInfo it names the codec that failed to instantiate.
            if (e.type == ExoPlaybackException.TYPE_RENDERER) {
                Exception cause = e.getRendererException();
                if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                    // Special case for decoder initialization failures.
                    MediaCodecRenderer.DecoderInitializationException decoderInitializationException = (MediaCodecRenderer.DecoderInitializationException) cause;
                    if (decoderInitializationException.codecInfo == null) {
                        if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                            errorString = getString(R.string.error_querying_decoders);
                        } else if (decoderInitializationException.secureDecoderRequired) {
                            errorString = getString(R.string.error_no_secure_decoder, decoderInitializationException.mimeType);
                        } else {
                            errorString = getString(R.string.error_no_decoder, decoderInitializationException.mimeType);
                        }
                    } else {
                        errorString = getString(R.string.error_instantiating_decoder, decoderInitializationException.codecInfo.name);
                    }
                }
            } else if (e.type == ExoPlaybackException.TYPE_SOURCE) {
                // Any source-side failure, such as a dead or expired link, gets this fixed toast.
                showToast("Link not ready");
            }
            if (errorString != null) {
                showToast(errorString);
            }
            inErrorState = true;
            // A live stream that fell behind its window is re-prepared on the same player.
            // needRetrySource makes initializePlayer call preparePlayer even though the player
            // already exists.
            if (isBehindLiveWindow(e)) {
                clearResumePosition();
                needRetrySource = true;
                initializePlayer();
            } else {
                updateResumePosition();
                updateButtonVisibilities();
                showControls();
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            if (inErrorState) {
                updateResumePosition();
            }
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onSeekProcessed() {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }
    };

    /**
     * Both overloads use a long toast on the application context, so they work from callbacks that
     * outlive dialog windows.
     */
    private void showToast(int messageId) {
        showToast(getString(messageId));
    }

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Walks the whole cause chain of a source exception, because the BehindLiveWindowException can
     * be wrapped at any depth.
     */
    private static boolean isBehindLiveWindow(ExoPlaybackException e) {
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    /**
     * type == 0 -> movies
     * type == 1 -> tvshows
     */
    private int mType;
    /**
     * 0 when the intent has no "id". saveRecent skips id 0, and preparePlayer treats -1 as "no
     * stored position".
     */
    private int mMovieID;

    /**
     * Must run before initializePlayer and before the mType checks in onCreate. Missing extras
     * default to id 0, type 0 and position/total values of 1. The "listLink" extra replaces the
     * initial empty list and can leave it null. onNewIntent runs this after releasing, and the
     * next onStart/onResume prepares the new title.
     */
    public void getIntentData() {
        isYoutube = getIntent().getBooleanExtra("isYoutube", false);
        urlSubUnzip = getIntent().getStringExtra("sub");
        mEncoding = getIntent().getStringExtra("encoding");
        mMovieID = getIntent().getIntExtra("id", 0);
        title = getIntent().getStringExtra("title");
        cookie = getIntent().getStringExtra("cookie");
        mType = getIntent().getIntExtra("type", 0);
        year = getIntent().getStringExtra("year");
        originUrl = getIntent().getStringExtra("originUrl");

        episodeId = getIntent().getLongExtra("episodeId", 0);
        currentEpisode = getIntent().getIntExtra("episodePos", 1);
        currentSeason = getIntent().getIntExtra("seasonPos", 1);
        totalEpisode = getIntent().getIntExtra("episodeTotal", 1);
        totalSeason = getIntent().getIntExtra("seasonTotal", 1);

        thumb = getIntent().getStringExtra("thumb");
        cover = getIntent().getStringExtra("cover");

        mUrl = getIntent().getStringExtra("url");

        listLinkPlay = getIntent().getParcelableArrayListExtra("listLink");


        imdbId = getIntent().getStringExtra("imdb");
        tvdb_id = getIntent().getLongExtra("tvdb_id", 0);
    }

    private AlertDialog dialogExit;
    private long tvdb_id;


    /**
     * Cleared when subtitleR finds no parsed captions during playback, which stops its 100 ms
     * reposting.
     */
    private boolean subtitlesPlaybackEnabled = true;

    private FilmDatabaseHelper db;

    private void addWatchedDatabase() {
        // Uses a fresh helper instance rather than the db field.
        FilmDatabaseHelper db = new FilmDatabaseHelper(getApplicationContext());
        db.markWatched(String.valueOf(mMovieID), mType);
    }

    private void addHistoryMovies() {
        // Sent only when a token is stored. With mMovieID 550 the body is [{"ids":{"tmdb":550}}]
        // under "movies". Success and failure are both ignored, and the disposable goes into
        // requestAddHistory.
        String trakToken = MoviesPreferences.getInstance().getTrakToken();
        if (!TextUtils.isEmpty(trakToken)) {
            JsonObject movie = new JsonObject();
            JsonObject ids = new JsonObject();
            ids.addProperty("tmdb", mMovieID);
            movie.add("ids", ids);
            JsonArray movies = new JsonArray();
            movies.add(movie);
            requestAddHistory = TeaMoviesApi.addHistory(movies, "movies", trakToken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<JsonElement>() {
                @Override
                public void accept(@NonNull JsonElement jsonElement) throws Exception {

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable throwable) throws Exception {

                }
            });
        }
    }

    private void addHistoryEpisode(int episodeNumber) {
        // Same pattern for episodes, nested as show → seasons → episodes. For id 1399, season 2,
        // episode 5 the body is
        // [{"ids":{"tmdb":1399},"seasons":[{"number":2,"episodes":[{"number":5}]}]}].
        String trakToken = MoviesPreferences.getInstance().getTrakToken();
        if (!TextUtils.isEmpty(trakToken)) {
            JsonObject show = new JsonObject();
            JsonObject ids = new JsonObject();
            ids.addProperty("tmdb", mMovieID);
            show.add("ids", ids);
            JsonArray shows = new JsonArray();
            JsonArray seasons = new JsonArray();
            JsonObject season = new JsonObject();
            season.addProperty("number", currentSeason);
            JsonArray episodes = new JsonArray();
            JsonObject episode = new JsonObject();
            episode.addProperty("number", episodeNumber);
            episodes.add(episode);
            season.add("episodes", episodes);
            seasons.add(season);
            show.add("seasons", seasons);
            shows.add(show);
            requestAddHistory = TeaMoviesApi.addHistory(shows, "shows", trakToken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<JsonElement>() {
                @Override
                public void accept(@NonNull JsonElement jsonElement) throws Exception {

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable throwable) throws Exception {

                }
            });
        }
    }

    private boolean mVideoIsLoaded = false;

    /**
     * Converts a horizontal drag into a pending seek. The start position is captured on the first
     * call of a gesture, and a start of exactly 0 is simply re-read on each call. The target is
     * kept in mSwipeAction and applied on finger-up by setupTouchView.
     */
    private void seek(float x1, float x2) {
        if (startTimeSeek == 0 && player != null) {
            startTimeSeek = player.getCurrentPosition();
        }
        mTimeSeek.setVisibility(View.VISIBLE);
        mTimeSeekTo.setVisibility(View.VISIBLE);
        int distanceX = (int) (x2 - x1);
        // Integer division truncates toward zero before the multiply. Starting at 60000 ms, a 130
        // px drag right gives 130/20=6 → 6000 ms → "01:06" with label "[+00:06]". A 45 px drag
        // left gives -45/20=-2 → 58000 ms with label "[-00:02]".
        int distanceSeek = (distanceX / NUMBER_PIXEL_PER_SECOND_SEEK) * 1000;
        // The target is clamped to the range 0 to duration.
        long seekToTime = startTimeSeek + distanceSeek >= 0 ? startTimeSeek + distanceSeek : 0;
        if (seekToTime > duration) {
            seekToTime = duration;
        }

        mTimeSeekTo.setText(getLabelTime((int) seekToTime).replace("+", ""));
        mTimeSeek.setText("[" + getLabelTime(distanceSeek) + "]");
        mSwipeAction.setValue(seekToTime);

    }

    /**
     * @param duration in millisecond
     * @return to Formatter Time
     */
    private String getLabelTime(int duration) {
        boolean isToLeft = false;
        if (duration < 0) {
            isToLeft = true;
        }
        int seconds;
        int minutes;
        int hours;
        String durationFormatter;
        int absDuration = Math.abs(duration);
        //only work on the duration greater than 0 and lesser than 24 hours
        if (absDuration > 0 && absDuration < 86400000) {
            int totalSeconds = absDuration / 1000;
            seconds = totalSeconds % 60;
            minutes = (totalSeconds / 60) % 60;
            hours = totalSeconds / 3600;
            StringBuilder stringBuilder = new StringBuilder();
            Formatter mFormatter = new Formatter(stringBuilder, Locale.getDefault());
            if (hours > 0) {
                durationFormatter = mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
            } else {
                durationFormatter = mFormatter.format("%02d:%02d", minutes, seconds).toString();
            }
            return (isToLeft ? "-" : "+") + durationFormatter;
        }
        return "00:00";
    }

    private long startTimeSeek = 0;

    /**
     * Volume follows the vertical drag relative to the level captured in onScroll when the gesture
     * began, in steps of customRange per 30 px. With maxVolumn 15, customRange is 1, so a start
     * level of 7 and a 95 px drag up gives 7 + 95/30 ≈ 10.17 → 10. The result is clamped to
     * 0..maxVolumn.
     */
    private void changeVolumn(float y1, float y2) {
        int customRange = (int) (maxVolumn / 15);
        mLabelActionSwipe.setVisibility(View.VISIBLE);
        mContainerVerticalProgress.setVisibility(View.VISIBLE);
        mProgressbarBrightnessAndVolumn.setProgressDrawable(getResources().getDrawable(R.drawable.vertical_progress_bar_volumn));
        mProgressbarBrightnessAndVolumn.setMax(15);
        int distanceY;
        if (y2 < y1) { //up
            distanceY = (int) (volumn + ((y1 - y2) / 30 * customRange));
        } else { //down
            distanceY = (int) (volumn - ((y2 - y1) / 30 * customRange));

        }
        distanceY = distanceY >= 0 ? distanceY : 0;
        distanceY = distanceY <= maxVolumn ? distanceY : maxVolumn;
        if (distanceY == 0) {
            mLabelActionSwipe.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_volume_off_white_48dp), null, null, null);
        } else {
            mLabelActionSwipe.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_volume_up_white_48dp), null, null, null);
        }
        // The label and the 15-step bar are updated only when customRange is non-zero, which
        // requires maxVolumn of at least 15.
        if (customRange != 0) {
            mLabelActionSwipe.setText(distanceY / customRange + "");
            mProgressbarBrightnessAndVolumn.setProgress(distanceY / customRange);
        }
        // The flag removes the system's feedback sound and vibration while dragging.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, distanceY, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
    }

    private ProgressDialog prDialogGetlink;

    /**
     * Resolves a hosted page into a playable link. The resolver is initialised, set up and started
     * first, and then the shared progress dialog is shown. Cancelling the dialog destroys the
     * resolver. A success dismisses the dialog and switches to the link on the UI thread, because
     * the callback may arrive off it. A timeout shows an error toast.
     */
    private void getLinkABC(String originUrl, String cookie) {
        getLinkABC = new GetLinkVidoza();
        getLinkABC.init(new GetLinkCallback() {
            @Override
            public void getLinkSuccess(String linkUrl, int port, String time, String cookie) {

            }

            @Override
            public void getLinkSuccess(String linkPlay, String extra) {
                if (prDialogGetlink != null) {
                    prDialogGetlink.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        changeLink(linkPlay);
                    }
                });

            }

            @Override
            public void timeout(int timeOut) {
                Toast.makeText(getApplicationContext(), R.string.link_error, Toast.LENGTH_SHORT).show();
                if (prDialogGetlink != null) {
                    prDialogGetlink.dismiss();
                }
            }
        }, new WeakReference<>(PlayerActivityVer2.this), originUrl, "mixdrop");
        getLinkABC.setUpView();
        getLinkABC.callUrl();
        prDialogGetlink = new ProgressDialog(PlayerActivityVer2.this, R.style.ProgressDialog);
        prDialogGetlink.setMessage("Please wait checking link!");
        prDialogGetlink.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                getLinkABC.destroyActivity();
            }
        });
        prDialogGetlink.show();
    }

    private void getLinkMixDrop(String originUrl, String cookie) {
        getLinkMixDrop = new GetLinkVidoza();
        getLinkMixDrop.init(new GetLinkCallback() {
            @Override
            public void getLinkSuccess(String linkUrl, int port, String time, String cookie) {

            }

            @Override
            public void getLinkSuccess(String linkPlay, String extra) {
                if (prDialogGetlink != null) {
                    prDialogGetlink.dismiss();
                }
                if (!TextUtils.isEmpty(linkPlay) && linkPlay.startsWith("//")) {
                    final String linkTmp = "https:" + linkPlay;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            changeLink(linkTmp);
                        }
                    });
                }

            }

            @Override
            public void timeout(int timeOut) {
                Toast.makeText(getApplicationContext(), R.string.link_error, Toast.LENGTH_SHORT).show();
                if (prDialogGetlink != null) {
                    prDialogGetlink.dismiss();
                }
            }
        }, new WeakReference<>(PlayerActivityVer2.this), originUrl, "mixdrop");
        getLinkMixDrop.setUpView();
        getLinkMixDrop.callUrl();
        prDialogGetlink = new ProgressDialog(PlayerActivityVer2.this, R.style.ProgressDialog);
        prDialogGetlink.setMessage("Please wait checking link!");
        prDialogGetlink.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                getLinkMixDrop.destroyActivity();
            }
        });
        prDialogGetlink.show();
    }

    private GetLinkVidoza getLinkABC;

    private void getLinkSupervideo(String originUrl, String cookie) {
        // Same flow as getLinkABC, passing the resolved link to changeLink unchanged.
        getLinkSuperVideo = new GetLinkVidoza();
        getLinkSuperVideo.init(new GetLinkCallback() {
            @Override
            public void getLinkSuccess(String linkUrl, int port, String time, String cookie) {

            }

            @Override
            public void getLinkSuccess(String linkPlay, String extra) {
                if (prDialogGetlink != null) {
                    prDialogGetlink.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        changeLink(linkPlay);
                    }
                });

            }

            @Override
            public void timeout(int timeOut) {
                Toast.makeText(getApplicationContext(), R.string.link_error, Toast.LENGTH_SHORT).show();
                if (prDialogGetlink != null) {
                    prDialogGetlink.dismiss();
                }
            }
        }, new WeakReference<>(PlayerActivityVer2.this), originUrl, "mixdrop");
        getLinkSuperVideo.setUpView();
        getLinkSuperVideo.callUrl();
        prDialogGetlink = new ProgressDialog(PlayerActivityVer2.this, R.style.ProgressDialog);
        prDialogGetlink.setMessage("Please wait checking link!");
        prDialogGetlink.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                getLinkSuperVideo.destroyActivity();
            }
        });
        prDialogGetlink.show();
    }

    private GetLinkVidoza getLinkMixDrop;
    private GetLinkVidoza getLinkSuperVideo;

    /**
     * Replaces the stream while keeping the position. It pauses, captures the current position,
     * and sets changeLink so onResume will not reload the saved database position. Then checkLink
     * → play re-prepares the existing player, which play seeks back to, and playback resumes.
     */
    private void changeLink(String linkPlay) {
        originUrl = linkPlay;
        mUrl = originUrl;
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        loading.setVisibility(View.VISIBLE);
        if (player != null) {
            playerPosition = player.getCurrentPosition();
        }
        changeLink = true;
        checkLink();
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Brightness follows the vertical drag, one percent per 6 px, from the level captured in
     * onScroll. From 0.5, a 120 px drag up gives 50+20=70, which shows the high icon and label "7"
     * and sets the window brightness to 0.70. The value is clamped to 0..100. The icon is low
     * below 40, medium below 70 and high from 70.
     */
    private void changeBrightness(float y1, float y2) {
        int brightnessChanged;
        mLabelActionSwipe.setVisibility(View.VISIBLE);
        mContainerVerticalProgress.setVisibility(View.VISIBLE);
        mProgressbarBrightnessAndVolumn.setProgressDrawable(getResources().getDrawable(R.drawable.vertical_progress_bar));
        mProgressbarBrightnessAndVolumn.setMax(100);
        brightnessChanged = (int) ((int) (brightness * 100) + ((y1 - y2) / 6));
        brightnessChanged = brightnessChanged >= 0 ? brightnessChanged : 0;
        brightnessChanged = brightnessChanged <= 100 ? brightnessChanged : 100;
        if (brightnessChanged < 40) {
            mLabelActionSwipe.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_brightness_low_white_48dp), null, null, null);
        } else if (brightnessChanged < 70) {
            mLabelActionSwipe.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_brightness_medium_white_48dp), null, null, null);
        } else {
            mLabelActionSwipe.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_brightness_high_white_48dp), null, null, null);
        }
        mLabelActionSwipe.setText((brightnessChanged / 10) + "");
        mProgressbarBrightnessAndVolumn.setProgress(brightnessChanged);
        layoutParams.screenBrightness = brightnessChanged / (float) 100;
        // layoutParams is the window's own attributes object, so the change takes effect only when
        // it is written back here.
        getWindow().setAttributes(layoutParams);
    }

    private void loadAdinAds() {
        initializePlayer();
    }

    private InterstitialAd amzFirst;

    /**
     * Loads two Amazon interstitials from onCreate. amzFirst is the mid-playback ad shown by
     * showFirst, and its dismissal resumes playback. interstitialAd is the exit ad, and its
     * dismissal finishes the activity.
     */
    private void loadFullAmz() {
        amzFirst = new InterstitialAd(PlayerActivityVer2.this);
        amzFirst.setListener(new AdListener() {
            @Override
            public void onAdLoaded(com.amazon.device.ads.Ad ad, AdProperties adProperties) {

            }

            @Override
            public void onAdFailedToLoad(com.amazon.device.ads.Ad ad, AdError error) {

            }

            @Override
            public void onAdExpanded(com.amazon.device.ads.Ad ad) {

            }

            @Override
            public void onAdCollapsed(com.amazon.device.ads.Ad ad) {

            }

            @Override
            public void onAdDismissed(com.amazon.device.ads.Ad ad) {
                if (player != null) player.setPlayWhenReady(true);
            }
        });
        amzFirst.loadAd();

        interstitialAd = new InterstitialAd(PlayerActivityVer2.this);
        interstitialAd.setListener(new AdListener() {
            @Override
            public void onAdLoaded(com.amazon.device.ads.Ad ad, AdProperties adProperties) {

            }

            @Override
            public void onAdFailedToLoad(com.amazon.device.ads.Ad ad, AdError error) {

            }

            @Override
            public void onAdExpanded(com.amazon.device.ads.Ad ad) {

            }

            @Override
            public void onAdCollapsed(com.amazon.device.ads.Ad ad) {

            }

            @Override
            public void onAdDismissed(com.amazon.device.ads.Ad ad) {

                finish();
            }
        });
        interstitialAd.loadAd();
    }

    private InterstitialAd interstitialAd;

    /**
     * Fallback exit ad, loaded when Unity Ads reports an error. Closing it finishes the activity.
     */
    private void loadFullIronSource() {

        IronSource.setInterstitialListener(new com.ironsource.mediationsdk.sdk.InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {

            }

            @Override
            public void onInterstitialAdLoadFailed(com.ironsource.mediationsdk.logger.IronSourceError error) {

            }

            @Override
            public void onInterstitialAdOpened() {

            }

            @Override
            public void onInterstitialAdClosed() {
                finish();
            }

            @Override
            public void onInterstitialAdShowSucceeded() {

            }

            @Override
            public void onInterstitialAdShowFailed(com.ironsource.mediationsdk.logger.IronSourceError error) {

            }

            @Override
            public void onInterstitialAdClicked() {

            }
        });
        IronSource.loadInterstitial();
    }

    private IUnityAdsListener unityAdsListener;

    /**
     * The listener finishes the activity when an ad ends and switches to IronSource on any error.
     * onDestroy removes it again. The game key comes from stored configuration, with the built-in
     * constant used when none is stored.
     */
    private void loadFullUnity() {
        unityAdsListener = new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {

            }

            @Override
            public void onUnityAdsStart(String placementId) {

            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                finish();
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                loadFullIronSource();
            }
        };
        UnityAds.addListener(unityAdsListener);

        String id = tinDB.getStringWithDefaultValue(Constants.CONFIG_UNT_KEY, "");
        UnityAds.initialize(PlayerActivityVer2.this, TextUtils.isEmpty(id) ? Constants.UNTKEY : id);
    }

    /**
     * Shows the mid-playback ad only if it finished loading. Otherwise nothing happens and
     * playback continues.
     */
    private void showFirst() {
        if (amzFirst != null && amzFirst.isReady()) {
            amzFirst.showAd();
        }
    }

    /**
     * Exit chain after the Amazon exit ad is skipped: the Unity "fullads" placement if ready, else
     * IronSource if ready, else finish at once. When an ad is shown, its close callback does the
     * finishing.
     */
    private void loadFullAdsAfterCheck() {
        if (UnityAds.isReady("fullads")) {
            UnityAds.show(PlayerActivityVer2.this);
        } else {

            if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial(Constants.IRS_FULL);
            }else{
                finish();
            }

        }
    }

    /**
     * Runs 10 s after the first READY with playback requested. At the end it shows the custom
     * overlay when "custom_fullads_enable" is set, otherwise the Amazon mid-playback ad. onStop
     * cancels the timer.
     */
    private void showAdsAfterDelay() {
        MoviesPreferences.getInstance().setShowCustomAds(false);
        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (tinDB.getBooleanWithDefaultValue("custom_fullads_enable", false)) {
                    vAdsRoot.setVisibility(View.VISIBLE);
                    showCustomAds();
                } else {
                    showFirst();
                }
            }
        };
        countDownTimer.start();
    }

    /*save info movies / tvshows play*/
    private long episodeId;

    /*save detail tvshow*/
    private int totalSeason, totalEpisode, currentSeason, currentEpisode;

    private String title, year, thumb, cover, imdbId;
    /**
     * Copied in getImdbId and read in its asynchronous callback. A later call overwrites them.
     */
    int currentSeasonNumber, currentEpisodeNumber;
    /**
     * Created only outside television UI mode, so it stays null on TV devices.
     */
    private pl.droidsonroids.casty.Casty casty;

    private boolean isFinishPlayer;
    private boolean isShowAdsFirst = false;

    /**
     * The save runs in a service. startService throws IllegalStateException when the app may not
     * start a background service, and the save is then dropped.
     */
    private void startServiceSaveRecent(Recent recent) {
        try {
            Intent intent = new Intent(PlayerActivityVer2.this, SaveRecentService.class);
            intent.putExtra("recent", recent);
            getApplicationContext().startService(intent);
        } catch (IllegalStateException e) {

        }
    }

    public void saveRecent() {
        // YouTube-flagged entries and entries without an id are not saved. The snapshot takes
        // playerPosition and duration as they are now, so calling it from onPause records the last
        // second the progress loop saw.
        if (!isYoutube && mMovieID != 0) {
            Recent recent = new Recent();
            recent.setId(String.valueOf(mMovieID));
            recent.setName(title);
            recent.setYear(year);
            recent.setEpisode_id(String.valueOf(episodeId));
            recent.setEpisodePos(currentEpisode);
            recent.setEpisodeTotalPos(totalEpisode);
            recent.setCurrentSeason(currentSeason);
            recent.setTotalSeason(totalSeason);
            recent.setType(mType);
            recent.setPlayPos(playerPosition);
            recent.setCover(cover);
            recent.setThumbnail(thumb);
            recent.setImdb(imdbId);
            recent.setTvdb_id(tvdb_id);
            recent.setDuration(duration);
            startServiceSaveRecent(recent);
        }
    }

    /**
     * Resetting isReady lets the next READY restart the progress loop. The database position is
     * reloaded unless a link change is in progress, so changeLink keeps its captured position.
     */
    @Override
    public void onResume() {
        super.onResume();
        isReady = false;
        sendInfoGetSub();

        if (!changeLink && db.isRecent(String.valueOf(mMovieID))) {
            playerPosition = db.getPlayPos(String.valueOf(mMovieID), String.valueOf(episodeId), mType);
        }
        initializePlayer();
    }

    /**
     * Releases the old player and loads the new extras. The following onStart/onResume finds no
     * player and prepares the new title.
     */
    @Override
    public void onNewIntent(Intent intent) {
        releasePlayer();
        shouldAutoPlay = true;
        clearResumePosition();
        setIntent(intent);
        getIntentData();
    }


    private void stopServiceGetSub() {
        stopService(new Intent(PlayerActivityVer2.this, GetSubService.class));
    }

    private void stopServiceRecent() {
        stopService(new Intent(PlayerActivityVer2.this, SaveRecentService.class));
    }

    private Handler nextHandler;
    /**
     * Counts down one second per run and then requests the next episode. cancelNext, nextEpi, the
     * back paths and onDestroy remove it.
     */
    private Runnable nextRunnable = new Runnable() {
        @Override
        public void run() {
            if (TIME_NEXT_EPISODE > 0) {
                TIME_NEXT_EPISODE--;
                tvTimeNext.setText("Next in " + TIME_NEXT_EPISODE + "s");
                nextHandler.postDelayed(this, 1000);
            } else {
                checkSeasonAndEpisode(true);
            }
        }
    };
    /**
     * requesManager comes from onCreate and is destroyed in onDestroy. requestManager is created
     * separately for the episode strip.
     */
    private RequestManager requesManager;
    private RequestManager requestManager;

    /**
     * On API > M the player is released here and rebuilt in onStart, because in multi-window mode
     * a paused activity can still be visible. Older versions release in onPause instead.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (countDownTimer != null) countDownTimer.cancel();
        if (dialogNotSupportAudio != null) dialogNotSupportAudio.dismiss();
        if (dialogShowQuality != null) dialogShowQuality.dismiss();
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            releasePlayer();
        }


    }

    /**
     * Download link of the subtitle the user picked or that auto-run chose; requestPermission
     * downloads from it.
     */
    private String urlSub = "";

    private UnzipTask unZipTask;
    private DownloadFileFromUrl downloadFileFromURL;

    /**
     * Searches the subtitle XML-RPC service on a background thread. It logs in with empty
     * credentials and the stored user agent, then queries by title (plus season and episode for
     * shows) in the language slot given by mIndexSub, limited to 12 results. setTinDB and
     * setOnGetSubCallback must be called before execution, since both are used without checks.
     * Each result is reported from the background thread.
     */
    static class GetOpenSubTask extends AsyncTask<Void, Void, Void> {
        private OnGetSubCallback onGetSubCallback;
        int mIndexSub;
        TinDB tinDB;
        int currentEpisode;
        int currentSeason;
        String title;
        int mType = 0;


        GetOpenSubTask(int mIndexSub) {
            this.mIndexSub = mIndexSub;

        }

        public void setCurrentEpisode(int currentEpisode) {
            this.currentEpisode = currentEpisode;
        }


        public void setCurrentSeason(int currentSeason) {
            this.currentSeason = currentSeason;
        }

        public void setOnGetSubCallback(OnGetSubCallback onGetSubCallback) {
            this.onGetSubCallback = onGetSubCallback;
        }

        public void setTinDB(TinDB tinDB) {
            this.tinDB = tinDB;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setmType(int mType) {
            this.mType = mType;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                String agent = tinDB.getString("op_user_agent");
                // An empty stored agent falls back to a fixed one.
                if (TextUtils.isEmpty(agent)) agent = "SolEol 0.0.8";


                final XmlRpcClientConfigImpl config = new XmlRpcClientConfigImpl();
                config.setServerURL(new URL(MoviesPreferences.url("http://api.opensubtitles.org/xml-rpc")));

                final XmlRpcClient client = new XmlRpcClient();
                client.setConfig(config);
                String token = null;
                Map answer = (Map) client.execute("LogIn", new Object[]{
                        "",
                        "",
                        "en",
                        agent
                });

                String status = (String) answer.get("status");
                // A token is taken only when the status text contains "200 OK"; otherwise the
                // search is skipped.
                if (!TextUtils.isEmpty(status) && status.contains("200 OK")) {
                    token = (String) answer.get("token");
                }


                if (!TextUtils.isEmpty(token)) {

                    tinDB.putString("token_user_default", token);
                    // Setup the search parameters.
                    final HashMap<String, Object> query = new HashMap<String, Object>();
                    String language = "";
                    String countryName = "";
                    // Slot 1 uses the primary language preference. Slot 2 uses the stored
                    // secondary one, defaulting to "eng"/"English". Any other slot searches with
                    // an empty language.
                    if (mIndexSub == 1) {
                        language = MoviesPreferences.getInstance().getLanguageCodeAlpha3();
                        countryName = MoviesPreferences.getInstance().getLanguageTitle();
                    } else if (mIndexSub == 2) {
                        language = tinDB.getStringWithDefaultValue(Constants.COUNTRY_CODE_ALPHA3_TWO, "eng");
                        countryName = tinDB.getStringWithDefaultValue(Constants.COUNTRY_NAME_TWO, "English");
                    }

                    query.put("query", title);

                    if (mType == 1) {
                        query.put("season", currentSeason);
                        query.put("episode", currentEpisode);
                    }
                    query.put("sublanguageid", language);


                    final HashMap<String, Object> options = new HashMap<String, Object>();
                    options.put("limit", 12);
                    Map searchAnswer = (Map) client.execute("SearchSubtitles", new Object[]{token, new Object[]{query}, options});
                    Object dataObj = searchAnswer.get("data");

                    if (dataObj != null) {

                        // A "data" value that is not an array throws ClassCastException, which the
                        // catch below absorbs.
                        Object[] subArr = (Object[]) searchAnswer.get("data");
                        String subFileName;
                        String linkDl;
                        String encoding;

                        if (subArr != null && subArr.length > 0) {

                            for (int i = 0; i < subArr.length; i++) {
                                Map subMap = (Map) subArr[i];

                                subFileName = (String) subMap.get("SubFileName");
                                linkDl = (String) subMap.get("ZipDownloadLink");
                                encoding = (String) subMap.get("SubEncoding");
                                Subtitles subtitles = new Subtitles();
                                subtitles.setName(subFileName);
                                subtitles.setLink_dl(linkDl);
                                subtitles.setCountry_name(countryName);
                                subtitles.setIndexSub(mIndexSub);
                                subtitles.setSource("Opensubtitles");
                                subtitles.setEncoding(encoding);
                                // Runs on the background thread; notifySubtitle moves the list
                                // change onto the UI thread.
                                onGetSubCallback.getOpensubSuccess(subtitles);

                            }
                            // Fires once after all results, and only when there was at least one.
                            onGetSubCallback.autoRunsubCallback();
                        }


                    }

                }
            } catch (ClassCastException | XmlRpcException | MalformedURLException ex) {
                ex.printStackTrace();
            } catch (IndexOutOfBoundsException e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    interface OnGetSubCallback {
        void getOpensubSuccess(Subtitles subtitles);

        void autoRunsubCallback();
    }

    /**
     * Runs on the thread pool so it does not queue behind other AsyncTasks.
     */
    private void getSubOpenSub(int indexSub) {
        GetOpenSubTask getOpenSubTask = new GetOpenSubTask(indexSub);
        getOpenSubTask.setCurrentEpisode(currentEpisode);
        getOpenSubTask.setCurrentSeason(currentSeason);
        getOpenSubTask.setTitle(title);
        getOpenSubTask.setmType(mType);
        getOpenSubTask.setTinDB(tinDB);
        getOpenSubTask.setOnGetSubCallback(new OnGetSubCallback() {
            @Override
            public void getOpensubSuccess(Subtitles subtitles) {
                notifySubtitle(subtitles);
            }

            @Override
            public void autoRunsubCallback() {
                autoRunsub();
            }
        });
        getOpenSubTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds a search page URL from a slug of the title. Apostrophes and dots are removed, ": "
     * and " - " become "-", spaces become "-", and everything is lowercased at the end. "Tom's
     * Trip: Part 2" becomes "toms-trip-part-2". For shows a season word is appended, so season 3
     * adds "-third-season".
     */
    private void getSubTitle() {


        // get sub for all mTypes

        String slug = title.replaceAll("'", "");
        slug = slug.replaceAll("\\.", "");

        slug = slug.replaceAll(": ", "-");
        slug = slug.replaceAll(" - ", "-");
        slug = slug.replaceAll(" ", "-");
        String url = "https://subscene.com/subtitles/" + slug;
        if (mType == 1) {
            String seasonText = "";
            if (currentSeason == 1) {
                seasonText = "first-season";
            }
            if (currentSeason == 2) {
                seasonText = "second-season";
            }
            if (currentSeason == 3) {
                seasonText = "third-season";
            }
            if (currentSeason == 4) {
                seasonText = "fourth-season";
            }
            if (currentSeason == 5) {
                seasonText = "fifth-Season";
            }
            if (currentSeason == 6) {
                seasonText = "sixth-season";
            }
            if (currentSeason == 7) {
                seasonText = "seventh-season";
            }
            if (currentSeason == 8) {
                seasonText = "eighth-season";
            }
            if (currentSeason == 9) {
                seasonText = "ninth-season";
            }
            if (currentSeason == 10) {
                seasonText = "tenth-season";
            }
            if (currentSeason == 11) {
                seasonText = "eleventh-season";
            }
            if (currentSeason == 12) {
                seasonText = "twelfth-season";
            }
            if (currentSeason == 13) {
                seasonText = "thirteenth-season";
            }
            if (currentSeason == 14) {
                seasonText = "fourteenth-season";
            }

            // Seasons outside 1–14 leave seasonText empty, so the URL ends in a bare "-".
            url = "https://subscene.com/subtitles/" + slug + "-" + seasonText;

        }
        // Lowercasing also normalises the "fifth-Season" spelling.
        url = url.toLowerCase();

        getSubsceneTask = new GetSubsceneTask();
        getSubsceneTask.setOnGetSub(new OnGetSubSceneCallback() {
            @Override
            public void onGetSubSuccess(Subtitles subtitles) {
                notifySubtitle(subtitles);
            }
        });
        // Each subtitle found is delivered through notifySubtitle.
        getSubsceneTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, MoviesPreferences.url(url));
    }

    /**
     * Blocking jsoup fetch, so it must run off the main thread. It returns the absolute URL of the
     * first "title" link whose text contains name and also year (movies) or seasonText (shows). No
     * match or an IOException gives "".
     */
    private String searchMovies(String url, String name, String year, String seasonText) {
        String result = "";
        try {
            ArrayList<Element> titles = Jsoup.connect(url).get().getElementsByClass("title");
            if (titles != null && titles.size() > 0) {
                for (Element element : titles) {
                    ArrayList<Element> links = element.getElementsByTag("a");
                    if (links != null && links.size() > 0) {
                        String text = links.get(0).text();
                        if (mType == 0) {
                            if (text.contains(name) && text.contains(year)) {
                                return "https://subscene.com" + links.get(0).attr("href");
                            }
                        } else if (text.contains(name) && text.contains(seasonText)) {
                            return "https://subscene.com" + links.get(0).attr("href");
                        }
                    }
                }
                return result;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    private GetSubsceneTask getSubsceneTask;
    private GetLinkYoutubeTask getLinkYoutubeTask;

    /**
     * Saves before any release so the last polled position is stored. On API ≤ M the player is
     * released here, paired with creation in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Save recent
        saveRecent();
        isbackPlayer = true;
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            releasePlayer();
        }
    }

    /**
     * Cancels tasks, disposes requests and removes handler callbacks so nothing touches views
     * after teardown. The listener is removed before release so no state callback runs during it.
     * unbind comes near the end because earlier steps still use bound views.
     */
    @Override
    protected void onDestroy() {
        playerPosition = 0;
        if (getLinkYoutubeTask != null) {
            getLinkYoutubeTask.destroy();
        }
        if (getSubsceneTask != null) {
            getSubsceneTask.cancel(true);
        }
        if (request != null) {
            request.dispose();
        }
        if (dialogExit != null) dialogExit.dismiss();
        if (uploadFilerequest != null) uploadFilerequest.dispose();
        if (nextHandler != null) {
            if (nextRunnable != null) {
                nextHandler.removeCallbacks(nextRunnable);
            }
        }
        if (requestSeason != null) {
            requestSeason.dispose();
        }
        if (requestEpisode != null) {
            requestEpisode.dispose();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        isReady = false;
        if (player != null) {
            player.removeListener(eventListener);
            player.release();
        }
        if (requestAddHistory != null) {
            requestAddHistory.dispose();
        }

        if (subtitle != null) {
            subtitle.clear();
        }
        if (subtitleAdapter != null) {
            subtitleAdapter.notifyDataSetChanged();
        }
        stopServiceRecent();
        if (requesManager != null) {
            requesManager.onDestroy();
        }
        if (fadeOutAnimation != null) {
            fadeOutAnimation.cancel();
        }
        if (fadeInAnimation != null) {
            fadeInAnimation.cancel();
        }

        if (downloadFileFromURL != null) {
            downloadFileFromURL.cancel(true);
        }
        if (unZipTask != null) {
            unZipTask.cancel(true);
        }
        if (mTaskParserSubtitle != null) {
            mTaskParserSubtitle.cancel(true);
        }
        if (mPlayerHandler != null) {
            if (playerRunnable != null) mPlayerHandler.removeCallbacks(playerRunnable);
        }
        if (unbinder != null) unbinder.unbind();
        if (requestLinkReview != null) requestLinkReview.dispose();
        if (unityAdsListener != null) UnityAds.removeListener(unityAdsListener);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the API > M release in onStop.
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            initializePlayer();
        }
    }

    /**
     * When the subtitle delay panel is open, a tap closes it and hides the controls if they are
     * shown. Otherwise the tap toggles the controls.
     */
    private void toggleControlsVisibility() {
        if (vTimeSub != null && vTimeSub.getVisibility() == View.VISIBLE) {

            vTimeSub.setVisibility(View.GONE);
            vActionDelaySub.setVisibility(View.GONE);
            if (vBottom != null) {
                if (vBottom.getVisibility() == View.VISIBLE) {
                    hideControls();

                    setFullscreen(true);
                }
            }

        } else {
            showHideControl();
        }
    }

    /**
     * The bottom bar's visibility decides the direction. Showing leaves fullscreen so the system
     * bars return with the controls.
     */
    private void showHideControl() {
        if (vBottom != null) {
            if (vBottom.getVisibility() == View.VISIBLE) {
                hideControls();

                setFullscreen(true);

            } else {
                showControls();

                setFullscreen(false);
            }

        }
    }

    /**
     * Set by ParseSubTask callbacks and read by showSubtitles every 100 ms.
     */
    private TimedTextObject subtitleTimedText;
    private Handler subtitleDisplayHandler;

    /**
     * Linear scan for the first caption whose window, shifted by TIME_DELAY_DEFAULT, contains the
     * position. With a delay of 50, a caption spanning 10000–12500 shows for positions 9950–12450.
     * No match hides the text. subtitleR calls this only with a live player.
     */
    private void showSubtitles() {
        int currentPos = (int) player.getCurrentPosition();
        Collection<Caption> subtitles = subtitleTimedText.captions.values();
        for (Caption caption : subtitles) {
            if (currentPos >= caption.timeStart - TIME_DELAY_DEFAULT && currentPos <= caption.timeEnd - TIME_DELAY_DEFAULT) {
                onTimedText(caption);
                return;
            }
        }
        onTimedText(null);
    }

    public void onTimedText(Caption text) {
        if (text == null) {
            tvSubtitle.setVisibility(View.INVISIBLE);
            return;
        }

        // Caption content is rendered as HTML, so inline tags such as <i> display styled.
        tvSubtitle.setText(Html.fromHtml(text.content));
        tvSubtitle.setVisibility(View.VISIBLE);
    }

    /**
     * Down-point of the current scroll gesture. A different e1 in onScroll marks a new gesture and
     * resets the baselines.
     */
    private float p1X = -1;
    private float p1Y = -1;


    private boolean isbackPlayer;
    /**
     * Alternative links offered by the quality picker; replaced by the "listLink" extra.
     */
    private ArrayList<com.gallelor.lotus.model.Video> listLinkPlay = new ArrayList<>();


    /**
     * Local path of the subtitle file, from the "sub" extra or the unzip result, together with its
     * encoding for ParseSubTask.
     */
    private String urlSubUnzip, mEncoding;

    private boolean isYoutube;

    /**
     * Cast descriptor for the current stream. urlSub is the uploaded VTT URL, or empty when no
     * subtitle was converted.
     */
    private pl.droidsonroids.casty.MediaData createSampleMediaData(String url, String urlSub) {
        return new pl.droidsonroids.casty.MediaData.Builder(url)
                .setMediaType(MediaMetadata.MEDIA_TYPE_MOVIE)
                .setContentType("videos/mp4")
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setTitle(title)
                .setSubtitle("TeaTV")
                .setSubtitleUrl(urlSub)
                .addPhotoUrl(thumb)
                .build();
    }

    private boolean changeLink;


    /**
     * D-pad left/right key-downs build a pending seek of 10 s per press. Any key-up applies a
     * pending SEEK and schedules the overlay reset. Up or Menu with the controls hidden shows them
     * and closes the delay panel; Up also focuses play/pause. Unhandled keys fall back to super
     * and then to the player view's media-key handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            seekToLeft();
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            seekToRight();
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (mSwipeAction == SwipeAction.SEEK && player != null) {
                player.seekTo((long) mSwipeAction.getValue());
                delayActionAfterSwipe();
            }

            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && vBottom.getVisibility() != View.VISIBLE) {
                showControls();
                if (vTimeSub != null && vTimeSub.getVisibility() == View.VISIBLE) {
                    vTimeSub.setVisibility(View.GONE);
                    vActionDelaySub.setVisibility(View.GONE);
                }
                imgPlayPause.requestFocus();
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && vBottom.getVisibility() != View.VISIBLE) {
                if (vTimeSub != null && vTimeSub.getVisibility() == View.VISIBLE) {
                    vTimeSub.setVisibility(View.GONE);
                    vActionDelaySub.setVisibility(View.GONE);
                }
                showControls();
            }
        }


        return super.dispatchKeyEvent(event) || simpleExoPlayerView.dispatchMediaKeyEvent(event);
    }


    private long duration;
    private int volumn;

    private int maxVolumn;
    private float brightness;
    /**
     * Press counters for D-pad seeking, negative for left. mRunnableHideAfterSwipeAction resets
     * them.
     */
    private float timeLeft = 0;
    private float timeRigh = 0;
    private AudioManager audioManager;
    private WindowManager.LayoutParams layoutParams;
    private SwipeAction mSwipeAction;

    /**
     * Ignored while the controls are visible or play/pause is focused, so the D-pad can move
     * between controls. Each press adds 10 s from startTimeSeek. From 120000 ms, three presses
     * give 30000 → target 150000 "02:30" with label "[+00:30]", clamped to duration.
     */
    private void seekToRight() {
        try {
            if (vBottom.getVisibility() == View.VISIBLE || imgPlayPause.isFocused()) return;

            timeRigh++;
            if (timeRigh < player.getDuration()) {
                if (startTimeSeek == 0 && player != null) {
                    startTimeSeek = player.getCurrentPosition();
                }
                mTimeSeek.setVisibility(View.VISIBLE);
                mTimeSeekTo.setVisibility(View.VISIBLE);
                int distanceSeekC = (int) (timeRigh * 10);
                int distanceSeek = (distanceSeekC) * 1000;
                long seekToTime = startTimeSeek + distanceSeek >= 0 ? startTimeSeek + distanceSeek : 0;
                if (seekToTime > duration) {
                    seekToTime = duration;
                }

                mTimeSeekTo.setText(getLabelTime((int) seekToTime).replace("+", ""));
                mTimeSeek.setText("[" + getLabelTime(distanceSeek) + "]");
                mSwipeAction = SwipeAction.SEEK;
                mSwipeAction.setValue(seekToTime);


            }
        } catch (NullPointerException e) {

        }

    }

    /**
     * Mirror of seekToRight with negative offsets, clamped at 0. From 15000 ms, two presses give
     * -20000, so the target is 0 "00:00" with label "[-00:20]". A NullPointerException from unset
     * views or player is swallowed.
     */
    private void seekToLeft() {
        try {
            if (vBottom.getVisibility() == View.VISIBLE || imgPlayPause.isFocused()) return;
            timeLeft--;
            if (startTimeSeek == 0 && player != null) {
                startTimeSeek = player.getCurrentPosition();
            }
            mTimeSeek.setVisibility(View.VISIBLE);
            mTimeSeekTo.setVisibility(View.VISIBLE);
            int distanceSeekC = (int) (timeLeft * 10);
            int distanceSeek = (distanceSeekC) * 1000;
            long seekToTime = startTimeSeek + distanceSeek >= 0 ? startTimeSeek + distanceSeek : 0;
            if (seekToTime > duration) {
                seekToTime = duration;
            }

            mTimeSeekTo.setText(getLabelTime((int) seekToTime).replace("+", ""));
            mTimeSeek.setText("[" + getLabelTime(distanceSeek) + "]");
            mSwipeAction = SwipeAction.SEEK;
            mSwipeAction.setValue(seekToTime);


        } catch (NullPointerException e) {

        }


    }

    /**
     * Returning true lets the touch listener report the down event as consumed, so the view keeps
     * receiving the move and up events of the gesture.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    /**
     * With mVideoIsLoaded false a tap toggles all controls; otherwise it only toggles the toolbar.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (!mVideoIsLoaded) {
            toggleControlsVisibility();
        } else {
            if (toolbar.getVisibility() != View.VISIBLE)
                toolbar.setVisibility(View.VISIBLE);
            else
                toolbar.setVisibility(View.INVISIBLE);
        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    private void checkLink() {
        play();
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    /**
     * A changed e1 means a new gesture. The baselines are then captured (current volume, and
     * window brightness or the 0–255 system setting scaled to 0–1) and the action is cleared. The
     * first scroll picks the action and later scrolls of the same gesture stay on it.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if ((p1X) != e1.getX() || (p1Y != e1.getY())) {
            p1X = e1.getX();
            p1Y = e1.getY();
            volumn = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            brightness = layoutParams.screenBrightness >= 0 ? layoutParams.screenBrightness : Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0) / (float) 255;
            mSwipeAction = SwipeAction.NONE;
            startTimeSeek = 0;
        }

        float x1 = e1.getX();
        float y1 = e1.getY();
        float x2 = e2.getX();
        float y2 = e2.getY();
        int a = SWIPE_TO_LEFT;
        if (mSwipeAction == SwipeAction.NONE) {
            // Vertical when |dx| < √3·|dy|, meaning more than 30° from horizontal. dx=50, dy=40 is
            // vertical (50 < 69.3); dx=100, dy=40 is horizontal.
            if (Math.abs(x2 - x1) < Math.sqrt(3.0f) * Math.abs(y2 - y1)) {
                //Bound to Y
                if (y2 > y1) {
                    //swipe to bottom
                    a = SWIPE_TO_BOTTOM;
                } else {
                    a = SWIPE_TO_TOP;
                    //swipe to TOP
                }
            } else {
                if (x2 > x1) {
                    //Swipe to right
                    a = SWIPE_TO_RIGHT;
                } else {
                    a = SWIPE_TO_LEFT;
                    //swipe to left
                }
            }


            if (a == SWIPE_TO_LEFT || a == SWIPE_TO_RIGHT) {
                mSwipeAction = SwipeAction.SEEK;
                seek(x1, x2);
            } else {
                // Vertical drags on the right half change volume and on the left half change
                // brightness.
                if (x1 > Utils.getWidthScreen(this) / 2) {
                    mSwipeAction = SwipeAction.CHANGE_VOLUMN;
                    changeVolumn(y1, y2);
                } else {
                    mSwipeAction = SwipeAction.CHANGE_BRIGHTNESS;
                    changeBrightness(y1, y2);
                }
            }

        } else if (mSwipeAction == SwipeAction.CHANGE_BRIGHTNESS) {
            changeBrightness(y1, y2);
        } else if (mSwipeAction == SwipeAction.CHANGE_VOLUMN) {
            changeVolumn(y1, y2);
        } else if (mSwipeAction == SwipeAction.SEEK) {
            seek(x1, x2);
        }


        return false;
    }

    private GestureDetector mGestureDetector;
    private final int SWIPE_TO_TOP = 0;
    private final int SWIPE_TO_BOTTOM = 1;
    private final int SWIPE_TO_LEFT = 2;
    private final int SWIPE_TO_RIGHT = 3;
    private final int MIN_PIXEL_TRIGGER = 30;
    /**
     * Seek scale used by seek: 20 px of drag per second.
     */
    final int NUMBER_PIXEL_PER_SECOND_SEEK = 20;// 20 pixel = 1 second

    /**
     * Enum constants are singletons, so the stored value is shared and survives between gestures.
     * SEEK's value is the pending seek target in milliseconds.
     */
    private enum SwipeAction {
        CHANGE_BRIGHTNESS, CHANGE_VOLUMN, SEEK, NONE;
        long value;

        public long getValue() {
            return value;
        }

        public void setValue(long value) {
            this.value = value;
        }

    }


    private Runnable hideControlRunnable = new Runnable() {
        @Override
        public void run() {
            hideControls();
        }
    };

    /**
     * Created when the activity is constructed on the main thread, so its runnables touch views
     * safely.
     */
    private Handler mPlayerHandler = new Handler();


    private Handler mHideAfterSwipeAction = new Handler();
    /**
     * Clears all swipe state 2 s after a gesture or key-up and hides the overlays. The null checks
     * cover a run after the views were unbound.
     */
    private Runnable mRunnableHideAfterSwipeAction = new Runnable() {
        @Override
        public void run() {
            mSwipeAction = SwipeAction.NONE;
            startTimeSeek = 0;
            timeLeft = 0;
            timeRigh = 0;
            if (mContainerVerticalProgress != null) {
                mContainerVerticalProgress.setVisibility(View.GONE);
            }
            if (mLabelActionSwipe != null) {
                mLabelActionSwipe.setVisibility(View.GONE);
            }
            if (mTimeSeek != null) {
                mTimeSeek.setVisibility(View.GONE);
            }
            if (mTimeSeekTo != null) {
                mTimeSeekTo.setVisibility(View.GONE);
            }
        }
    };

    private ImageView photoView;

    private void delayActionAfterSwipe() {
        // Each call posts another copy; earlier copies stay queued.
        mHideAfterSwipeAction.postDelayed(mRunnableHideAfterSwipeAction, 2000);
    }

    private void sendInfoGetSub() {
    }

    /**
     * Called from main-thread Rx callbacks and refreshes the whole list.
     */
    private synchronized void addSubTitle(Subtitles subtitles) {
        subtitle.add(subtitles);
        if (subtitleAdapter != null) {
            subtitleAdapter.notifyDataSetChanged();
        }
    }

    private SubtitleAdapter subtitleAdapter;
    private ArrayList<Subtitles> subtitle;

    /**
     * Starts the download → unzip → parse chain for the given subtitle through requestPermission.
     */
    private void autoRunsub(final Subtitles subtitles) {
        if (subtitles != null) {
            if (tvSubtitle != null) tvSubtitle.setVisibility(View.VISIBLE);
            urlSub = subtitles.getLink_dl();
            requestPermission();
        }
    }

    /**
     * Posted to the UI thread. When "auto_run_sub" is set, it loads the first entry of the shared
     * list, which is the earliest result from any source.
     */
    private synchronized void autoRunsub() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (subtitle != null && subtitle.size() > 0) {
                    Subtitles subtitles = subtitle.get(0);
                    if (tinDB.getBoolean("auto_run_sub"))
                        autoRunsub(subtitles);
                }
            }
        });
    }

    /**
     * Callers include background threads. synchronized guards only the posting; the add itself
     * runs later on the UI thread, where the adapter is notified of the one inserted row.
     */
    private synchronized void notifySubtitle(final Subtitles subtitles) {
        if (subtitle != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {


                        if (imgSub != null) imgSub.setVisibility(View.VISIBLE);

                        int posStart = subtitle.size();
                        subtitle.add(subtitles);
                        int posEnd = subtitle.size();


                        if (subtitleAdapter != null) {
                            subtitleAdapter.notifyItemRangeInserted(posStart, posEnd - posStart);
                        }
                    } catch (NullPointerException e) {

                    }


                }
            });

        }

    }

    /**
     * Polls every 100 ms while subtitlesPlaybackEnabled. Captions render only during READY with
     * playback requested. Missing captions disable the loop and show an error toast. Without a
     * player it stops reposting. The "Off subtitle" button removes it.
     */
    private Runnable subtitleR = new Runnable() {
        @Override
        public void run() {
            if (player != null) {


                if ((player.getPlaybackState() == Player.STATE_READY) && player.getPlayWhenReady()) {
                    if (hasSubtitles()) {
                        showSubtitles();
                    } else {
                        subtitlesPlaybackEnabled = false;
                        Toast.makeText(getApplicationContext(), R.string.subtitle_error, Toast.LENGTH_LONG).show();
                    }
                }
                if (subtitlesPlaybackEnabled) {
                    subtitleDisplayHandler.postDelayed(this, 100);
                }


            }
        }
    };

    /**
     * Cancels a pending next episode, closes the delay panel, hides visible controls, pauses and
     * asks whether to exit.
     */
    private void onBackImgBack() {
        if (vLoadingNext.getVisibility() == View.VISIBLE) {
            vLoadingNext.setVisibility(View.GONE);
            if (nextHandler != null) {
                if (nextRunnable != null) {
                    nextHandler.removeCallbacks(nextRunnable);
                }
            }
        }
        if (vTimeSub != null && vTimeSub.getVisibility() == View.VISIBLE) {

            vTimeSub.setVisibility(View.GONE);
            vActionDelaySub.setVisibility(View.GONE);
        }
        if (Utils.isDirectToTVPlayer(getApplicationContext())) {
            if (vBottom.getVisibility() == View.VISIBLE) {
                hideControls();

                setFullscreen(true);

            }

            if (player != null) {
                if (player.getPlayWhenReady()) {
                    player.setPlayWhenReady(false);
                }
            }
            showDialogExitPlayer();
        } else {

            if (vBottom.getVisibility() == View.VISIBLE) {
                hideControls();

                setFullscreen(true);

            }

            if (player != null) {
                if (player.getPlayWhenReady()) {
                    player.setPlayWhenReady(false);
                }
            }
            showDialogExitPlayer();
        }
    }

    /**
     * On TV the seek bar does not seek and back first hides visible controls.
     */
    private boolean isTv;

    /**
     * Does not call super, so the activity closes only through the exit dialog. On TV, back with
     * the controls visible just hides them; otherwise it pauses and asks. Elsewhere it always
     * asks.
     */
    @Override
    public void onBackPressed() {
        if (vLoadingNext.getVisibility() == View.VISIBLE) {
            vLoadingNext.setVisibility(View.GONE);
            if (nextHandler != null) {
                if (nextRunnable != null) {
                    nextHandler.removeCallbacks(nextRunnable);
                }
            }
        }
        if (vTimeSub != null && vTimeSub.getVisibility() == View.VISIBLE) {

            vTimeSub.setVisibility(View.GONE);
            vActionDelaySub.setVisibility(View.GONE);
        }


        if (Utils.isDirectToTVPlayer(getApplicationContext())) {
            if (vBottom.getVisibility() == View.VISIBLE) {
                hideControls();

                setFullscreen(true);

            } else {
                if (player != null) {
                    if (player.getPlayWhenReady()) {
                        player.setPlayWhenReady(false);
                    }
                }
                showDialogExitPlayer();
            }
        } else {
            if (vBottom.getVisibility() == View.VISIBLE) {
                hideControls();

                setFullscreen(true);

            }

            if (player != null) {
                if (player.getPlayWhenReady()) {
                    player.setPlayWhenReady(false);
                }
            }
            showDialogExitPlayer();
        }
    }

    /**
     * Ok shows the Amazon exit ad when it is loaded and enable_z is set, otherwise the
     * loadFullAdsAfterCheck chain. Finishing happens in those ad callbacks. Cancel resumes
     * playback. Buttons are styled after show() because getButton returns null before the dialog
     * is shown, and the first is focused for D-pad use.
     */
    public void showDialogExitPlayer() {

        dialogExit = new AlertDialog.Builder(this, R.style.Dialog_Dark).setMessage("Do you want to exit player ?").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (interstitialAd != null && interstitialAd.isReady() && enable_z) {
                    interstitialAd.showAd();
                } else {
                    loadFullAdsAfterCheck();
                }

            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogExit.dismiss();
                if (player != null) {
                    if (!player.getPlayWhenReady()) {
                        player.setPlayWhenReady(true);
                    }
                }
            }
        }).create();
        dialogExit.show();
        Button nbutton = dialogExit.getButton(DialogInterface.BUTTON_POSITIVE);
        Button pbButton = dialogExit.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setBackgroundResource(R.drawable.button_dialog_focus);
        pbButton.setBackgroundResource(R.drawable.button_dialog_focus);
        nbutton.requestFocus();
    }

    /**
     * "Resume" keeps playerPosition and "Start over" zeroes it; both then call play. The message
     * shows the saved position.
     */
    private void showDialogRecent() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(PlayerActivityVer2.this, R.style.ExitPlayer_theme);
        } else {
            builder = new AlertDialog.Builder(PlayerActivityVer2.this, R.style.Dialog_Dark);
        }
        builder.setPositiveButton("Resume", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                play();
            }
        });
        builder.setNegativeButton("Start over", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                playerPosition = 0;
                play();
            }
        });
        builder.setMessage("Do you want to resume from where you stopped? (" + Utils.formatTime((int) playerPosition) + ")");
        builder.create().show();
    }

    /**
     * "continue_action_index" 0 asks whether to resume a movie with a saved position, resumes
     * episodes silently and skips asking when isShowAdsFirst is set. 1 always resumes and any
     * other value starts over. For example, a movie saved at 754000 ms with index 0 shows the
     * resume dialog. Titles not recorded as recent, or with id -1, just play.
     */
    public void preparePlayer() {
        int continueAction = tinDB.getIntWithDefaultValute("continue_action_index", 0);
        if (mMovieID != -1) {
            if (db.isRecent(String.valueOf(mMovieID))) {
                playerPosition = db.getPlayPos(String.valueOf(mMovieID), String.valueOf(episodeId), mType);
                long recentPosition = playerPosition;
                if (continueAction == 0) {
                    if (mType == 1) {
                        play();
                    } else if (!isShowAdsFirst && recentPosition > 0) {
                        showDialogRecent();
                    } else {
                        play();
                    }
                } else if (continueAction == 1) {
                    play();
                } else {
                    playerPosition = 0;
                    play();
                }
            } else {
                play();
            }
        } else {
            play();
        }
    }

    /**
     * Does nothing unless a player exists and mUrl is non-empty. A fresh metered data factory is
     * built on every call, and the current cookie goes with it.
     */
    private void play() {
        try {
            mediaDataSourceFactory = buildDataSourceFactory(true);

            if (player != null && !TextUtils.isEmpty(mUrl)) {

                Uri uri = Uri.parse(mUrl);
                String extension = getExtension(mUrl);

                // For local file URIs that need storage permission, the request is made and this
                // call stops.
                if (Util.maybeRequestReadExternalStoragePermission(PlayerActivityVer2.this, uri)) {
                    // The player will be reinitialized if the permission is granted.
                    return;
                }


                MediaSource mediaSource = buildMediaSource(uri, extension, mainHandler, new MediaSourceEventListener() {
                    @Override
                    public void onLoadStarted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

                    }

                    @Override
                    public void onLoadCompleted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

                    }

                    @Override
                    public void onLoadCanceled(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

                    }

                    @Override
                    public void onLoadError(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {

                    }

                    @Override
                    public void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {

                    }

                    @Override
                    public void onDownstreamFormatChanged(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {

                    }
                });


                // With a saved position the seek comes first and prepare keeps it (resetPosition
                // false). Otherwise prepare starts from the beginning. Both calls reset the old
                // source state.
                boolean haveResumePosition = playerPosition > 0;
                if (haveResumePosition) {
                    player.seekTo(playerPosition);
                    player.prepare(mediaSource, false, true);
                } else {
                    player.prepare(mediaSource, true, true);
                }

                // A subtitle path already known from the intent is parsed on every prepare, and
                // the result starts subtitleR on tvSubtitle's handler.
                if (!TextUtils.isEmpty(urlSubUnzip)) {
                    mTaskParserSubtitle = new ParseSubTask(urlSubUnzip, mEncoding);
                    mTaskParserSubtitle.setOnParseSubCallback(new OnParseSubCallback() {
                        @Override
                        public void parseSubSuccess(TimedTextObject timedTextObject) {
                            subtitleTimedText = timedTextObject;
                            tvSubtitle.post(subtitleR);
                        }
                    });
                    mTaskParserSubtitle.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }


                // Clearing the retry flag stops the next initializePlayer from preparing again.
                needRetrySource = false;
                updateButtonVisibilities();
            }
        } catch (NullPointerException e) {

        }

    }

    private ParseSubTask mTaskParserSubtitle;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant re-runs initializePlayer; a denial or an empty result finishes the activity.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initializePlayer();
        } else {
            finish();
        }
    }

    /**
     * Needs request code 456 and a present SD card. It cancels any earlier download, downloads
     * urlSub, unzips next to it, and parses the unzipped file with mEncoding into
     * subtitleTimedText. A denial shows a warning toast.
     */
    public void requestPermission() {
        com.yanzhenjie.permission.AndPermission.with(this).requestCode(456).permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").callback(new com.yanzhenjie.permission.PermissionListener() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                if (requestCode == 456 && Utils.isSDCardPresent()) {
                    if (downloadFileFromURL != null) {
                        downloadFileFromURL.cancel(true);
                    }
                    downloadFileFromURL = new DownloadFileFromUrl(tinDB);
                    downloadFileFromURL.setDownloadFillCallback(new DownloadFillCallback() {
                        @Override
                        public void downloadFileSuccess(String path) {
                            unZipTask = new UnzipTask();
                            unZipTask.setOnUnzipCallback(new OnUnzipCallback() {
                                @Override
                                public void unzipSuccess(String unzipPath) {
                                    urlSubUnzip = unzipPath;
                                    Toast.makeText(getApplicationContext(), "Download sub success", Toast.LENGTH_SHORT).show();
                                    mTaskParserSubtitle = new ParseSubTask(urlSubUnzip, mEncoding);
                                    mTaskParserSubtitle.setOnParseSubCallback(new OnParseSubCallback() {
                                        @Override
                                        public void parseSubSuccess(TimedTextObject timedTextObject) {
                                            subtitleTimedText = timedTextObject;
                                            tvSubtitle.post(subtitleR);
                                        }
                                    });
                                    mTaskParserSubtitle.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }

                                @Override
                                public void unzipError() {
                                    Toast.makeText(getApplicationContext(), "Unzip sub error", Toast.LENGTH_SHORT).show();
                                }
                            });
                            // Unpacked beside the download, which goes to the Download folder when no path is set.
                            unZipTask.execute(path, new File(path).getParent());
                        }

                        @Override
                        public void downloadFileError() {
                            Toast.makeText(getApplicationContext(), "Download subtitle failed", Toast.LENGTH_SHORT).show();
                        }
                    });
                    downloadFileFromURL.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urlSub);
                }
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                Toast.makeText(getApplicationContext(), getString(R.string.warning_permission_data), Toast.LENGTH_LONG).show();
            }
        }).start();
    }


    private String mUrl;

    /**
     * Looks up the IMDb id for the subtitle slot mPos (1 primary, 2 secondary language) and strips
     * the first two characters, so "tt0133093" becomes "0133093". It then queries movie or episode
     * subtitles. The request joins the CompositeDisposable, which onCreate must create first.
     */
    private void getImdbId(final int mPos) {
        String query = "tv";
        if (mType == 1) {
            currentEpisodeNumber = currentEpisode;
            currentSeasonNumber = currentSeason;
        } else {
            query = "movie";
        }


        String languageId;
        if (mPos == 1) {
            languageId = MoviesPreferences.getInstance().getLanguageCodeAlpha3();
        } else {
            languageId = tinDB.getStringWithDefaultValue(Constants.COUNTRY_CODE_ALPHA3_TWO, "eng");
        }
        request.add(TeaMoviesApi.getExternalIds(query, mMovieID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<JsonElement>() {
            @Override
            public void accept(@NonNull JsonElement jsonElement) throws Exception {
                if (jsonElement.getAsJsonObject() != null && jsonElement.getAsJsonObject().has("imdb_id")) {
                    String imdbId = jsonElement.getAsJsonObject().get("imdb_id").getAsString();
                    if (!TextUtils.isEmpty(imdbId) && imdbId.contains("tt")) {
                        imdbId = imdbId.substring(2, imdbId.length());
                        if (mType == 0) {
                            getOpensubMovies(imdbId, languageId, mPos);
                        } else {
                            getOpensubTvshows(currentSeasonNumber, currentEpisodeNumber, imdbId, languageId, mPos);
                        }
                    }

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
            }
        }));

    }

    /**
     * Each array item must have SubFileName, ZipDownloadLink, MovieYear and SubEncoding. A missing
     * one throws inside accept, and the subscription ends with only the items before it added.
     */
    private void getOpensubMovies(String imdbId, String languageId, final int mPos) {
        request.add(TeaMoviesApi.getOpensubMovie(imdbId, languageId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<JsonElement>() {
            @Override
            public void accept(@NonNull JsonElement jsonElement) throws Exception {
                Subtitles subtitles;
                JsonArray jsonArray = jsonElement.getAsJsonArray();
                if (jsonArray != null && jsonArray.size() > 0) {

                    for (int i = 0; i < jsonArray.size(); i++) {

                        JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                        String SubFileName = jsonObject.get("SubFileName").getAsString();
                        String downloadLink = jsonObject.get("ZipDownloadLink").getAsString();
                        jsonObject.get("MovieYear").getAsString();
                        String encoding = jsonObject.get("SubEncoding").getAsString();
                        subtitles = createSubTitles(SubFileName, downloadLink, encoding, mPos);
                        addSubTitle(subtitles);
                    }


                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

            }
        }));
    }

    /**
     * Same parsing as getOpensubMovies for a specific season and episode.
     */
    private void getOpensubTvshows(int currentSeason, int currentEpisode, String imdbId, String languageId, final int mPos) {


        request.add(TeaMoviesApi.getOpensubTvShow(currentSeason, currentEpisode, imdbId, languageId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<JsonElement>() {
            @Override
            public void accept(@NonNull JsonElement jsonElement) throws Exception {

                Subtitles subtitles;
                JsonArray jsonArray = jsonElement.getAsJsonArray();
                if (jsonArray != null && jsonArray.size() > 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                        String SubFileName = jsonObject.get("SubFileName").getAsString();
                        String downloadLink = jsonObject.get("ZipDownloadLink").getAsString();
                        jsonObject.get("MovieYear").getAsString();
                        String encoding = jsonObject.get("SubEncoding").getAsString();
                        subtitles = createSubTitles(SubFileName, downloadLink, encoding, mPos);
                        addSubTitle(subtitles);
                    }

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

            }
        }));
    }

    String languageId = "";
    /**
     * The language label follows the slot: the primary preference title for 1, the stored
     * secondary name (default "English") for others.
     */
    private Subtitles createSubTitles(String subName, String subLink, String encoding, int mPos) {
        String countryName = "";
        if (mPos == 1) {
            countryName = MoviesPreferences.getInstance().getLanguageTitle();
        } else {
            countryName = tinDB.getStringWithDefaultValue(Constants.COUNTRY_NAME_TWO, "English");
        }
        Subtitles subtitles = new Subtitles();
        subtitles.setLink_dl(subLink);
        subtitles.setName(subName);
        subtitles.setIndexSub(mPos);
        subtitles.setEncoding(encoding);
        subtitles.setSource("Opensubtitles");
        subtitles.setCountry_name(countryName);
        return subtitles;
    }

    /**
     * Next: another episode in the season fetches it; otherwise the next season's first episode;
     * at the last season a toast. Previous mirrors this. currentSeason changes before the request.
     * For example, episode 10 of 10 in season 2 of 3 moves to season 3, episode 1.
     */
    private void checkSeasonAndEpisode(boolean isNext) {

        if (isNext) {
            if (currentEpisode < totalEpisode) {
                getDetailsEpisode(currentSeason, true);
            } else {
                if (currentSeason < totalSeason) {
                    currentSeason++;
                    getDetailSeason(currentSeason, true);
                } else {
                    Toast.makeText(getApplicationContext(), "You are watching latest episode.", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            if (currentEpisode > 1) {
                getDetailsEpisode(currentSeason, false);
            } else {
                if (currentSeason > 1) {
                    currentSeason--;
                    getDetailSeason(currentSeason, false);
                } else {
                    Toast.makeText(getApplicationContext(), "You are watching first episode.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Re-fetches the season, then steps currentEpisode and takes episodes[currentEpisode-1], which
     * assumes a list ordered from episode 1. From episode 4, next reads index 4, i.e. episode 5.
     * The chosen id goes to LinkActivity together with the "auto_play_next_episode" setting
     * (default true).
     */
    public void getDetailsEpisode(int pos, boolean isNextEpisoe) {
        if (mType == 1) {
            requestEpisode = TeaMoviesApi.getDetailSeason(String.valueOf(mMovieID), String.valueOf(pos)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<JsonElement>() {
                @Override
                public void accept(@NonNull JsonElement jsonElement) {
                    if (jsonElement != null) {
                        long episodeId;
                        boolean isAutoNext = tinDB.getBooleanWithDefaultValue("auto_play_next_episode", true);
                        DetailsSeason detailsSeason = new Gson().fromJson(jsonElement, DetailsSeason.class);
                        if (isNextEpisoe) {
                            currentEpisode++;
                        } else {
                            currentEpisode--;
                        }
                        episodeId = detailsSeason.getEpisodes().get(currentEpisode - 1).getId();
                        intentGetLink(episodeId, isAutoNext);
                    }

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable throwable) {
                }
            });
        }

    }

    public void getDetailSeason(int pos, final boolean isNextEpisoe) {
        if (mType == 1) {
            requestSeason = TeaMoviesApi.getDetailSeason(String.valueOf(mMovieID), String.valueOf(pos)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<JsonElement>() {
                @Override
                public void accept(@NonNull JsonElement jsonElement) throws Exception {
                    getDetailSeasonSuccess(jsonElement, isNextEpisoe);

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable throwable) throws Exception {

                }
            });
        }

    }

    /**
     * Entering a new season picks episode 1 going forward and the last episode (the list size)
     * going back.
     */
    public void getDetailSeasonSuccess(JsonElement jsonElement, boolean isNextEpisoe) {
        boolean isAutoNext = tinDB.getBooleanWithDefaultValue("auto_play_next_episode", true);
        if (jsonElement != null) {
            DetailsSeason detailsSeason = new Gson().fromJson(jsonElement, DetailsSeason.class);
            if (isNextEpisoe) {
                currentEpisode = 1;
            } else {
                currentEpisode = detailsSeason.getEpisodes().size();
            }


            long episodeId = detailsSeason.getEpisodes().get(currentEpisode - 1).getId();


            intentGetLink(episodeId, isAutoNext);
        }

    }

    /**
     * Hands the chosen episode to LinkActivity with CLEAR_TOP and finishes this player, so a new
     * player is started from there.
     */
    private void intentGetLink(long episodeId, boolean isAutoNext) {
        Intent intent = new Intent(PlayerActivityVer2.this, LinkActivity.class);
        intent.putExtra("id", mMovieID);
        intent.putExtra("title", title);
        intent.putExtra("auto_next", isAutoNext);
        intent.putExtra("year", year);
        intent.putExtra("episodePos", currentEpisode);
        intent.putExtra("episodeId", episodeId);
        intent.putExtra("imdbid", imdbId);
        intent.putExtra("tvdb_id", tvdb_id);
        intent.putExtra("thumb", thumb);
        intent.putExtra("cover", cover);
        intent.putExtra("type", 1);
        intent.putExtra("seasonPos", currentSeason);
        intent.putExtra("season_total", totalSeason);
        intent.putExtra("episode_total", totalEpisode);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public String getExtension(String url) {
        String extension = "";
        if (url.contains(".")) {
            extension = url.substring(url.lastIndexOf("."));
        }
        return extension;
    }

    protected boolean hasSubtitles() {
        return subtitleTimedText != null && subtitleTimedText.captions != null;
    }

    /**
     * Completions of the custom ad video; at the second one the video is released and the photo is
     * shown.
     */
    private int countComplete = 0;

    /**
     * The picker adapter wraps the shared subtitle list and is stored, so later search results
     * appear live. Choosing a row stores its encoding and link and starts the download chain.
     * Tapping again while the dialog is showing just dismisses it. The positive button turns
     * subtitles off by hiding the text and stopping subtitleR.
     */
    @OnClick(R.id.imgSub)
    void showSubtitle() {
        View view = LayoutInflater.from(PlayerActivityVer2.this).inflate(R.layout.list_choose_player, null);
        RecyclerView recyclerView = view.findViewById(R.id.rcLanguage);

        recyclerView.setLayoutManager(new LinearLayoutManager(PlayerActivityVer2.this));
        recyclerView.setHasFixedSize(true);
        subtitleAdapter = new SubtitleAdapter(getApplicationContext(), subtitle, new OnClickLinkCallback() {
            @Override
            public void onClickLink(String link, String encoding, String label) {
                mEncoding = encoding;
                if (tvSubtitle != null) tvSubtitle.setVisibility(View.VISIBLE);
                if (dialogShowSubtitle != null) dialogShowSubtitle.dismiss();
                urlSub = link;
                requestPermission();

            }

            @Override
            public void onClickLinkDialog(Video video) {

            }
        });
        recyclerView.setAdapter(subtitleAdapter);
        if (dialogShowSubtitle != null && dialogShowSubtitle.isShowing()) {
            dialogShowSubtitle.dismiss();
        } else {
            dialogShowSubtitle = new MaterialDialog.Builder(PlayerActivityVer2.this).title("Choose subtitle").theme(Theme.DARK).backgroundColorRes(R.color.background_primary_light).customView(view, false).callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    super.onPositive(dialog);
                    dialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Off Subtitle", Toast.LENGTH_SHORT).show();
                    if (tvSubtitle != null)
                        tvSubtitle.setVisibility(View.GONE);
                    if (subtitleDisplayHandler != null) {
                        if (subtitleR != null)
                            subtitleDisplayHandler.removeCallbacks(subtitleR);
                    }
                }

                @Override
                public void onNegative(MaterialDialog dialog) {
                    super.onNegative(dialog);
                    dialog.dismiss();
                }
            }).positiveColor(Color.WHITE).positiveText(R.string.off_sub).negativeText(R.string.cancel).show();
            TextView nbutton = dialogShowSubtitle.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE);
            TextView pbButton = dialogShowSubtitle.getActionButton(com.afollestad.materialdialogs.DialogAction.NEGATIVE);
            nbutton.setBackgroundResource(R.drawable.button_dialog_focus);
            pbButton.setBackgroundResource(R.drawable.button_dialog_focus);
        }


    }

    private CountDownTimer timerSkipAds;

    /**
     * Six-second timer with one-second ticks. It shows "Ad in N" using the whole seconds left and
     * reveals the skip button at 0 or at finish.
     */
    private void startCountDownTime() {
        timerSkipAds = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCountdownTime.setVisibility(View.VISIBLE);
                int time = (int) (millisUntilFinished / 1000);
                if (time == 0) {
                    tvCountdownTime.setVisibility(View.GONE);
                    vSkip.setVisibility(View.VISIBLE);
                } else {
                    tvCountdownTime.setText("Ad in " + time);
                    vSkip.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFinish() {
                vSkip.setVisibility(View.VISIBLE);
                tvCountdownTime.setVisibility(View.GONE);
            }
        }.start();
    }

    private EasyVideoPlayer videoCustom;

    private void showPhotoAds(String ads_photo) {
        videoCustom.setVisibility(View.GONE);
        photoView.setVisibility(View.VISIBLE);
        Glide.with(getApplicationContext()).load(ads_photo).into(photoView);
    }

    /**
     * Called from the ad timer's onFinish. It pauses playback and fills the overlay from stored
     * config. Type "web" shows "Open" without rating or store badge; any other non-empty type
     * shows "Install" with both. Taps on the ad area or photo release the video, show the photo,
     * log the click and open the link.
     */
    private void showCustomAds() {
        countDownTimer.cancel();
        if (player != null && player.getPlayWhenReady()) {
            player.setPlayWhenReady(false);
        }
        String ads_video = tinDB.getStringWithDefaultValue("custom_fullads_video", "");
        String ads_link = tinDB.getStringWithDefaultValue("custom_fullads_link", "");
        String ads_iconapp = tinDB.getStringWithDefaultValue("custom_fullads_iconapp", "");
        String ads_photo = tinDB.getStringWithDefaultValue("custom_fullads_photo", "");
        String ads_titleapp = tinDB.getStringWithDefaultValue("custom_fullads_titleapp", "");
        String ads_ratingapp = tinDB.getStringWithDefaultValue("custom_fullads_ratingapp", "");
        String ads_type = tinDB.getStringWithDefaultValue("custom_fullads_type", "");

        if (!TextUtils.isEmpty(ads_type)) {
            if (ads_type.equals("web")) {
                tvInstall.setText("Open");
                ratingBar.setVisibility(View.GONE);
                vGooglePlay.setVisibility(View.GONE);
            } else {
                tvInstall.setText("Install");
                ratingBar.setVisibility(View.VISIBLE);
                vGooglePlay.setVisibility(View.VISIBLE);

            }
        }
        vAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoCustom != null) videoCustom.release();
                showPhotoAds(ads_photo);
                AnalyticsUtils.sendEventWithLabel("Video Ads", PlayerActivityVer2.this, "Install", ads_titleapp);
                if (!TextUtils.isEmpty(ads_link)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(ads_link));
                    startActivity(intent);
                }
            }
        });
        Glide.with(PlayerActivityVer2.this).load(ads_iconapp).into(imgIcon);
        tvTitle.setText(ads_titleapp);
        // The stored rating must parse as a float; a non-numeric value throws here.
        if (!TextUtils.isEmpty(ads_ratingapp)) ratingBar.setRating(Float.valueOf(ads_ratingapp));

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoCustom != null) videoCustom.release();
                showPhotoAds(ads_photo);
                AnalyticsUtils.sendEventWithLabel("Video Ads", PlayerActivityVer2.this, "Install", ads_titleapp);
                if (!TextUtils.isEmpty(ads_link)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(ads_link));
                    startActivity(intent);
                }
            }
        });
        // Skip resumes the movie and removes the overlay.
        vSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null && !player.getPlayWhenReady()) {
                    player.setPlayWhenReady(true);
                }
                videoCustom.release();
                vAdsRoot.setVisibility(View.GONE);
            }
        });

        // A video ad is resolved first and played fullscreen with autoplay. Preparing or failing
        // starts the skip countdown, and failures fall back to the photo. Without a video the
        // photo shows at once.
        if (!TextUtils.isEmpty(ads_video)) {
            String url = MoviesPreferences.url("https://qdownloader.io/download?url=" + ads_video);
            getLinkYoutubeTask = new GetLinkYoutubeTask(getApplicationContext());
            getLinkYoutubeTask.setOnGetVideoCallback(new OnGetVideoCallback() {
                @Override
                public void onGetVideoSuccess(Video video) {
                    AnalyticsUtils.sendEventWithLabel("Video Ads", PlayerActivityVer2.this, "Get Link success", ads_titleapp);
                    videoCustom.setSource(Uri.parse(video.getUrl()));
                    videoCustom.setCallback(new EasyVideoCallback() {
                        @Override
                        public void onStarted(EasyVideoPlayer player) {

                        }

                        @Override
                        public void onPaused(EasyVideoPlayer player) {

                        }

                        @Override
                        public void onPreparing(EasyVideoPlayer player) {

                        }

                        @Override
                        public void onPrepared(EasyVideoPlayer player) {
                            startCountDownTime();
                        }

                        @Override
                        public void onBuffering(int percent) {

                        }

                        @Override
                        public void onError(EasyVideoPlayer player, Exception e) {
                            startCountDownTime();
                            showPhotoAds(ads_photo);

                        }

                        @Override
                        public void onCompletion(EasyVideoPlayer player) {
                            countComplete++;
                            if (countComplete == 2) {
                                videoCustom.release();
                                showPhotoAds(ads_photo);
                            }
                        }

                        @Override
                        public void onRetry(EasyVideoPlayer player, Uri source) {

                        }

                        @Override
                        public void onSubmit(EasyVideoPlayer player, Uri source) {

                        }
                    });
                    videoCustom.setAutoFullscreen(true);
                    videoCustom.setAutoPlay(true);
                    videoCustom.start();
                }

                @Override
                public void onGetVideoError() {
                    AnalyticsUtils.sendEventWithLabel("Video Ads", PlayerActivityVer2.this, "Get Link error", ads_titleapp);
                    showPhotoAds(ads_photo);
                    startCountDownTime();
                }
            });
            getLinkYoutubeTask.getData(url);
        } else {
            photoView.setVisibility(View.VISIBLE);
            startCountDownTime();
            Glide.with(getApplicationContext()).load(ads_photo).into(photoView);
        }

    }

    private CountDownTimer countDownTimer;
    /**
     * Bound by ButterKnife.bind in onCreate and released by unbinder.unbind in onDestroy. The
     * non-annotated views are looked up with findViewById.
     */
    @BindView(R.id.imgPrev)
    ImageView imgPrev;
    @BindView(R.id.imgNext)
    ImageView imgNext;
    @BindView(R.id.imgPlayPause)
    ImageView imgPlayPause;
    @BindView(R.id.imgSub)
    ImageView imgSub;
    @BindView(R.id.imgShowDelaySub)
    ImageView imgShowDelaySub;
    @BindView(R.id.imgQuality)
    ImageView imgQuality;
    @BindView(R.id.tvCast)
    TextView tvCast;
    @BindView(R.id.tvTimeDelay)
    TextView tvTimeDelay;
    @BindView(R.id.tvSubtitle)
    TextView tvSubtitle;
    @BindView(R.id.vActionDelaySub)
    View vActionDelaySub;
    @BindView(R.id.timeSub)
    View vTimeSub;
    @BindView(R.id.vLoadingNext)
    View vLoadingNext;
    @BindView(R.id.vBottomControl)
    View vBottom;
    @BindView(R.id.vTopcControl)
    View toolbar;
    @BindView(R.id.container_vertical_progress)
    View mContainerVerticalProgress;
    private View vAdsRoot, vAds;
    @BindView(R.id.label_action_swipe)
    AnyTextView mLabelActionSwipe;
    @BindView(R.id.time_seek)
    AnyTextView mTimeSeek;
    @BindView(R.id.time_seek_to)
    AnyTextView mTimeSeekTo;
    @BindView(R.id.current_play)
    AnyTextView tvCurrentPlay;
    @BindView(R.id.total_play)
    AnyTextView tvTotalPlay;
    @BindView(R.id.progress_brightness_volumn)
    VerticalProgressBar mProgressbarBrightnessAndVolumn;
    @BindView(R.id.loading)
    ProgressBar loading;
    @BindView(R.id.progress)
    SeekBar sbProgress;
    @BindView(R.id.rcEpisode)
    RecyclerView rcEpisode;
    @BindView(R.id.touch_view)
    RelativeLayout mTouchView;
    @BindView(R.id.native_ad_container)
    LinearLayout nativeAdContainer;
    private RatingBar ratingBar;
    private TextView tvTitle, tvInstall;

    /**
     * Shown only when a package name is configured. If that app is missing, it downloads the APK
     * on TV or when a link is configured, and otherwise opens the store page. If the app is
     * installed, the current URL goes to it as video/mp4 and this player finishes.
     */
    private void showDialogNotSupportAudio() {

        final String packageName = tinDB.getString("package_not_support_audio");
        final String linkDownload = tinDB.getString("link_not_audio");
        if (TextUtils.isEmpty(packageName)) return;
        dialogNotSupportAudio = new MaterialDialog.Builder(PlayerActivityVer2.this).content(tinDB.getString("content_not_support_audio")).theme(Theme.DARK).cancelable(false).positiveText(R.string.yes).negativeText(R.string.cancel).typeface(getString(R.string.typeface_primary), getString(R.string.typeface_primary)).callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                dialog.dismiss();
                if (!Utils.isPackageInstalled(packageName, getApplicationContext())) {
                    if (Utils.isDirectToTVPlayer(getApplicationContext())) {
                        downloadApk(linkDownload);
                    } else if (!TextUtils.isEmpty(linkDownload)) {
                        downloadApk(linkDownload);
                    } else {
                        Utils.openGp(getApplicationContext(), packageName);
                    }
                } else {
                    if (!TextUtils.isEmpty(mUrl)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(mUrl), "video/mp4");
                        intent.setPackage(packageName);
                        intent.putExtra(Intent.EXTRA_TITLE, title);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
                dialog.dismiss();
            }
        }).build();
        if (!dialogNotSupportAudio.isShowing()) dialogNotSupportAudio.show();
    }

    ProgressDialog progressDialog;

    /**
     * Only links starting with "http" are downloaded. The dialog stays indeterminate until the
     * first positive progress and then shows 0–100. On API 24+ the APK is offered through the
     * FileProvider authority with a read grant; older versions get a file URI. NEW_TASK starts the
     * installer outside this task.
     */
    private void downloadApk(String link) {
        if (link.startsWith("http")) {
            DownloadApkTask downloadApkTask = new DownloadApkTask(new OnDownloadApkState() {
                @Override
                public void onDownloadSuccess(File file) {
                    if (progressDialog != null && !isFinishing()) {
                        progressDialog.dismiss();
                    }
                    if (file != null) {
                        Intent intent;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                            intent.setData(FileProvider.getUriForFile(getApplicationContext(), "com.gallelor.lotus.fileprovider", file));
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {

                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        }

                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }

                @Override
                public void onDownloadStart() {
                    progressDialog = new ProgressDialog(PlayerActivityVer2.this, R.style.ProgressDialog);
                    progressDialog.setMessage(getString(R.string.downloading));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setCanceledOnTouchOutside(true);
                    progressDialog.show();
                }

                @Override
                public void updateProgress(int progress) {
                    if (progressDialog != null && !isFinishing()) {
                        if (progress > 0) {
                            progressDialog.setIndeterminate(false);
                            progressDialog.setMax(100);
                            progressDialog.setProgress(progress);
                        }
                    }

                }

                @Override
                public void onDownloadError() {
                    // A failed download ends the progress as a finished one does.
                    if (progressDialog != null && !isFinishing()) {
                        progressDialog.dismiss();
                    }
                }
            });
            downloadApkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, link, "player");
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchView() {

        // On finger-up a pending seek is applied and the overlay reset is scheduled before the
        // detector sees the event. From API 18 every event goes to the gesture detector; below
        // that, events are consumed without gestures.
        mTouchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    if (mSwipeAction == SwipeAction.SEEK && player != null) {
                        player.seekTo((int) mSwipeAction.getValue());
                    }
                    delayActionAfterSwipe();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    return mGestureDetector.onTouchEvent(e);
                }
                return true;
            }
        });
    }

    /**
     * On release, a percent becomes milliseconds: duration 5400000 at progress 25 gives 1350000.
     * TV builds ignore the bar.
     */
    private void setUpProgress() {
        sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!isTv) {
                    seekTo = duration * seekBar.getProgress() / 100;
                    if (player != null) {
                        player.seekTo(seekTo);
                    }
                }
            }
        });
    }

    /**
     * Records the position once per second for saveRecent and changeLink, and updates the label,
     * progress and buffered bars. 1350000 of 5400000 ms gives percent 25. It stops when the player
     * is null; ENDED and onDestroy remove it.
     */
    Runnable playerRunnable = new Runnable() {
        @Override
        public void run() {
            if (player != null) {
                playerPosition = player.getCurrentPosition();
                tvCurrentPlay.setText(Utils.formatTime((int) playerPosition));
                percent = (int) ((float) playerPosition / duration * 100);
                // buffered percentage is already a 0-100 value
                int bufferedPercent = player.getBufferedPercentage();
                sbProgress.setProgress(percent);
                sbProgress.setSecondaryProgress(bufferedPercent);
                if (mPlayerHandler != null) {
                    mPlayerHandler.postDelayed(this, 1000);
                }
            }
        }
    };
    private int percent;

    /**
     * Only a positive duration is shown; an unknown duration leaves the label as it is.
     */
    public void setTotalTime() {
        if (player != null && player.getDuration() > 0) {
            if (tvTotalPlay != null)
                tvTotalPlay.setText(Utils.formatTime((int) player.getDuration()));
        }
    }

    /**
     * Reads the route button's drawable from the MediaRouter theme, recycles the TypedArray, tints
     * the drawable white and hands the button to casty. It must run after casty is created.
     */
    private void setUpMediaRouteButton() {

        MediaRouteButton mediaRouteButton = findViewById(R.id.media_route_button);

        TypedArray mra = new ContextThemeWrapper(getApplicationContext(), R.style.Theme_MediaRouter).obtainStyledAttributes(null, androidx.mediarouter.R.styleable.MediaRouteButton, R.attr.mediaRouteButtonStyle, 0);

        Drawable drawable = mra.getDrawable(androidx.mediarouter.R.styleable.MediaRouteButton_externalRouteEnabledDrawable);

        mra.recycle();

        int color = getResources().getColor(R.color.white);

        androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, color);


        mediaRouteButton.setRemoteIndicatorDrawable(drawable);

        mediaRouteButton.jumpDrawablesToCurrentState();
        casty.setUpMediaRouteButton(mediaRouteButton);

    }

    /**
     * enable_z decides whether the Amazon exit ad may be shown in showDialogExitPlayer.
     */
    private boolean enable_u, enable_a, enable_z;
    private TinDB tinDB;

    /**
     * The order matters. tinDB comes first because ad keys and the subtitle delay are read from
     * it. getIntentData must precede the mType checks. Views are used only after setContentView
     * and bind. request is created before getImdbId adds to it. Playback itself starts later in
     * onStart/onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (tinDB == null) tinDB = new TinDB(getApplicationContext());
        enable_a = tinDB.getBoolean(Constants.ENABLE_ADS_ALV);
        enable_u = tinDB.getBoolean(Constants.ENABLE_ADS_UNT);
        enable_z = tinDB.getBoolean(Constants.ENABLE_ADS_ZMA);
        String amzCr = tinDB.getStringWithDefaultValue(Constants.CONFIG_ZMA_KEY, "");
        // The Amazon app key must be registered before loadFullAmz builds its interstitials. A
        // stored key overrides the built-in default.
        com.amazon.device.ads.AdRegistration.setAppKey(TextUtils.isEmpty(amzCr) ? Constants.AMZ_APP_KEY : amzCr);
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TIME_DELAY_DEFAULT = tinDB.getIntWithDefaultValute("time_delay_subtitle", 50);
        if (requesManager == null) {
            requesManager = Glide.with(this);
        }
        if (subtitle == null) {
            subtitle = new ArrayList<>();
        }
        if (subtitleDisplayHandler == null) {
            subtitleDisplayHandler = new Handler();
        }
        getIntentData();
        checkTime(MoviesPreferences.getInstance().getTimeConfig());

        isTv = Utils.isDirectToTVPlayer(getApplicationContext());

        db = new FilmDatabaseHelper(getApplicationContext());
        shouldAutoPlay = true;
        clearResumePosition();

        mainHandler = new Handler();
        handlerAutoHideControl = new Handler();
        // Installs the shared cookie manager process-wide, only when it is not already the
        // default.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }

        setContentView(R.layout.activity_player_ver2);
        unbinder = ButterKnife.bind(this);
        tvTimeDelay.setText(TIME_DELAY_DEFAULT + " ms");
        // TV shows get previous/next and the episode strip. Movies instead link play/pause and the
        // subtitle button for D-pad focus.
        if (mType == 1) {
            imgNext.setVisibility(View.VISIBLE);
            imgPrev.setVisibility(View.VISIBLE);
            rcEpisode.setVisibility(View.VISIBLE);
        } else {
            imgPlayPause.setNextFocusRightId(R.id.imgSub);
            imgSub.setNextFocusLeftId(R.id.imgPlayPause);
            rcEpisode.setVisibility(View.GONE);
        }

        getEpisodesFromCurrentSeasons();

        loadFullAmz();

        loadFullUnity();

        UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);

        if (uiModeManager != null) {
            // Cast is set up only outside television UI mode, and a RuntimeException during setup
            // leaves the player working without cast.
            try {
                if (uiModeManager.getCurrentModeType() != Configuration.UI_MODE_TYPE_TELEVISION) {
                    casty = pl.droidsonroids.casty.Casty.create(this).withMiniController();
                    setUpMediaRouteButton();
                    casty.setOnConnectChangeListener(new pl.droidsonroids.casty.Casty.OnConnectChangeListener() {
                        @Override
                        public void onConnected() {
                            if (tvCast != null)
                                tvCast.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onDisconnected() {
                            if (tvCast != null)
                                tvCast.setVisibility(View.GONE);
                        }
                    });
                }
            } catch (RuntimeException e) {

            }
        }


        // Color and size come from lists indexed by the stored subtitle preferences; the size
        // index differs on TV.
        tvSubtitle.setTextColor(Color.parseColor(Utils.getColors(getApplicationContext()).get(MoviesPreferences.getInstance().getColorSubtitle())));
        tvSubtitle.setTextSize(Integer.parseInt(Utils.getSubsSize(getApplicationContext()).get(MoviesPreferences.getInstance().getIndexSubtitle(Utils.isDirectToTVPlayer(getApplicationContext())))));


        setUpProgress();

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        layoutParams = getWindow().getAttributes();
        maxVolumn = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mGestureDetector = new GestureDetector(this, this);

        setupTouchView();

        imgPlayPause.setTag("");
        simpleExoPlayerView = findViewById(R.id.player_view);

        simpleExoPlayerView.setUseController(false);
        simpleExoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        simpleExoPlayerView.requestFocus();
        tvCountdownTime = findViewById(R.id.tvCount);
        ratingBar = findViewById(R.id.ratingBar);
        vSkip = findViewById(R.id.vSkip);
        photoView = findViewById(R.id.photo);
        imgIcon = findViewById(R.id.imgIcon);
        tvTitle = findViewById(R.id.tvTitleAds);
        tvInstall = findViewById(R.id.tvInstall);
        vGooglePlay = findViewById(R.id.vGoolgePlay);
        videoCustom = findViewById(R.id.playerCustomAds);
        vAdsRoot = findViewById(R.id.customAds);
        vAds = findViewById(R.id.vAds);
        // These flags leave out SYSTEM_UI_FLAG_FULLSCREEN, so the status bar stays until
        // setFullscreen(true) runs.
        uiFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().getDecorView().setSystemUiVisibility(uiFlags);
        request = new CompositeDisposable();
        // Searches subtitles for both language slots plus the page-scraping source, all before
        // playback starts.
        getImdbId(1);
        getImdbId(2);
        getSubTitle();
    }

    @BindView(R.id.tvSubtitles)
    TextView tvSubtitles;
    @BindView(R.id.tvTitles)
    TextView tvTitles;
    @BindView(R.id.tvTimeNext)
    TextView tvTimeNext;
    private MaterialDialog dialogNotSupportAudio;

    @BindView(R.id.root)
    View vRoot;
    private Unbinder unbinder;
    private CompositeDisposable request;

    /**
     * Horizontal strip of the current season's episodes. A click sets currentEpisode from the item
     * and opens LinkActivity without auto-next; intentGetLink already finishes this activity.
     */
    private void showListEpisodes(final ArrayList<Episode> episode) {
        requestManager = Glide.with(this);
        rcEpisode.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        rcEpisode.setHasFixedSize(true);
        rcEpisode.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.drawable_line_divider), false, false));
        ListEpisodePlayerAdapter listEpisodePlayerAdapter = new ListEpisodePlayerAdapter(episode, getApplicationContext(), requestManager);
        listEpisodePlayerAdapter.setOnClickEpisodePlayer(new OnClickEpisodePlayer() {
            @Override
            public void onClickEpisode(int pos) {
                currentEpisode = episode.get(pos).getEpisode_number();
                intentGetLink(episode.get(pos).getId(), false);
                finish();
            }
        });
        rcEpisode.setAdapter(listEpisodePlayerAdapter);
    }

    /**
     * TV shows only: loads the current season and fills the episode strip.
     */
    private void getEpisodesFromCurrentSeasons() {
        if (mType == 1) {
            requestSeason = TeaMoviesApi.getDetailSeason(String.valueOf(mMovieID), String.valueOf(currentSeason)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<JsonElement>() {
                @Override
                public void accept(@NonNull JsonElement jsonElement) throws Exception {
                    if (jsonElement != null) {
                        DetailsSeason detailsSeason = new Gson().fromJson(jsonElement, DetailsSeason.class);


                        showListEpisodes(detailsSeason.getEpisodes());


                    }

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable throwable) throws Exception {

                }
            });
        }

    }

    private Disposable requestSeason, requestAddHistory, requestEpisode, requestLinkReview, uploadFilerequest;

    @OnClick(R.id.imgPrev)
    void prev() {
        checkSeasonAndEpisode(false);
    }

    @OnClick(R.id.imgNext)
    void next() {
        checkSeasonAndEpisode(true);
    }

    /**
     * After playback ends the tag is "REPLAY", so a press seeks to 1 ms, plays and clears the tag.
     * Otherwise it toggles play and pause.
     */
    @OnClick(R.id.imgPlayPause)
    void playPause() {
        if (imgPlayPause.getTag() != null) {
            if (imgPlayPause.getTag().equals("REPLAY")) {
                if (!player.getPlayWhenReady()) {
                    player.seekTo(1);
                    player.setPlayWhenReady(true);
                } else {
                    player.seekTo(1);
                }
                imgPlayPause.setImageResource(R.drawable.ic_pause_white_36dp);
                imgPlayPause.setTag("");
            } else {
                clickPlayPause();
            }
        } else {
            clickPlayPause();
        }

    }

    /**
     * Play or pause video
     */
    private void clickPlayPause() {
        if (player != null) {
            if (player.getPlayWhenReady()) {
                imgPlayPause.setImageResource(R.drawable.ic_play_arrow_white_36dp);
                player.setPlayWhenReady(false);
            } else {
                imgPlayPause.setImageResource(R.drawable.ic_pause_white_36dp);
                player.setPlayWhenReady(true);
                mPlayerHandler.postDelayed(playerRunnable, 1000);
            }
        }
    }

    @OnClick(R.id.imgBack)
    void backapp() {
        onBackImgBack();
    }

    @OnClick(R.id.vActionAddSub)
    void addTimeDelay() {
        calculatorTime(true);
    }

    @OnClick(R.id.vActionDivSub)
    void divTimeDelay() {
        calculatorTime(false);
    }

    LayoutInflater inflater;
    private MaterialDialog dialogShowSubtitle;

    /**
     * Picker over listLinkPlay. The chosen link's cookie replaces cookie for later data source
     * factories. URLs matching known host patterns go through a resolver; others are played
     * directly through changeLink. Tapping while the dialog is showing dismisses it.
     */
    @OnClick(R.id.imgQuality)
    void showQuality() {
        View view = LayoutInflater.from(this).inflate(R.layout.list_link_player, null);
        ListView rcLinkPlay = view.findViewById(R.id.rcLink);
        linkVideoAdapter = new LinkVideoAdapter(getApplicationContext(), listLinkPlay, false);
        rcLinkPlay.setAdapter(linkVideoAdapter);
        rcLinkPlay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (dialogShowQuality != null) dialogShowQuality.dismiss();
                com.gallelor.lotus.model.Video video = listLinkPlay.get(position);
                cookie = video.getCookie();
                if (video.getUrl().contains("abcvideo.cc")) {
                    getLinkABC(video.getUrl(), cookie);
                } else if (video.getUrl().contains("supervideo.tv") || video.getUrl().contains("oogly.io")) {
                    getLinkSupervideo(video.getUrl(), cookie);
                } else if (video.getUrl().contains("mixdrop.co/e")) {
                    getLinkMixDrop(video.getUrl(), cookie);
                } else {
                    changeLink(video.getUrl());
                }
            }
        });
        if (dialogShowQuality != null && dialogShowQuality.isShowing()) {
            dialogShowQuality.dismiss();
        } else {
            dialogShowQuality = new MaterialDialog.Builder(this).title("Choose link play").theme(Theme.DARK).backgroundColorRes(R.color.background_primary_light).customView(view, false).positiveColor(Color.WHITE).positiveText(R.string.cancel).show();
        }
    }

    private MaterialDialog dialogShowQuality;
    private LinkVideoAdapter linkVideoAdapter;
    private long seekTo;

    @OnClick(R.id.imgShowDelaySub)
    void showDelaySub() {
        imgShowDelaySub.setVisibility(View.GONE);
        if (vTimeSub.getVisibility() == View.GONE) {
            vTimeSub.setVisibility(View.VISIBLE);
            vActionDelaySub.setVisibility(View.VISIBLE);
        }
    }


    @OnClick(R.id.cancelNext)
    void cancelNext() {
        if (vLoadingNext != null && vLoadingNext.getVisibility() == View.VISIBLE) {
            vLoadingNext.setVisibility(View.GONE);
            if (nextHandler != null) {
                if (nextRunnable != null) {
                    nextHandler.removeCallbacks(nextRunnable);
                }
            }
        }
    }

    @OnClick(R.id.nextEp)
    void nextEpi() {
        if (nextHandler != null) {
            if (nextRunnable != null) {
                nextHandler.removeCallbacks(nextRunnable);
            }
        }
        if (vLoadingNext != null && vLoadingNext.getVisibility() == View.VISIBLE) {
            vLoadingNext.setVisibility(View.GONE);
        }
        checkSeasonAndEpisode(true);
    }

    private ConvertSrtToVTTTask convertSrtToVTTTask;

    /**
     * With a local subtitle, it converts the file to VTT, uploads it and casts with the returned
     * URL; otherwise it casts without a subtitle. casty is null on TV devices.
     */
    @OnClick(R.id.imgCast)
    void castData() {
        if (!TextUtils.isEmpty(urlSubUnzip)) {
            convertSrtToVTTTask = new ConvertSrtToVTTTask(new ConvertSubCallback() {
                @Override
                public void convertSubSuccess(File file) {
                    uploadSUb(file);
                }
            });
            convertSrtToVTTTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new File(urlSubUnzip));
        } else {
            casty.getPlayer().loadMediaAndPlay(createSampleMediaData(mUrl, ""));
        }


    }

    /**
     * Uploads the VTT as multipart part "file" with fixed text fields. Only a response whose
     * "status" is true has its "data.file_url" used to start casting.
     */
    private void uploadSUb(File file) {
        RequestBody fileReqBody = RequestBody.create(MediaType.parse("image/*"), file);
        okhttp3.MultipartBody.Part part = okhttp3.MultipartBody.Part.createFormData("file", file.getName(), fileReqBody);
        RequestBody id_tran = RequestBody.create(MediaType.parse("text/plain"), "teatv");
        RequestBody tdid = RequestBody.create(MediaType.parse("text/plain"), "12121212");
        RequestBody extension = RequestBody.create(MediaType.parse("text/plain"), "dis.vtt");
        RequestBody gtoken = RequestBody.create(MediaType.parse("text/plain"), "UPLOAD_TOKEN_PLACEHOLDER");
        uploadFilerequest = TeaMoviesApi.uploadSubtitles(id_tran, tdid, extension, gtoken, part).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<JsonElement>() {
            @Override
            public void accept(@NonNull JsonElement jsonElement) throws Exception {
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                boolean status = jsonObject.get("status").getAsBoolean();
                if (status) {
                    JsonObject jsonDataObject = jsonObject.get("data").getAsJsonObject();
                    String fileUrl = jsonDataObject.get("file_url").getAsString();
                    casty.getPlayer().loadMediaAndPlay(createSampleMediaData(mUrl, fileUrl));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * Starts from the stored value, not the in-memory one, moves it by 50 ms, saves it and shows
     * it. 50 plus one step gives "100 ms". It can go negative, which shows captions later than
     * their timestamps.
     */
    public void calculatorTime(boolean isPlus) {
        int timeStart = tinDB.getIntWithDefaultValute("time_delay_subtitle", 50);
        TIME_DELAY_DEFAULT = timeStart;
        if (isPlus) {
            TIME_DELAY_DEFAULT += 50;
        } else {
            TIME_DELAY_DEFAULT -= 50;
        }
        tinDB.putInt("time_delay_subtitle", TIME_DELAY_DEFAULT);
        tvTimeDelay.setText(TIME_DELAY_DEFAULT + " ms");
    }

}
