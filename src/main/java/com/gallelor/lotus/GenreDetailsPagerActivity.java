/*
 * Shows one genre's titles on a two-page pager, movies first and then shows; each page is a
 * GenreDetailsFragment given its type and the genre id. A year list built once in setupViews backs
 * a dialog that is made on first use. When a year is picked, onYearSelected marks it, closes the
 * dialog and passes the year, or "" for all years, to whichever page listeners have registered
 * through the two setters.
 */
package com.gallelor.lotus;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ctrlplusz.anytextview.AnyTextView;
import com.gallelor.lotus.adapter.YearAdapter;
import com.gallelor.lotus.base.BaseActivity;
import com.gallelor.lotus.callback.OnQueryChangedListener;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * One genre's movies and TV shows, a GenreDetailsFragment each on a pager, started with the
 * genre's "genre_id" and "genre_name". The year chosen in filterYear narrows both lists.
 */
public class GenreDetailsPagerActivity extends BaseActivity implements GenreDetailsFragment.OnYearSelectedListener {

    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.tvNameCategory)
    AnyTextView tvNameCategory;
    @BindView(R.id.bannerContainer)
    LinearLayout bannerContainer;

    private OnQueryChangedListener movieQueryListener;
    private OnQueryChangedListener tvQueryListener;
    private int genreId;
    /**
     * Row 0 is every year, then this year back to 1970.
     */
    ArrayList<String> years = new ArrayList<>();
    private YearAdapter yearAdapter;
    private AlertDialog yearDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_genre_details_pager;
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        // A missing genre_id gives 0, which every page then receives.
        genreId = getIntent().getIntExtra("genre_id", 0);
        tvNameCategory.setText(getIntent().getStringExtra("genre_name"));

        years.add(getString(R.string.all_years));
        // With current year Y the list is all_years, Y, Y-1 down to 1970, so row n for n ≥ 1 holds
        // the year Y-n+1.
        for (int year = Calendar.getInstance().get(Calendar.YEAR); year >= 1970; year--) {
            years.add(String.valueOf(year));
        }
        yearAdapter = new YearAdapter(years, this);

        ViewPager pager = findViewById(R.id.viewPager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The page position becomes the fragment's type, 0 for the movies page and 1 for
                // the shows page, matching the page titles below.
                Fragment fragment = GenreDetailsFragment.newInstance();
                Bundle args = new Bundle();
                args.putInt("type", position);
                args.putInt("genre_id", genreId);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.movies : R.string.tv_shows);
            }
        });
    }

    @OnClick(R.id.imgBack)
    void backCategory() {
        finish();
    }

    @OnClick(R.id.imgFilter)
    void filterYear() {
        // The dialog and its list are built on first use and reused, so the selection marked in
        // yearAdapter is kept.
        if (yearDialog == null) {
            RecyclerView list = new RecyclerView(this);
            list.setLayoutManager(new LinearLayoutManager(this));
            list.setAdapter(yearAdapter);
            yearDialog = new AlertDialog.Builder(this).setView(list).create();
        }
        yearDialog.show();
    }

    @Override
    public void onYearSelected(int position) {
        yearAdapter.setSelectedPosition(position);
        yearAdapter.notifyDataSetChanged();
        yearDialog.dismiss();
        // Row 0 sends "" for every year; row 1 sends the current year as text.
        String year = position == 0 ? "" : years.get(position);
        // A page that has not registered yet gets no call and misses this change.
        if (movieQueryListener != null) {
            movieQueryListener.onQueryChanged(year);
        }
        if (tvQueryListener != null) {
            tvQueryListener.onQueryChanged(year);
        }
    }

    /**
     * Each page sets its listener here; a later call replaces the earlier one.
     */
    public void setMovieQueryListener(OnQueryChangedListener movieQueryListener) {
        this.movieQueryListener = movieQueryListener;
    }

    public void setTvQueryListener(OnQueryChangedListener tvQueryListener) {
        this.tvQueryListener = tvQueryListener;
    }
}
