/*
 * Landscape layout of the detail screen: it answers the shared code's hooks with its own views and
 * EpisodeActivity. After the shared initView it fills in the name, both images and whichever of
 * play or choose-season applies.
 */
package com.gallelor.lotus;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallelor.lotus.commons.Constants;
import com.gallelor.lotus.commons.Utils;

import it.sephiroth.android.library.widget.HListView;

/**
 * A title's detail screen on a landscape device or a TV: poster over the cover, name, year,
 * rating, duration, status and description, the cast (lvCast) and titles like it (rcSuggest); a
 * show's seasons are chosen on the episode screen.
 */
public class DetailActivityLand extends DetailActivity {
    ImageView imgAlpha;
    ImageView imgThumb;
    TextView tvName;
    TextView tvTrailer;
    ImageView imgSearch;
    TextView tvPlay;
    TextView tvChooseSeason;
    ImageView imgWatchList;
    ImageView imgCollection;
    View line2;
    HListView lvCast;

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_land;
    }

    @Override
    HListView castList() {
        return lvCast;
    }

    @Override
    ImageView watchListIcon() {
        return imgWatchList;
    }

    @Override
    ImageView collectionIcon() {
        return imgCollection;
    }

    /**
     * Seasons picked on this layout open on EpisodeActivity.
     */
    @Override
    Class<?> episodeScreen() {
        return EpisodeActivity.class;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must run first, because it sets the title, cover, thumb, type and glideManager used
        // below.
        super.initView(savedInstanceState);
        tvName.setText(title);
        Utils.loadImageCrop(glideManager, this, cover, imgAlpha);
        Utils.loadImage(glideManager, this, thumb, imgThumb);
        // Movies get the play button and shows get the season button, never both.
        tvPlay.setVisibility(type == Constants.TVSHOW ? View.GONE : View.VISIBLE);
        tvChooseSeason.setVisibility(type == Constants.TVSHOW ? View.VISIBLE : View.GONE);
    }
}
