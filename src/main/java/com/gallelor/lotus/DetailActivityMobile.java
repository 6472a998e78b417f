/*
 * Phone layout of the detail screen. Besides answering the shared hooks with its own views and
 * EpisodeMobileActivity, it adds a horizontal season list on the shared seasons list. It fills in
 * genres and refreshes the seasons in showDetails, and hides its loading bar on either outcome.
 * The short click methods at the end only forward to the shared actions under this layout's names.
 */
package com.gallelor.lotus;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallelor.lotus.adapter.SeasonAdapter;
import com.gallelor.lotus.commons.Constants;
import com.gallelor.lotus.commons.Utils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;

/**
 * A title's detail screen on a phone: cover, name, year, rating, duration, status, genres and
 * description, the cast (rcSimilar), titles like it (rcSuggest) and for a show its seasons
 * (rcEpisode).
 */
public class DetailActivityMobile extends DetailActivity {
    TextView tvTitle;
    TextView tvCategory;
    View vSeason;
    ProgressBar loading;
    TextView tvTitleEpisode;
    TextView tvNameSeason;
    ImageView imgCover;
    ImageView imgWatchlist;
    RecyclerView rcEpisode;
    View vSimilar;
    View vLineTwo;
    View vSuggest;
    HListView rcSimilar;
    ImageView imgAddCollection;
    TextView tvNameTitle;
    RelativeLayout vCustomAds;
    ImageView imgCustomAds;
    ImageView imgCloseCustomAds;
    private SeasonAdapter seasonAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_mobile;
    }

    @Override
    HListView castList() {
        return rcSimilar;
    }

    @Override
    ImageView watchListIcon() {
        return imgWatchlist;
    }

    @Override
    ImageView collectionIcon() {
        return imgAddCollection;
    }

    @Override
    Class<?> episodeScreen() {
        return EpisodeMobileActivity.class;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvTitle.setText(title);
        tvNameTitle.setText(title);
        Utils.loadImageCrop(glideManager, this, cover, imgCover);
        // A show is watched by its seasons, a movie from its links.
        vSeason.setVisibility(type == Constants.TVSHOW ? View.VISIBLE : View.GONE);
        findViewById(R.id.vWatchNow).setVisibility(type == Constants.TVSHOW ? View.GONE : View.VISIBLE);
        // The adapter shares seasons with the base class and hands a tapped position to
        // openSeason, which indexes the same list.
        seasonAdapter = new SeasonAdapter(glideManager, seasons, this, this::openSeason);
        rcEpisode.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rcEpisode.setAdapter(seasonAdapter);
    }

    @Override
    void showDetails(JsonObject details) {
        loading.setVisibility(View.GONE);
        ArrayList<String> genres = new ArrayList<>();
        // Genre names are joined in order, so [{"name":"Drama"},{"name":"Crime"}] shows as "Drama,
        // Crime"; the genres array is read without a check.
        for (JsonElement genre : details.getAsJsonArray("genres")) {
            genres.add(genre.getAsJsonObject().get("name").getAsString());
        }
        tvCategory.setText(TextUtils.join(", ", genres));
        // loadData added the seasons just before calling this method, so the adapter is notified
        // here.
        seasonAdapter.notifyDataSetChanged();
    }

    @Override
    void showFailure(Throwable throwable) {
        // The bar is hidden before the shared toast so that a failed load does not keep spinning.
        loading.setVisibility(View.GONE);
        super.showFailure(throwable);
    }

    /**
     * Click handlers named for this layout; each one only forwards to the shared action.
     */
    void backApp() {
        back();
    }

    void showSeason() {
        chooseSeason();
    }

    void watchedMovies() {
        watched();
    }

    void watchNow() {
        play();
    }

    void bookmark() {
        addWatchList();
    }
}
