/*
 * Runs a title's detail screen for both layouts. initView reads the extras, ties the cast and
 * similar-title lists to their adapters, and reads the watch-list and watched marks from the local
 * database. loadData then starts independent requests whose answers fill shared lists (casts,
 * movies, seasons) and fields (description, imdbId) that later actions read. Subclasses supply
 * their own views and episode screen through the abstract methods and showDetails. All requests
 * sit in one CompositeDisposable, which onDestroy disposes.
 */
package com.gallelor.lotus;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.gallelor.lotus.adapter.ListCastAdapter;
import com.gallelor.lotus.adapter.RecommentFilmAdapter;
import com.gallelor.lotus.base.BaseActivity;
import com.gallelor.lotus.commons.Constants;
import com.gallelor.lotus.database.FilmDatabaseHelper;
import com.gallelor.lotus.model.Movies;
import com.gallelor.lotus.model.credit.Cast;
import com.gallelor.lotus.model.tv_details.Season;
import com.gallelor.lotus.network.TeaMoviesApi;
import com.gallelor.lotus.preferences.MoviesPreferences;
import com.gallelor.lotus.utils.DeviceUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

/**
 * What the two detail screens share: the title from the extras (id, title, year, type 0 movie / 1
 * TV, thumb, cover), its details, cast, similar titles and imdb id from TMDB, the watch list,
 * watched and Trakt collection marks, and the screens it opens. DetailActivityMobile (phone) and
 * DetailActivityLand (landscape, TV) lay it out.
 */
public abstract class DetailActivity extends BaseActivity {
    /**
     * Each layout must provide these views, since the shared code writes to them without checking
     * for null.
     */
    TextView tvYear;
    TextView tvDuration;
    TextView tvRate;
    TextView tvDescription;
    TextView tvCast;
    TextView tvStatus;
    RelativeLayout bannerContainer;
    ImageView imgBack;
    ImageView imgWatched;
    ImageView imgDuration;
    NestedScrollView scrollview;
    HListView rcSuggest;

    /**
     * The title's identity comes from the extras; a missing id stays 0 and is sent to every
     * request as it is.
     */
    int movieId;
    int type;
    String title;
    String year;
    String thumb;
    String cover;
    /**
     * Null until getExternalIds answers, and left null when that answer has no imdb_id; play and
     * openSeason pass whatever it holds at that moment.
     */
    String imdbId;
    /**
     * Set from the details answer and stored with a watch-list entry, so an entry added before
     * that answer arrives is saved with null.
     */
    String description;
    /**
     * These lists are shared by reference with their adapters and filled in place before the
     * adapters are notified; assigning new lists would leave the adapters showing the old ones.
     */
    ArrayList<Cast> casts = new ArrayList<>();
    ArrayList<Movies> movies = new ArrayList<>();
    /**
     * Also sent whole to the episode screen, where openSeason's pos indexes into it.
     */
    ArrayList<Season> seasons = new ArrayList<>();
    ListCastAdapter castAdapter;
    RecommentFilmAdapter recommentAdapter;
    FilmDatabaseHelper database;
    RequestManager glideManager;
    private Gson gson = new Gson();
    /**
     * Holds every request started through request, so onDestroy can cancel them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Each layout returns its own widget or screen class here; the shared code reaches layout
     * views only through these methods and the fields above.
     */
    abstract HListView castList();

    abstract ImageView watchListIcon();

    abstract ImageView collectionIcon();

    abstract Class<?> episodeScreen();

    /** Fills the layout's own views from the title's TMDB details (seasons are read already). */
    void showDetails(JsonObject details) {
    }

    /**
     * Any type other than Constants.TVSHOW counts as a movie in these requests.
     */
    private String mediaType() {
        return type == Constants.TVSHOW ? "tv" : "movie";
    }

    private String traktType() {
        return type == Constants.TVSHOW ? "shows" : "movies";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The extras are read first because the adapters, the marks and both kind helpers depend
        // on type and movieId. A missing type means Constants.MOVIES.
        movieId = getIntent().getIntExtra("id", 0);
        title = getIntent().getStringExtra("title");
        year = getIntent().getStringExtra("year");
        type = getIntent().getIntExtra("type", Constants.MOVIES);
        thumb = getIntent().getStringExtra("thumb");
        cover = getIntent().getStringExtra("cover");
        database = new FilmDatabaseHelper(getApplicationContext());
        glideManager = Glide.with(this);

        castAdapter = new ListCastAdapter(casts, this, glideManager);
        castList().setAdapter(castAdapter);
        // Clicks index the shared lists by position, which matches the rows because the adapters
        // were built on the same lists.
        castList().setOnItemClickListener((parent, view, position, id) -> openCast(casts.get(position)));
        recommentAdapter = new RecommentFilmAdapter(glideManager, movies, this, type);
        recommentAdapter.setWidth(DeviceUtils.getItemWidth(this, DeviceUtils.getColumnCount(this)));
        rcSuggest.setAdapter(recommentAdapter);
        rcSuggest.setOnItemClickListener((parent, view, position, id) -> openDetail(movies.get(position)));

        // Only what comes before the first hyphen is shown, so a full release date shows as its
        // year and a bare year shows unchanged; null or empty leaves the view as it is.
        if (!TextUtils.isEmpty(year)) tvYear.setText(year.split("-")[0]);
        // The watch-list mark is looked up by id and type, the watched mark by id alone.
        watchListIcon().setSelected(database.hasWatchList(String.valueOf(movieId), type));
        imgWatched.setSelected(database.hasWatched(String.valueOf(movieId)));
    }

    /**
     * The work runs on the io scheduler and both callbacks run on the main thread, so they may
     * touch views directly.
     */
    private void request(Observable<JsonElement> call, Consumer<JsonElement> onResult, Consumer<Throwable> onError) {
        disposables.add(call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, onError));
    }

    @Override
    public void loadData() {
        // The answers arrive in any order; each callback fills only its own views, list or field.
        request(TeaMoviesApi.getDetails(mediaType(), movieId), jsonElement -> {
            JsonObject details = jsonElement.getAsJsonObject();
            // These keys are read without checks; if one is missing, the callback throws and the
            // subscriber passes that error to showFailure.
            description = details.get("overview").getAsString();
            tvDescription.setText(description);
            tvRate.setText(details.get("vote_average").getAsString());
            tvStatus.setText(details.get("status").getAsString());
            // Shows may give an empty episode_run_time, movies a null runtime: then no duration shows.
            JsonElement runtime = details.get(type == Constants.TVSHOW ? "episode_run_time" : "runtime");
            // An episode_run_time of [45, 60] gives "45 min" and [] gives nothing; a movie runtime
            // of 120 gives "120 min" and null gives nothing.
            if (runtime != null && runtime.isJsonArray()) {
                runtime = runtime.getAsJsonArray().size() > 0 ? runtime.getAsJsonArray().get(0) : null;
            }
            if (runtime != null && !runtime.isJsonNull()) tvDuration.setText(runtime.getAsInt() + " min");
            // Seasons are added before showDetails so that the phone layout can refresh its season
            // list there.
            if (details.has("seasons")) {
                seasons.addAll(gson.<List<Season>>fromJson(details.get("seasons"), new TypeToken<List<Season>>() {
                }.getType()));
            }
            showDetails(details);
        }, this::showFailure);
        // Errors from this lookup and the two after it are ignored: the lists stay empty and
        // imdbId stays null.
        request(TeaMoviesApi.getCredits(mediaType(), movieId), jsonElement -> {
            casts.addAll(gson.<List<Cast>>fromJson(jsonElement.getAsJsonObject().get("cast"), new TypeToken<List<Cast>>() {
            }.getType()));
            castAdapter.notifyDataSetChanged();
        }, throwable -> {
        });
        request(TeaMoviesApi.getSimilar(mediaType(), movieId), jsonElement -> {
            movies.addAll(gson.<List<Movies>>fromJson(jsonElement.getAsJsonObject().get("results"), new TypeToken<List<Movies>>() {
            }.getType()));
            recommentAdapter.notifyDataSetChanged();
        }, throwable -> {
        });
        request(TeaMoviesApi.getExternalIds(mediaType(), movieId), jsonElement -> {
            JsonElement imdb = jsonElement.getAsJsonObject().get("imdb_id");
            imdbId = imdb == null || imdb.isJsonNull() ? null : imdb.getAsString();
        }, throwable -> {
        });
        // The collection mark is Trakt's, so it shows only for a logged-in user.
        String token = MoviesPreferences.getInstance().getTrakToken();
        if (!TextUtils.isEmpty(token)) {
            request(TeaMoviesApi.getCollection(traktType(), token), jsonElement -> {
                // Every item in the user's collection is checked. The mark is only ever set, never
                // cleared, so it turns on if any item's tmdb id matches.
                for (JsonElement item : jsonElement.getAsJsonArray()) {
                    JsonObject ids = item.getAsJsonObject().getAsJsonObject(type == Constants.TVSHOW ? "show" : "movie")
                            .getAsJsonObject("ids");
                    if (ids.get("tmdb").getAsInt() == movieId) collectionIcon().setSelected(true);
                }
            }, throwable -> {
            });
        }
    }

    /** The title's details could not be had (an unknown id, no connection). */
    void showFailure(Throwable throwable) {
        Toast.makeText(this, R.string.detail_error, Toast.LENGTH_SHORT).show();
    }

    void back() {
        finish();
    }

    void addWatchList() {
        String id = String.valueOf(movieId);
        // Toggles the stored entry, then reads the mark back from the database instead of flipping
        // it, so the icon shows what is stored.
        if (database.hasWatchList(id, type)) {
            database.removeWatchList(id);
        } else {
            database.saveWatchList(id, title, thumb, year, description, cover, type);
        }
        watchListIcon().setSelected(database.hasWatchList(id, type));
    }

    void watched() {
        String id = String.valueOf(movieId);
        if (database.hasWatched(id)) {
            database.removeWatched(id);
        } else {
            database.markWatched(id, type);
        }
        imgWatched.setSelected(database.hasWatched(id));
    }

    void addCollection() {
        String token = MoviesPreferences.getInstance().getTrakToken();
        if (TextUtils.isEmpty(token)) {
            Toast.makeText(this, R.string.detail_trakt_login, Toast.LENGTH_SHORT).show();
            return;
        }
        // For movieId 550 the body becomes [{"ids":{"tmdb":550}}]. The mark turns on only when the
        // request succeeds, and failures are silent.
        JsonObject ids = new JsonObject();
        ids.addProperty("tmdb", movieId);
        JsonObject item = new JsonObject();
        item.add("ids", ids);
        JsonArray items = new JsonArray();
        items.add(item);
        request(TeaMoviesApi.addCollection(items, traktType(), token), jsonElement -> {
            collectionIcon().setSelected(true);
            Toast.makeText(this, R.string.detail_collection_added, Toast.LENGTH_SHORT).show();
        }, throwable -> {
        });
    }

    /** A movie's stream links. */
    void play() {
        Intent intent = new Intent(this, LinkActivity.class);
        intent.putExtra("id", movieId);
        intent.putExtra("title", title);
        // auto_next false stops LinkActivity from opening the first link by itself once its search
        // ends.
        intent.putExtra("auto_next", false);
        intent.putExtra("year", year);
        intent.putExtra("imdbid", imdbId);
        intent.putExtra("thumb", thumb);
        intent.putExtra("cover", cover);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    void chooseSeason() {
        // Opens the episode screen at the first entry of seasons.
        openSeason(0);
    }

    /** The episode screen of this layout, at the season of that position. */
    void openSeason(int pos) {
        Intent intent = new Intent(this, episodeScreen());
        intent.putParcelableArrayListExtra("seasons", seasons);
        intent.putExtra("movieId", movieId);
        intent.putExtra("pos", pos);
        intent.putExtra("title", title);
        intent.putExtra("thumb", thumb);
        intent.putExtra("imdbid", imdbId);
        intent.putExtra("backdrop", cover);
        intent.putExtra("year", year);
        startActivity(intent);
    }

    void gotoTrailer() {
        // The search text is the title plus " trailer", encoded, so the title "Up" gives
        // "Up%20trailer".
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(MoviesPreferences.url("https://www.youtube.com/results?search_query=" + Uri.encode(title + " trailer")))));
    }

    void gotoSearch() {
        startActivity(new Intent(this, SearchDetailsActivity.class));
    }

    void openCast(Cast cast) {
        Intent intent = new Intent(this, CastDetailActivity.class);
        intent.putExtra(CastDetailActivity.castExtraKey, cast);
        startActivity(intent);
    }

    /** A title like this one, in the same layout. */
    void openDetail(Movies movie) {
        // getClass() keeps the new screen in the same layout, and the current type is reused for
        // the new title.
        Intent intent = new Intent(this, getClass());
        intent.putExtra("id", movie.getId());
        intent.putExtra("title", movie.getTitle());
        intent.putExtra("year", movie.getYear());
        intent.putExtra("type", type);
        intent.putExtra("thumb", movie.getPoster_path());
        intent.putExtra("cover", movie.getBackdrop_path());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing keeps answers that are still pending from reaching the views of a destroyed
        // screen.
        disposables.dispose();
    }
}
