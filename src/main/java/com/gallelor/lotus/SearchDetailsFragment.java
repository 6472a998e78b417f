/*
 * Shows paged search results of one type, 0 for movies and 1 for TV shows, in a grid. Each page is
 * fetched from TeaMoviesApi.getPagedSearch on an io thread, and its "results" array is parsed and
 * appended on the main thread. Query and type come from the arguments. loadData registers the
 * fragment with its SearchDetailsActivity, so a new keyword arrives through searchMovies or
 * searchTvShows, which reset the list and page before fetching. page, canLoadMore and disposable
 * are shared by the first load, endless-scroll load-more, pull-to-refresh and the error path.
 */
package com.gallelor.lotus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.gallelor.lotus.adapter.MoviesAdapter;
import com.gallelor.lotus.network.TeaMoviesApi;
import com.gallelor.lotus.base.BaseFragment;
import com.gallelor.lotus.callback.SearchListener;
import com.gallelor.lotus.listener.EndlessScrollListener;
import com.gallelor.lotus.model.Movies;
import com.gallelor.lotus.utils.DeviceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SearchDetailsFragment extends BaseFragment implements SearchListener {

    private Context context;
    private RequestManager glideManager;
    @BindView(R.id.gridView)
    GridView grFilm;

    @BindView(R.id.loading)
    ProgressBar loading;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.prLoadingMore)
    View vLoadmore;
    private String query = "";
    private Disposable disposable;
    private Gson gson;
    private MoviesAdapter adapter;
    private ArrayList<Movies> movies;
    /**
     * 1-based. Incremented before each load-more request, reset to 1 on a new search or a
     * refresh, and stepped back when a load-more request fails.
     */
    private int page = 1;
    /**
     * Stays false until a page with results arrives. While it is false, loadData fetches and
     * load-more does nothing. Every reset sets it back to false.
     */
    private boolean canLoadMore = false;
    private String tag = SearchDetailsFragment.class.getSimpleName();
    private boolean isMobile = false;
    private int searchType;


    public static SearchDetailsFragment newInstance() {

        Bundle args = new Bundle();

        SearchDetailsFragment fragment = new SearchDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        // These null checks keep gson, the list and glideManager when the view is rebuilt on the
        // same instance, so the new adapter shows results already loaded.
        if (gson == null) {
            gson = new Gson();
        }
        if (movies == null) {
            movies = new ArrayList<>();
        }

        // Fills query and searchType before loadData or any fetch can read them.
        loadArguments();

        if (glideManager == null) {
            glideManager = Glide.with(this);
        }

        isMobile = getResources().getBoolean(R.bool.is_mobile);
        adapter = new MoviesAdapter(movies, context, glideManager, 1);
        grFilm.setAdapter(adapter);
        grFilm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter shows, because the adapter was built
                // on movies.
                Movies movie = movies.get(position);
                Intent intent;
                if (DeviceUtils.isLandscape(context)) {
                    intent = new Intent(context, DetailActivityLand.class);
                } else {
                    intent = new Intent(context, DetailActivityMobile.class);

                }
                intent.putExtra("id", movie.getId());
                intent.putExtra("title", movie.getTitle());
                intent.putExtra("year", movie.getYear());
                // The fragment's searchType, not a field of the item, tells the detail screen
                // whether the item is a movie (0) or a TV show (1).
                intent.putExtra("type", searchType);
                intent.putExtra("thumb", movie.getPoster_path());
                intent.putExtra("cover", movie.getBackdrop_path());
                startActivity(intent);
            }
        });

        grFilm.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public boolean onLoadMore(int nextPage, int totalItemsCount) {
                if (canLoadMore) {
                    page++;
                    if (vLoadmore != null) {
                        vLoadmore.setVisibility(View.VISIBLE);
                    }
                    fetchMovies();
                }
                return true;
            }
        });


        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Clears the results and resets paging, so the canLoadMore check in loadData lets
                // a fetch run from page 1.
                movies.clear();
                adapter.notifyDataSetChanged();
                canLoadMore = false;
                page = 1;
                loadData(null);
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstance) {

        // Registers under its own type so the activity's search() reaches it. Registration is
        // repeated on each call, including after a reset.
        if(getActivity() instanceof SearchDetailsActivity) {

            if(searchType == 0) {
                ((SearchDetailsActivity) getActivity()).setMoviesListener(this);
            } else if(searchType == 1) {
                ((SearchDetailsActivity) getActivity()).setTvShowListener(this);
            }

        }

        // Skipped once a page has loaded, so a repeated loadData without a reset does not fetch
        // again.
        if (!canLoadMore) {
            fetchMovies();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public void onDestroyView() {

        // Disposing stops a pending response from being delivered after the views are destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        super.onDestroyView();
    }

    private void loadArguments() {
        if (getArguments() != null) {
            // getString returns null if "key" is absent. The type defaults to 0, which means
            // movies.
            query = getArguments().getString("key");
            searchType = getArguments().getInt("type", 0);
        }
    }

    @Override
    public void searchTvShows(String query) {
        startTvSearch(query);
    }

    @Override
    public void searchMovies(String query) {
        startMovieSearch(query);
    }

    public boolean isGridFocused() {
        return grFilm.isFocused();
    }

    public void fetchMovies() {
        // Only the first page shows the pull-to-refresh spinner. Later pages rely on the load-more
        // view that the scroll listener shows.
        if (page == 1 && refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        // Each call replaces disposable with the new subscription.
        // The earlier one is disposed first, so its results are not appended to the new ones.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = TeaMoviesApi.getPagedSearch(query, page, searchType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonElement>() {
                    @Override
                    public void accept(@NonNull JsonElement jsonElement) throws Exception {
                        if (jsonElement != null) {
                            Type getType = new TypeToken<ArrayList<Movies>>() {
                            }.getType();
                            // Expects a JSON object holding a "results" array. If the body is not
                            // an object, getAsJsonObject throws, and the exception is routed to
                            // the error consumer below.
                            JsonElement jsonArray = jsonElement.getAsJsonObject().get("results");
                            ArrayList<Movies> movies = gson.fromJson(jsonArray, getType);
                            // An empty or missing array stops both spinners and leaves canLoadMore
                            // and page unchanged. Only the first page shows the toast.
                            if (movies != null && movies.size() > 0) {
                                onMoviesLoaded(movies);
                            } else {

                                if (refreshLayout != null) {
                                    refreshLayout.setRefreshing(false);
                                }
                                if (vLoadmore != null) {
                                    vLoadmore.setVisibility(View.GONE);
                                }

                                if (page == 1) {
                                    Toast.makeText(context, "No movies found", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        onLoadError(throwable);
                    }
                });
    }


    public void focusGrid() {

        grFilm.requestFocus();

    }

    private void startMovieSearch(String newQuery) {

        query = newQuery;
        movies.clear();
        adapter.notifyDataSetChanged();
        canLoadMore = false;
        page = 1;
        // Forces type 0 even on a fragment created for TV shows, so later fetches and taps use
        // movies.
        searchType = 0;
        loadData(null);

    }

    private void startTvSearch(String newQuery) {

        query = newQuery;
        movies.clear();
        adapter.notifyDataSetChanged();
        canLoadMore = false;
        page = 1;
        searchType = 1;
        loadData(null);

    }

    /**
     * Appends to the list the adapter shows, then enables load-more. The first-load progress bar
     * is hidden after any page that returned results.
     */
    private void onMoviesLoaded(ArrayList<Movies> data) {

        if (data != null) {
            movies.addAll(data);
            adapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
            if (vLoadmore != null) {
                vLoadmore.setVisibility(View.GONE);
            }
        } else {
            page = 1;
        }
        loading.setVisibility(View.GONE);
        canLoadMore = true;
    }

    /**
     * Stops both spinners, as an empty result does, with its toast when the first page fails.
     * A failed later page steps page back, so the next load-more asks for that page again.
     */
    private void onLoadError(Throwable error) {
        if (page == 1) {
            Toast.makeText(context, "No movies found", Toast.LENGTH_SHORT).show();
        } else {
            page--;
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (vLoadmore != null) {
            vLoadmore.setVisibility(View.GONE);
        }
    }

}
