/*
 * Lists the seasons of one show next to the episodes of the selected season, and either opens an
 * episode or toggles its watched state. readIntent takes the show's details and season list from
 * the launching intent. initData then sets up the episode adapter over the shared episodes list,
 * picks the starting season and loads its episodes, which come from a remote season request or,
 * for one show id, from a local builder. A check image acts as a mode switch: when its tag is "1",
 * a click on an episode flips the watched state in the local database and the remote history,
 * otherwise it opens LinkActivity. A banner ad is shown on non-TV devices and destroyed at stop.
 */
package com.gallelor.lotus;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.gallelor.lotus.adapter.SeasonAdapter2;
import com.gallelor.lotus.network.TeaMoviesApi;
import com.gallelor.lotus.base.BaseActivity;
import com.gallelor.lotus.database.FilmDatabaseHelper;
import com.gallelor.lotus.model.Recent;
import com.gallelor.lotus.model.season.Episode;
import com.gallelor.lotus.model.tv_details.Season;
import com.gallelor.lotus.preferences.MoviesPreferences;
import com.gallelor.lotus.commons.Constants;
import com.gallelor.lotus.commons.TinDB;
import com.gallelor.lotus.utils.DeviceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EpisodeActivity extends BaseActivity {
    @BindView(R.id.tvNameSeason)
    TextView tvNameSeason;
    @BindView(R.id.lvSeason)
    ListView lvSeason;
    @BindView(R.id.lvEpisode)
    ListView lvEpisode;
    @BindView(R.id.bannerContainer)
    LinearLayout bannerContainer;
    @BindView(R.id.imgCheck)
    ImageView imgCheck;

    private RequestManager glideManager;
    /**
     * Backing list of episodeAdapter; it is cleared and refilled in place for each season, so the
     * adapter always sees the same object.
     */
    private ArrayList<Episode> episodes;
    private EpisodeAdapter episodeAdapter;
    private ArrayList<Season> seasons;
    private Season selectedSeason;
    /**
     * seasonPos is an index into seasons, not a season number; it and selectedSeason are changed
     * together whenever a season is picked.
     */
    private int seasonPos, movieId;
    private String title, thumb, cover, imdbId;
    private FilmDatabaseHelper database;
    private boolean checkedAll;
    private String year;
    private TinDB prefs;
    private boolean loading;
    private boolean bannerReady;
    private IronSourceBannerLayout bannerLayout;
    /**
     * Handles to running requests, kept so onDestroy can cancel them; loadDisposable is also
     * cancelled whenever another season is loaded.
     */
    private Disposable loadDisposable;
    private Disposable unwatchDisposable;
    private Disposable watchDisposable;
    private Gson gson;

    /**
     * Missing extras leave the ints at 0 and the strings and seasons at null; a null seasons list
     * means no season list and no episodes are shown.
     */
    private void readIntent() {
        if (getIntent() != null) {
            seasons = getIntent().getParcelableArrayListExtra("seasons");
            movieId = getIntent().getIntExtra("movieId",0);
            seasonPos = getIntent().getIntExtra("pos", 0);
            title = getIntent().getStringExtra("title");
            thumb = getIntent().getStringExtra("thumb");
            imdbId = getIntent().getStringExtra("imdbid");
            cover = getIntent().getStringExtra("backdrop");
            year = getIntent().getStringExtra("year");

        }

    }

    /**
     * On a phone or tablet the container is stretched to full width and its content is replaced by
     * a fresh IronSource banner, which is then loaded; on TV the container is only emptied. The
     * cast of the container's layout parameters requires its parent to be a RelativeLayout. The
     * listener's callbacks take no action.
     */
    private void setupBanner() {
        if (!DeviceUtils.isTv(getApplicationContext())) {
            bannerLayout = IronSource.createBanner(this, ISBannerSize.BANNER);
            if (bannerContainer != null) {
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) bannerContainer.getLayoutParams();
                rlp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                rlp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                bannerContainer.removeAllViews();
                if (bannerLayout != null) {
                    bannerContainer.addView(bannerLayout);
                }

            }
            if (bannerLayout != null) {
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
            if (bannerContainer != null) {
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) bannerContainer.getLayoutParams();
                rlp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                rlp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                bannerContainer.removeAllViews();

            }
        }
    }

    @OnClick(R.id.imgBack)
    void back() {
        onBackPressed();
    }


    /**
     * The image's tag holds the mode: "1" for marking watched and "0" for opening episodes.
     * initView sets it to "0", and this comparison relies on that, since a null tag would fail
     * here.
     */
    @OnClick(R.id.imgCheck )
    void check() {
        if (imgCheck.getTag().equals("1")) {
            imgCheck.setTag("0");
            imgCheck.setImageResource(R.drawable.ic_check_box_grey_700_24dp);
        } else {
            imgCheck.setTag("1");
            imgCheck.setImageResource(R.drawable.ic_check_box_white_24dp);
        }
    }

    /**
     * Only on TV: DPAD right moves focus from the season list to the episode list and DPAD left
     * moves it back. Returning true consumes the key, so the default focus search does not also
     * run. Other keys, key-up events and non-TV devices fall through to the default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (DeviceUtils.isTv(getApplicationContext())) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (lvSeason.isFocused() && !lvEpisode.isFocused()) {
                        lvEpisode.requestFocus();
                        return true;
                    }
                }

                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (lvEpisode.isFocused()) {
                        lvSeason.requestFocus();
                        return true;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Order matters here. The intent is read first, and the episodes list and adapter must exist
     * before loadEpisodes runs, since it clears and fills that list. The season list and first
     * load only happen when seasonPos is a valid index; with three seasons and a pos extra of 3,
     * nothing is loaded and selectedSeason stays null.
     */
    @Override
    public void initData() {
        readIntent();
        gson = new Gson();
        prefs = new TinDB(getApplicationContext());
        database = new FilmDatabaseHelper(getApplicationContext());
        glideManager = Glide.with(this);
        tvNameSeason.setVisibility(View.GONE);
        if (episodes == null) {
            episodes = new ArrayList<>();
        }
        episodeAdapter = new EpisodeAdapter(episodes, getApplicationContext(), glideManager,1);
        episodeAdapter.setViewType(1);
        lvEpisode.setAdapter(episodeAdapter);
        lvEpisode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onEpisodeClick(i);
            }
        });
        if (seasons != null)
            if (seasons.size() > seasonPos) {
                selectedSeason = seasons.get(seasonPos);
                SeasonAdapter2 seasonAdapter = new SeasonAdapter2(getApplicationContext(), seasons);
                seasonAdapter.setSelectedPosition(seasonPos);
                lvSeason.setAdapter(seasonAdapter);
                // Picking a season updates the index, the selected season and the highlight before
                // loading, because loadEpisodes and the watched checks read selectedSeason and
                // seasonPos.
                lvSeason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        seasonPos = i;
                        selectedSeason = seasons.get(seasonPos);
                        seasonAdapter.setSelectedPosition(seasonPos);
                        seasonAdapter.notifyDataSetChanged();
                        loadEpisodes(seasons.get(i).getSeason_number());
                    }
                });
                loadEpisodes(seasons.get(seasonPos).getSeason_number());

            }
        setupBanner();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_episode;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        imgCheck.setTag("0");
        imgCheck.setImageResource(R.drawable.ic_check_box_grey_700_24dp);
    }

    /**
     * Closes this screen directly with finish.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Cancels any request still in flight, so its callback cannot touch views or the database
     * helper after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        if (unwatchDisposable != null) {
            unwatchDisposable.dispose();
        }
        if (watchDisposable != null) {
            watchDisposable.dispose();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The banner released at stop is made again when the screen comes back.
        setupBanner();
    }

    /**
     * The banner is destroyed whenever the screen is fully hidden, including when LinkActivity
     * opened from here covers it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (bannerLayout != null) {
            IronSource.destroyBanner(bannerLayout);

        }

    }

    /**
     * Sends one episode to the remote history, but only when an account token is stored. The body
     * is the array holding one show, with "shows" passed as a separate argument. For show 100,
     * season 2 and episode 5 it is
     * [{"ids":{"tmdb":100},"seasons":[{"number":2,"episodes":[{"number":5}]}]}]. The season number
     * comes from selectedSeason. The response and any error are ignored, so the local database
     * keeps its change if the call fails.
     */
    private void markWatchedOnTrakt(int episode_num) {
        String accountId = MoviesPreferences.getInstance().getTrakToken();
        if (!TextUtils.isEmpty(accountId)) {
            JsonObject object = new JsonObject();
            JsonObject show = new JsonObject();
            JsonObject ids = new JsonObject();
            ids.addProperty("tmdb", movieId);
            show.add("ids", ids);
            JsonArray array = new JsonArray();
            JsonArray seasons = new JsonArray();
            JsonObject season = new JsonObject();
            season.addProperty("number", selectedSeason.getSeason_number());
            JsonArray episodes = new JsonArray();
            JsonObject episode = new JsonObject();
            episode.addProperty("number", episode_num);
            episodes.add(episode);
            season.add("episodes", episodes);
            seasons.add(season);
            show.add("seasons", seasons);
            array.add(show);
            object.add("shows", array);
            watchDisposable = TeaMoviesApi.addHistory(array, "shows", accountId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<JsonElement>() {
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

    /**
     * pos is the row index. In open mode the episode is opened with pos + 1 as its position, so
     * the first row is sent as 1. In watched mode the local record decides the direction: an
     * unwatched episode is stored as watched and added remotely, and a watched one is cleared
     * locally and removed remotely. The model's flag is set too, so the row redraws without
     * reloading the season.
     */
    private void onEpisodeClick(int pos) {
        if (episodes != null)
            if (episodes.size() > 0) {

                if (!imgCheck.getTag().equals("1")) {
                    openLinkActivity(pos + 1, episodes.get(pos).getId());
                } else {
                    Episode episode = episodes.get(pos);
                    if (!database.isWatched(String.valueOf(movieId), selectedSeason.getSeason_number(), episode.getEpisode_number())) {
                        database.updateWatched(String.valueOf(movieId), 1, selectedSeason.getSeason_number(), episode.getEpisode_number());
                        markWatchedOnTrakt(episode.getEpisode_number());
                        episodes.get(pos).setWatched(true);

                    } else {
                        database.refreshWatched(String.valueOf(movieId), selectedSeason.getSeason_number(), episode.getEpisode_number());
                        unmarkWatchedOnTrakt(episode.getEpisode_number());
                        episodes.get(pos).setWatched(false);
                    }
                    if (episodeAdapter != null)
                        episodeAdapter.notifyDataSetChanged();
                }

            }
    }

    /**
     * Builds the same one-show array as markWatchedOnTrakt but sends it through submitArray to
     * undo the mark; nothing is sent without a stored token, and the result is ignored.
     */
    private void unmarkWatchedOnTrakt(int episode_num) {
        String accountId = MoviesPreferences.getInstance().getTrakToken();
        if (!TextUtils.isEmpty(accountId)) {
            JsonObject object = new JsonObject();
            JsonObject ids = new JsonObject();
            ids.addProperty("tmdb", movieId);
            object.add("ids", ids);
            JsonArray array = new JsonArray();
            JsonArray seasons = new JsonArray();
            JsonObject season = new JsonObject();
            season.addProperty("number", selectedSeason.getSeason_number());
            JsonArray episodes = new JsonArray();
            JsonObject episode = new JsonObject();
            episode.addProperty("number", episode_num);
            episodes.add(episode);
            season.add("episodes", episodes);
            seasons.add(season);
            object.add("seasons", seasons);
            array.add(object);
            unwatchDisposable = TeaMoviesApi.submitArray(array, "shows", accountId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<JsonElement>() {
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

    /**
     * The list is emptied and redrawn first, so the previous season's rows disappear at once.
     * season_number is only used for the remote request; the local branch reads selectedSeason
     * instead, so callers set it before calling.
     */
    public void loadEpisodes(int season_number) {
        if (episodes != null) {
            episodes.clear();
            episodeAdapter.notifyDataSetChanged();
        }
        // episodes of this show are built locally instead of being fetched
        if (movieId == 71446) {
            ArrayList<Episode> localEpisodes = DeviceUtils.getLocalEpisodes(selectedSeason, cover);
            if (localEpisodes != null) {
                if (localEpisodes.size() > 0) {
                    episodes.addAll(localEpisodes);
                    episodeAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // A request still running for the season picked before is dropped, so its episodes
            // are not added to this season's.
            if (loadDisposable != null) {
                loadDisposable.dispose();
            }
            loadDisposable = TeaMoviesApi.getDetailSeason(String.valueOf(movieId),
                    String.valueOf(season_number)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<JsonElement>() {
                @Override
                public void accept(@NonNull JsonElement jsonElement) throws Exception {
                    Type type = new TypeToken<List<Episode>>() {
                    }.getType();
                    // The response's "episodes" member is parsed into a list, and addEpisodes may
                    // filter it by air date before it joins the shared list.
                    ArrayList<Episode> e = gson.fromJson(jsonElement.getAsJsonObject().get("episodes"), type);
                    addEpisodes(e);
                    // Each loaded episode is then flagged from the local database: watched state
                    // for the current season, plus saved play position and duration from a recent
                    // entry keyed by the episode id, with the recent flag cleared when there is
                    // none.
                    if (episodes != null)
                        if (episodes.size() > 0) {
                            for (Episode episode : episodes) {
                                if (database.isWatched(String.valueOf(movieId), seasons.get(seasonPos).getSeason_number(), episode.getEpisode_number())) {
                                    episode.setWatched(true);
                                }
                                Recent recent = database.getRecent(String.valueOf(episode.getId()));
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
                    // Focus moves to the episodes once they are shown, so DPAD navigation
                    // continues in the new list.
                    lvEpisode.requestFocus();
                }
            }, new Consumer<Throwable>() {
                // A failed request leaves the list empty, as it was cleared above.
                @Override
                public void accept(@NonNull Throwable throwable) throws Exception {

                }
            });
        }
    }

    /**
     * With the hide_episode preference on, only episodes whose air date lies before now are kept,
     * and those without an air date are dropped; otherwise all are added. A null list adds
     * nothing.
     */
    private void addEpisodes(ArrayList<Episode> e) {
        if (e != null) {
            if (prefs.getBoolean("hide_episode")) {
                for (int i = 0; i < e.size(); i++) {
                    String air_date = e.get(i).getAir_date();
                    if (!TextUtils.isEmpty(air_date)) {
                        // Air dates are read as year-month-day, and the month is lowered by one
                        // because Calendar months start at 0. So "2020-03-15" becomes year 2020,
                        // month index 2 and day 15, at the current time of day.
                        String[] parts = air_date.split("-");
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Integer.valueOf(parts[0]), Integer.valueOf(parts[1])-1, Integer.valueOf(parts[2]));
                        if (calendar != null) {
                            if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                                episodes.add(e.get(i));
                            }
                        }
                    }
                }
            } else {
                episodes.addAll(e);
            }
        }

    }
    /**
     * pos is the 1-based episode position from onEpisodeClick. The seasonPos extra carries the
     * season number, not the list index, and the totals are the sizes of the loaded lists. With
     * FLAG_ACTIVITY_CLEAR_TOP, if LinkActivity is already in the task, the activities above it are
     * closed rather than a second copy being stacked on top.
     */
    public void openLinkActivity(int pos, long episodeId) {
        Intent intent = new Intent(this, LinkActivity.class);
        intent.putExtra("id", movieId);
        intent.putExtra("title", title);
        intent.putExtra("auto_next",false);
        intent.putExtra("year", year);
        intent.putExtra("episodePos", pos);
        intent.putExtra("imdbid", imdbId);
        intent.putExtra("episodeId", episodeId);
        intent.putExtra("thumb", thumb);
        intent.putExtra("cover", cover);
        intent.putExtra("type", Constants.TVSHOW);
        intent.putExtra("seasonPos", selectedSeason.getSeason_number());
        intent.putExtra("season_total", seasons.size());
        intent.putExtra("episode_total", episodes.size());
        intent.putExtra("year_season", selectedSeason.getAir_date());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
