/*
 * Shows a paged grid of titles for one genre, fetched from TeaMoviesApi with the fragment's genre
 * id, page, search query and type, and appends each page to one list that the grid adapter shares.
 * initView wires the grid, scroll-driven paging and pull-to-refresh. loadData reads the arguments,
 * starts the first fetch and registers the fragment with its GenreDetailsPagerActivity as the
 * query listener for its type. Refresh and query changes both clear the list, set page back to 1
 * and block paging before they fetch, and a delivered page turns paging back on through
 * showMovies. Results and errors arrive on the main thread through two consumer fields.
 */
package com.gallelor.lotus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.ctrlplusz.anytextview.AnyTextView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.gallelor.lotus.adapter.MovieGridAdapter;
import com.gallelor.lotus.network.TeaMoviesApi;
import com.gallelor.lotus.base.BaseFragment;
import com.gallelor.lotus.callback.OnQueryChangedListener;
import com.gallelor.lotus.commons.Constants;
import com.gallelor.lotus.listener.EndlessScrollListener;
import com.gallelor.lotus.model.Movies;
import com.gallelor.lotus.utils.DeviceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class GenreDetailsFragment extends BaseFragment implements OnQueryChangedListener {

    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.loading)
    ProgressBar loading;
    @BindView(R.id.tvEmty)
    AnyTextView tvEmpty;
    @BindView(R.id.prLoadingMore)
    View vLoadmore;

    private MovieGridAdapter adapter;
    private RequestManager glide;
    /**
     * Backing list shared with the adapter; it is only changed in place and never reassigned after
     * initView, so the adapter always holds the same instance.
     */
    private ArrayList<Movies> movies;
    /**
     * Read from the "type" argument, compared with Constants.TVSHOW to pick the activity listener,
     * and passed on to the API and to the detail screen.
     */
    private int type;
    private int genreId;
    /**
     * One-based page number sent with each request; page 1 decides whether an empty or failed
     * response shows the empty message.
     */
    private int page = 1;

    /**
     * False until a page has been shown, so scroll events during the first load or right after a
     * reset do not request a further page.
     */
    private boolean canLoadMore = false;

    /**
     * Holds the single request in flight; fetchMovies replaces it and onDestroyView disposes it.
     */
    private Disposable disposable;

    /**
     * Empty by default, so the first fetch has no search filter; onQueryChanged replaces it.
     */
    private String query = "";

    public interface OnYearSelectedListener {
        void onYearSelected(int position);
    }

    public static GenreDetailsFragment newInstance() {
        return new GenreDetailsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_details_category;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {

        if (glide == null) {
            glide = Glide.with(this);
        }

        if (movies == null) {
            movies = new ArrayList<>();
        }

        // Column count and item width come from the device, so thumbnails are sized to fit one
        // column.
        int numColumn = DeviceUtils.getColumnCount(context);
        int thumbSize = DeviceUtils.getItemWidth(context, numColumn);
        gridView.setNumColumns(numColumn);

        // The adapter gets the same movies list, so later addAll or clear calls followed by
        // notifyDataSetChanged are enough to redraw the grid.
        adapter = new MovieGridAdapter(movies, context, glide, 1);
        adapter.setWidth(thumbSize);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked position is used directly as an index into movies.
                openDetail(movies.get(i));
            }
        });
        //Load more
        gridView.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {
                if (canLoadMore) {
                    if (vLoadmore != null)
                        vLoadmore.setVisibility(View.VISIBLE);
                    // The listener's own page argument is not used; the fragment's counter is
                    // advanced, for example from 1 to 2, before fetchMovies sends it.
                    ++GenreDetailsFragment.this.page;
                    fetchMovies();
                }
                return true;
            }
        });
        //Refresh
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying before the fetch empties the grid at once, and
                // canLoadMore false keeps scrolling from asking for page 2 while page 1 reloads.
                movies.clear();
                page = 1;
                canLoadMore = false;
                adapter.notifyDataSetChanged();
                fetchMovies();
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // Arguments must be read before the first fetch, because fetchMovies sends genreId and
        // type; with no arguments both stay 0.
        readArguments();
        fetchMovies();
        // The host activity must be a GenreDetailsPagerActivity, or the cast below throws
        // ClassCastException.
        if (type == Constants.TVSHOW) {
            ((GenreDetailsPagerActivity) getActivity()).setTvQueryListener(this);
        } else {
            ((GenreDetailsPagerActivity) getActivity()).setMovieQueryListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here keeps a response that arrives after the view is gone from reaching the
        // consumers.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    private void readArguments() {
        if (getArguments() != null) {
            // A missing key leaves that value at 0.
            type = getArguments().getInt("type", 0);
            genreId = getArguments().getInt("genre_id", 0);
        }
    }

    public void fetchMovies() {
        // A request still running is dropped first, so a new query or a refresh gets only its own
        // pages and onDestroyView reaches the one request left.
        if (disposable != null) {
            disposable.dispose();
        }
        // The request runs on the io scheduler, while both consumers run on the main thread, so
        // they can touch views and the list directly.
        disposable = TeaMoviesApi.discoverByGenre(String.valueOf(genreId), page, query, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultConsumer, errorConsumer);
    }

    /**
     * The parameter shadows the movies field and is a single item here.
     */
    private void openDetail(Movies movies) {
        if (movies != null) {
            Intent intent;
            // Landscape devices open DetailActivityLand and others DetailActivityMobile; both get
            // the same extras, including this fragment's type.
            if (DeviceUtils.isLandscapeDevice(context)) {
                intent = new Intent(context, DetailActivityLand.class);
            } else {
                intent = new Intent(context, DetailActivityMobile.class);
            }
            intent.putExtra("id", movies.getId());
            intent.putExtra("title", movies.getTitle());
            intent.putExtra("year", movies.getYear());
            intent.putExtra("type", type);
            intent.putExtra("thumb", movies.getPoster_path());
            intent.putExtra("cover", movies.getBackdrop_path());
            startActivity(intent);
        }
    }

    // A failed request ends the loading as a delivered page does; a failed first page shows the
    // empty message.
    private Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            // On a later page a failure leaves the grid showing what it already has.
            if (page == 1) {
                gridView.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
            }
            if (vLoadmore != null)
                vLoadmore.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
            loading.setVisibility(View.GONE);
        }
    };

    /**
     * Parses the response's "results" array into Movies objects. An empty or absent list on page 1
     * shows the empty message; on later pages the list goes to showMovies, which appends it even
     * if it is empty. Any exception while parsing is only printed.
     */
    private Consumer<JsonElement> resultConsumer = new Consumer<JsonElement>() {
        @Override
        public void accept(JsonElement jsonElement) throws Exception {
            Gson gson = new Gson();
            try {
                // The TypeToken keeps the ArrayList<Movies> element type that erasure would drop,
                // so Gson builds Movies objects.
                Type listType = new TypeToken<ArrayList<Movies>>() {
                }.getType();
                ArrayList<Movies> data = gson.fromJson(jsonElement.getAsJsonObject().get("results"), listType);
                if (page == 1 && (data == null || data.size() == 0)) {
                    try {
                        gridView.setVisibility(View.GONE);
                        tvEmpty.setVisibility(View.VISIBLE);
                        refreshLayout.setRefreshing(false);
                        loading.setVisibility(View.GONE);
                    } catch (NullPointerException e) {
                        // views are already unbound
                    }
                } else {
                    tvEmpty.setVisibility(View.GONE);
                    showMovies(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Called by the activity with new search text; it resets to an empty first page and fetches
     * with the new query, and fetchMovies drops any request still running for the old one.
     */
    @Override
    public void onQueryChanged(String query) {
        this.query = query;
        movies.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        canLoadMore = false;
        fetchMovies();
    }

    /**
     * Appends one page to the shared list, turns paging back on and ends all three loading
     * indicators; this.movies is the shared list and the parameter is the new page.
     */
    public void showMovies(ArrayList<Movies> movies) {
        if (gridView != null)
            gridView.setVisibility(View.VISIBLE);
        this.movies.addAll(movies);
        adapter.notifyDataSetChanged();
        canLoadMore = true;
        if (vLoadmore != null)
            vLoadmore.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        loading.setVisibility(View.GONE);
    }
}
