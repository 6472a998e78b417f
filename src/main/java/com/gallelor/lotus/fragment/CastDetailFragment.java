/*
 * Fetches the person credits of the cast member passed in the fragment arguments and shows them as
 * a grid. initView reads the Cast and builds the adapter over the movies list. loadData then needs
 * that Cast and adapter: it appends the parsed titles to the same list and notifies the adapter.
 * The request is disposed in onDestroyView.
 */
package com.gallelor.lotus.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallelor.lotus.CastDetailActivity;
import com.gallelor.lotus.R;
import com.gallelor.lotus.adapter.GenreDetailAdapter;
import com.gallelor.lotus.base.BaseFragment;
import com.gallelor.lotus.model.Movies;
import com.gallelor.lotus.model.credit.Cast;
import com.gallelor.lotus.network.TeaMoviesApi;
import com.gallelor.lotus.utils.DeviceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The movies and shows the cast member of the "cast" argument appears in, as a grid; a tap opens
 * the title's detail screen.
 */
public class CastDetailFragment extends BaseFragment {
    private RecyclerView rcFilm;
    private Cast cast;
    private ArrayList<Movies> movies = new ArrayList<>();
    private GenreDetailAdapter adapter;
    private Disposable disposable;

    public static CastDetailFragment newInstance() {
        return new CastDetailFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cast_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // The arguments must carry a Cast under CastDetailActivity.castExtraKey, because loadData
        // uses its id.
        cast = getArguments().getParcelable(CastDetailActivity.castExtraKey);
        rcFilm = view.findViewById(R.id.rcFilm);
        GridLayoutManager layoutManager = new GridLayoutManager(context, DeviceUtils.getColumnCount(context));
        rcFilm.setLayoutManager(layoutManager);
        // The adapter is given the movies list itself, which is why loadData can add to the list
        // and only notify.
        adapter = new GenreDetailAdapter(movies, context, layoutManager);
        rcFilm.setAdapter(adapter);
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // touching the adapter is allowed.
        disposable = TeaMoviesApi.getPersonCredits(cast.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonElement -> {
                    // Parses the "cast" array of the response into Movies through Gson; the
                    // TypeToken gives Gson the generic list type.
                    List<Movies> titles = new Gson().fromJson(jsonElement.getAsJsonObject().get("cast"),
                            new TypeToken<List<Movies>>() {
                            }.getType());
                    movies.addAll(titles);
                    adapter.notifyDataSetChanged();
                }, throwable -> {
                    // Errors leave the list empty
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposable != null) disposable.dispose();
    }
}
