/*
 * Shows the episodes of one season of a TV show in a list, lets the user open an episode for
 * playback or toggle its watched mark, and hosts an optional banner ad. initViews reads the launch
 * extras that pick the season and carry the show details. loadEpisodes then fills the shared
 * episodes list, either from a local builder for one fixed id or from a season-detail request, and
 * merges watched and resume state from FilmDatabaseHelper. A watched toggle writes the local
 * database, sends a matching add or remove request to Trakt when a token is stored, and updates
 * the row. A tap checks the air date and opens LinkActivity with the episode's details.
 */
package com.gallelor.lotus;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.gallelor.lotus.adapter.EpisodeAdapter;
import com.gallelor.lotus.network.TeaMoviesApi;
import com.gallelor.lotus.base.BaseActivity;
import com.gallelor.lotus.callback.OnEpisodeActionListener;
import com.gallelor.lotus.database.FilmDatabaseHelper;
import com.gallelor.lotus.model.Recent;
import com.gallelor.lotus.model.season.Episode;
import com.gallelor.lotus.model.tv_details.Season;
import com.gallelor.lotus.preferences.MoviesPreferences;
import com.gallelor.lotus.commons.Constants;
import com.gallelor.lotus.commons.TinDB;
import com.gallelor.lotus.utils.DeviceUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EpisodeMobileActivity extends BaseActivity {
    /**
     * Season list passed in by the launcher; seasonIndex picks the entry shown, and the watch
     * toggle and the episode restore look it up again here instead of reading the season field.
     */
    private ArrayList<Season> seasons;
    /**
     * Show id used for every request, as the database key in string form, and as the "tmdb" id in
     * Trakt bodies; it is 0 when the extra is absent.
     */
    private int tmdbId;
    private int seasonIndex;
    @BindView(R.id.tvNameSeason)
    TextView tvNameSeason;
    @BindView(R.id.lvEpisode)
    ListView lvEpisode;
    @BindView(R.id.bannerContainer)
    LinearLayout bannerContainer;
    @BindView(R.id.loading)
    ProgressBar prLoading;
    private String title;
    private String year;
    private String thumb;
    private String imdbId;
    private String backdrop;
    /**
     * Backing list shared with episodeAdapter: it is cleared and refilled in place, never
     * replaced, so the adapter keeps seeing the same object.
     */
    private ArrayList<Episode> episodes;
    private EpisodeAdapter episodeAdapter;
    private Season season;
    private FilmDatabaseHelper historyDb;
    private TinDB prefs;
    private RequestManager glideManager;
    private Gson gson;
    private IronSourceBannerLayout bannerLayout;
    /**
     * Handles for the latest season request and the Trakt calls, disposed in onDestroy.
     */
    private Disposable episodesDisposable;
    private Disposable removeWatchedDisposable;
    private Disposable addWatchedDisposable;

    /**
     * When an extra is absent, the ints fall back to 0 and the strings and season list stay null.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            seasons = getIntent().getParcelableArrayListExtra("seasons");
            tmdbId = getIntent().getIntExtra("movieId", 0);
            seasonIndex = getIntent().getIntExtra("pos", 0);
            title = getIntent().getStringExtra("title");
            thumb = getIntent().getStringExtra("thumb");
            imdbId = getIntent().getStringExtra("imdbid");
            backdrop = getIntent().getStringExtra("backdrop");
            year = getIntent().getStringExtra("year");
        }
    }

    /**
     * Runs from initViews and again from onRestart. The container's layout params are cast to
     * RelativeLayout.LayoutParams, so its parent must be a RelativeLayout; width becomes
     * match-parent and height wraps the banner.
     */
    private void setupBannerAd() {
        if (!DeviceUtils.isAdsDisabled(getApplicationContext())) {
            // Create IronSource banner with preferred size
            bannerLayout = IronSource.createBanner(this, ISBannerSize.BANNER);
            if (bannerContainer != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerContainer.getLayoutParams();
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                // Clearing first keeps a recreated banner from stacking on top of the one added
                // earlier.
                bannerContainer.removeAllViews();
                if (bannerLayout != null) {
                    bannerContainer.addView(bannerLayout);
                }
            }
            if (bannerLayout != null) {
                // Every callback is empty, so loading and display do not depend on any of them.
                bannerLayout.setBannerListener(new BannerListener() {
                    @Override
                    public void onBannerAdLoaded() {
                    }

                    @Override
                    public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                    }

                    @Override
                    public void onBannerAdClicked() {
                    }

                    @Override
                    public void onBannerAdScreenPresented() {
                    }

                    @Override
                    public void onBannerAdScreenDismissed() {
                    }

                    @Override
                    public void onBannerAdLeftApplication() {
                    }
                });
                IronSource.loadBanner(bannerLayout);
            }
        } else {
            // Collapse container when ads disabled
            if (bannerContainer != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerContainer.getLayoutParams();
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                bannerContainer.removeAllViews();
            }
        }
    }


    /**
     * Back arrow in the layout, wired to this method by the view binding.
     */
    @OnClick(R.id.imgBack)
    void back() {
        onBackPressed();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Order matters: the extras must be read before the adapter and the first load, and the
     * adapter must be attached to lvEpisode before loadEpisodes notifies it.
     */
    @Override
    public void initViews() {
        readIntentExtras();
        gson = new Gson();
        prefs = new TinDB(getApplicationContext());
        historyDb = new FilmDatabaseHelper(getApplicationContext());
        glideManager = Glide.with(this);

        if (episodes == null)
            episodes = new ArrayList<>();

        // The adapter gets the same list object that loadEpisodes and the watch toggle mutate.
        episodeAdapter = new EpisodeAdapter(episodes, getApplicationContext(), glideManager, 1);

        episodeAdapter.setOnEpisodeActionListener(new OnEpisodeActionListener() {
            @Override
            public void onEpisodeLongClick(int position, Episode episode) {
            }

            @Override
            public void onListChanged() {
            }

            @Override
            public void onEpisodeWatchToggle(int position, Episode episode) {
                // The season is looked up from seasons again, so seasons must be non-null and
                // seasonIndex in range when a toggle arrives.
                Season currentSeason = seasons.get(seasonIndex);

                // The stored state decides the direction, not the row's flag: an unwatched episode
                // is written as watched (1), and a watched one is cleared.
                Boolean isWatched = historyDb.isWatched(String.valueOf(tmdbId),
                        currentSeason.getSeason_number(),
                        episode.getEpisode_number());

                if (!isWatched) {
                    // Not watched yet: mark as watched
                    historyDb.updateWatched(String.valueOf(tmdbId), 1,
                            currentSeason.getSeason_number(),
                            episode.getEpisode_number());

                    // Sync to Trakt
                    syncWatchedToTrakt(episode.getEpisode_number());

                    // Update UI
                    episodes.get(position).setWatched(true);

                } else {
                    // Already watched: unmark
                    historyDb.refreshWatched(String.valueOf(tmdbId),
                            currentSeason.getSeason_number(),
                            episode.getEpisode_number());

                    // Sync remove to Trakt
                    removeWatchedFromTrakt(episode.getEpisode_number());

                    // Update UI
                    episodes.get(position).setWatched(false);
                }

                // Refresh adapter
                if (episodeAdapter != null) {
                    episodeAdapter.notifyDataSetChanged();
                }
            }
        });

        episodeAdapter.setViewType(1);
        lvEpisode.setAdapter(episodeAdapter);

        // A tap goes through onEpisodeClick, which may refuse episodes that have not aired yet.
        lvEpisode.setOnItemClickListener((parent, view, position, id) -> {
            onEpisodeClick(position);
        });

        // If the season list is absent or the index is past its end, nothing loads and the season
        // title stays unset.
        if (seasons != null && seasons.size() > seasonIndex) {
            season = seasons.get(seasonIndex);
            tvNameSeason.setText(season.getName());
            loadEpisodes(season.getSeason_number());
        }

        setupBannerAd();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_episode_mobile;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops pending callbacks from touching the views and the adapter after the
        // screen is gone.
        if (episodesDisposable != null) episodesDisposable.dispose();
        if (removeWatchedDisposable != null) removeWatchedDisposable.dispose();
        if (addWatchedDisposable != null) addWatchedDisposable.dispose();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The banner destroyed at stop is made again when the screen comes back.
        setupBannerAd();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // bannerLayout is null when ads are disabled, so only a banner that was created gets
        // destroyed.
        if (bannerLayout != null) {
            IronSource.destroyBanner(bannerLayout);
        }
    }

    /**
     * The stored token is the Trakt credential, and nothing is sent when it is empty. The season
     * number comes from the season field, so a season must already be loaded.
     */
    private void syncWatchedToTrakt(int episodeNumber) {
        String traktId = MoviesPreferences.getInstance().getTrakToken();

        if (!TextUtils.isEmpty(traktId)) {
            // Build Trakt API body: { "shows": [{ "ids": {...}, "seasons": [{ "number": 1, "episodes": [{ "number": X }] }] }] }
            JsonObject body = new JsonObject();

            JsonArray shows = new JsonArray();

            JsonObject show = new JsonObject();

            JsonObject ids = new JsonObject();
            ids.addProperty("tmdb", tmdbId);
            show.add("ids", ids);

            JsonArray seasonsArray = new JsonArray();

            JsonObject seasonObj = new JsonObject();
            seasonObj.addProperty("number", season.getSeason_number());

            JsonArray episodesArray = new JsonArray();
            JsonObject episodeObj = new JsonObject();
            episodeObj.addProperty("number", episodeNumber);
            episodesArray.add(episodeObj);

            seasonObj.add("episodes", episodesArray);
            seasonsArray.add(seasonObj);
            show.add("seasons", seasonsArray);

            shows.add(show);
            body.add("shows", shows);

            // The shows array is what gets sent, under the "shows" key. Both outcomes are ignored,
            // so a failed sync keeps the local mark without any retry.
            addWatchedDisposable = TeaMoviesApi.addHistory(shows, "shows", traktId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<JsonElement>() {
                        @Override
                        public void accept(@NonNull JsonElement response) throws Exception {
                            // Success - episode marked as watched on Trakt
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // Error - but don't block UI
                        }
                    });
        }
    }

    /**
     * Assumes position indexes the current episodes list.
     */
    private void onEpisodeClick(int position) {
        Episode episode = episodes.get(position);

        Calendar calendar = null;
        // An empty air date leaves calendar null, and such an episode always opens.
        if (!TextUtils.isEmpty(episode.getAir_date())) {
            String[] date = episode.getAir_date().trim().split("-");
            calendar = Calendar.getInstance();
            // The air date is read as year-month-day. The month is the second field minus 1
            // because Calendar months start at 0, so "...-03-15" gives month index 2 and day 15.
            // The time of day stays at the current clock time, since getInstance starts from now.
            calendar.set(Integer.valueOf(date[0]),
                    Integer.valueOf(date[1]) - 1,
                    Integer.valueOf(date[2]));
        }

        // An episode is playable one day after its air date
        if (calendar != null && calendar.getTimeInMillis() + (1000 * 60 * 60 * 24) > System.currentTimeMillis()) {
            // Reached while the air date plus 86,400,000 ms (one day) is still ahead of now. An
            // episode dated two days back at this clock time has passed the check and opens
            // instead.
            Toast.makeText(getApplicationContext(), R.string.episode_not_ready, Toast.LENGTH_SHORT).show();
        } else {
            openLinkActivity(episode.getEpisode_number(), episode.getId());
        }
    }

    /**
     * Uses the same token check as syncWatchedToTrakt. Here the show object holds ids and seasons
     * directly and is wrapped in the shows array for submitArray; errors are dropped the same way.
     */
    private void removeWatchedFromTrakt(int episodeNumber) {
        String traktId = MoviesPreferences.getInstance().getTrakToken();

        if (!TextUtils.isEmpty(traktId)) {
            // Build Trakt API body
            JsonObject body = new JsonObject();

            // IDs
            JsonObject ids = new JsonObject();
            ids.addProperty("tmdb", tmdbId);
            body.add("ids", ids);

            JsonArray shows = new JsonArray();

            // Seasons
            JsonArray seasonsArray = new JsonArray();
            JsonObject seasonObj = new JsonObject();
            seasonObj.addProperty("number", season.getSeason_number());

            // Episodes
            JsonArray episodesArray = new JsonArray();
            JsonObject episodeObj = new JsonObject();
            episodeObj.addProperty("number", episodeNumber);
            episodesArray.add(episodeObj);

            seasonObj.add("episodes", episodesArray);
            seasonsArray.add(seasonObj);
            body.add("seasons", seasonsArray);

            shows.add(body);

            removeWatchedDisposable = TeaMoviesApi.submitArray(shows, "shows", traktId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<JsonElement>() {
                                   @Override
                                   public void accept(@NonNull JsonElement response) {
                                       // Success
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(@NonNull Throwable throwable) {
                                       // ignore errors silently
                                   }
                               }
                    );
        }
    }

    /**
     * Clears and notifies first so the previous rows disappear while the new season loads. Callers
     * must have set season and episodeAdapter; the fixed-id branch reads season rather than
     * seasonNumber.
     */
    public void loadEpisodes(int seasonNumber) {
        if (episodes != null) {
            episodes.clear();
            episodeAdapter.notifyDataSetChanged();
        }

        // This show's episodes are built locally instead of loaded from the API
        if (tmdbId == 71446) {
            // Local episodes are built from the season and the backdrop, and are added without the
            // hide-episode filter or the watched and resume restore.
            ArrayList<Episode> localEpisodes = DeviceUtils.getLocalEpisodes(season, backdrop);
            if (localEpisodes != null && localEpisodes.size() > 0) {
                episodes.addAll(localEpisodes);
                episodeAdapter.notifyDataSetChanged();
            }

            // On this path the loader is hidden right away. On the API path it is hidden once
            // the response or its error arrives.
            if (prLoading != null) prLoading.setVisibility(View.GONE);
        } else {
            // Runs on the io scheduler and delivers on the main thread, so the list and views are
            // only touched there.
            episodesDisposable = TeaMoviesApi.getDetailSeason(String.valueOf(tmdbId), String.valueOf(seasonNumber))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<JsonElement>() {
                        @Override
                        public void accept(@NonNull JsonElement jsonElement) {
                            Type episodesList = new TypeToken<List<Episode>>() {
                            }.getType();
                            // The response's "episodes" array is read into Episode objects using
                            // the generic list type captured by the TypeToken.
                            ArrayList<Episode> episodesNew = gson.fromJson(
                                    jsonElement.getAsJsonObject().get("episodes"),
                                    episodesList
                            );

                            // Filtering appends to episodes, which was emptied at the start of
                            // this call.
                            filterAndAddEpisodes(episodesNew);

                            // Restore watched state and playback position
                            if (episodes != null && episodes.size() > 0) {
                                // Watched is only ever set to true here. Resume data is looked up
                                // by episode id, and an episode with no Recent row is marked not
                                // recent.
                                for (Episode episode : episodes) {
                                    Boolean isWatched = historyDb.isWatched(
                                            String.valueOf(tmdbId),
                                            seasons.get(seasonIndex).getSeason_number(),
                                            episode.getEpisode_number());

                                    if (isWatched) {
                                        episode.setWatched(true);
                                    }

                                    Recent recent = historyDb.getRecent(String.valueOf(episode.getId()));
                                    if (recent != null) {
                                        episode.setDuration(recent.getDuration());
                                        episode.setmCurrentDuration(recent.getPlayPos());
                                        episode.setRecent(true);
                                    } else {
                                        episode.setRecent(false);
                                    }
                                }
                            }

                            episodeAdapter.notifyDataSetChanged();
                            lvEpisode.requestFocus();

                            if (prLoading != null) prLoading.setVisibility(View.GONE);
                        }
                    }, throwable -> {
                        // A failed request ends the loading as a delivered one does; the list stays empty.
                        if (prLoading != null) prLoading.setVisibility(View.GONE);
                    });
        }
    }

    /**
     * A null list adds nothing. With filtering on, an episode with an empty air date is dropped,
     * and so is one whose date, taken at the current time of day as in onEpisodeClick, is not
     * earlier than now; with filtering off, every episode is added in order.
     */
    private void filterAndAddEpisodes(ArrayList<Episode> episodesNew) {
        if (episodesNew != null) {
            // With the "hide episode" setting on, only episodes that have already aired are added
            if (prefs.getBoolean("hide_episode")) {
                for (int i = 0; i < episodesNew.size(); i++) {
                    String airDate = episodesNew.get(i).getAir_date();

                    if (!TextUtils.isEmpty(airDate)) {
                        String[] date = airDate.split("-");
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Integer.valueOf(date[0]),
                                Integer.valueOf(date[1]) - 1,
                                Integer.valueOf(date[2]));

                        if (calendar != null && calendar.getTimeInMillis() < System.currentTimeMillis()) {
                            episodes.add(episodesNew.get(i));
                        }
                    }
                }
            } else {
                episodes.addAll(episodesNew);
            }
        }
    }

    /**
     * The "episodePos" and "seasonPos" extras carry the episode and season numbers, and the two
     * totals are the sizes of the loaded lists.
     */
    public void openLinkActivity(int episodeNumber, long episodeId) {
        // LinkActivity receives the show id, the title, images and counts, and auto_next is false
        // from this screen.
        Intent intent = new Intent(this, LinkActivity.class);
        intent.putExtra("id", tmdbId);
        intent.putExtra("title", title);
        intent.putExtra("auto_next", false);
        intent.putExtra("year", year);
        intent.putExtra("episodePos", episodeNumber);
        intent.putExtra("imdbid", imdbId);
        intent.putExtra("episodeId", episodeId);
        intent.putExtra("thumb", thumb);
        intent.putExtra("cover", backdrop);
        intent.putExtra("type", Constants.TVSHOW);
        // The totals are the list sizes at click time, so a list shortened by the hide-episode
        // filter gives a smaller episode total.
        intent.putExtra("seasonPos", season.getSeason_number());
        intent.putExtra("season_total", seasons.size());
        intent.putExtra("episode_total", episodes.size());

        // With CLEAR_TOP, any activities above an existing LinkActivity in the task are closed
        // instead of a further copy being stacked on them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
