/*
 * Shows the episodes of one TV season by reading a show id and season number from the launching
 * intent, labelling the screen, fetching the season details over the network and filling a list
 * view. The episode list and its adapter are created in setupViews, while the network response is
 * parsed in handleSeasonResponse and written into that same list. A response therefore relies on
 * setupViews having run first. The subscription is kept in a field so that onDestroy can cancel
 * it.
 */
package com.gallelor.lotus;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ctrlplusz.anytextview.AnyTextView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.gallelor.lotus.adapter.EpisodeAdapter;
import com.gallelor.lotus.network.TeaMoviesApi;
import com.gallelor.lotus.base.BaseActivity;
import com.gallelor.lotus.model.season.DetailsSeason;
import com.gallelor.lotus.model.season.Episode;
import com.gallelor.lotus.preferences.MoviesPreferences;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class SeasonDetailsActivity extends BaseActivity {

    @BindView(R.id.rcSeason)
    ListView rcSeason;
    @BindView(R.id.tvName)
    AnyTextView tvName;

    private DetailsSeason seasonDetails;

    private EpisodeAdapter episodeAdapter;

    private int movieId;
    private int seasonNumber;
    private ArrayList<Episode> episodes;

    private Disposable disposable;


    /**
     * Missing extras fall back to 0, so a launch without them shows "Season 0" and requests season
     * 0 of show 0.
     */
    private void loadExtras() {
        if (getIntent() != null) {

            movieId = getIntent().getIntExtra("movieid", 0);
            seasonNumber = getIntent().getIntExtra("number_season", 0);
        }

        tvName.setText("Season " + seasonNumber);
    }

    @OnClick(R.id.imgBtnBack)
    void back() {
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_details_seasons;
    }

    @Override
    public void initialize() {
        // Extras are read first because loadSeasonDetails builds its request from movieId and
        // seasonNumber.
        loadExtras();

        loadSeasonDetails();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels a pending request, so no response callback updates views after the
        // activity is destroyed.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    public void loadSeasonDetails() {
        // The request is only made when the stored category is TV shows (exactly 1); for any other value the
        // episode list is never filled.
        if (MoviesPreferences.getInstance().isTvshows() == 1) {
            // Request runs on a background scheduler, results are delivered on the main thread
            disposable = TeaMoviesApi.getDetailSeason(String.valueOf(movieId), String.valueOf(seasonNumber))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<JsonElement>() {
                        @Override
                        public void accept(@NonNull JsonElement jsonElement) throws Exception {
                            handleSeasonResponse(jsonElement);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            handleError(throwable);
                        }
                    });
        }
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        episodes = new ArrayList<>();
        // The adapter keeps this list instance, so refilling it in place is how new episodes reach
        // the screen.
        episodeAdapter = new EpisodeAdapter(episodes, this, Glide.with(this), 1);

        rcSeason.setAdapter(episodeAdapter);
    }

    private void handleSeasonResponse(JsonElement jsonElement) {

        Gson gson = new Gson();

        // Any parsing or mapping exception is caught and only printed, and the screen keeps what
        // it showed before.
        try {
            seasonDetails = gson.fromJson(jsonElement, DetailsSeason.class);

            // Clearing first means a repeated response replaces the episodes rather than appending
            // duplicates.
            episodes.clear();

            episodes.addAll(seasonDetails.getEpisodes());

            // Without this call the ListView would not redraw to show the changed list.
            episodeAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleError(Throwable throwable) {

    }
}
