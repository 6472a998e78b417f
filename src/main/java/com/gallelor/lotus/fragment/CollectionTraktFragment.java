/*
 * Shows one kind of Trakt collection entry in a grid and lets the host activity drive it. loadData
 * reads the type argument, registers the fragment as the activity's movie or TV controller, and
 * fetches the collection with the stored Trakt token; refresh fetches again and sort reorders the
 * same list. Each fetch rebuilds the shared collection list, which the adapter displays directly,
 * so every change ends with notifyDataSetChanged. Selection flags live on the WatchList entries
 * themselves and are read by deleteSelected, which sends their tmdb ids to Trakt and drops them
 * from the list only once the call succeeds.
 */
package com.gallelor.lotus.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gallelor.lotus.CollectionTraktActivity;
import com.gallelor.lotus.R;
import com.gallelor.lotus.adapter.BookmarkAdapter;
import com.gallelor.lotus.base.BaseFragment;
import com.gallelor.lotus.callback.ListSortController;
import com.gallelor.lotus.commons.Constants;
import com.gallelor.lotus.model.WatchList;
import com.gallelor.lotus.network.TeaMoviesApi;
import com.gallelor.lotus.preferences.MoviesPreferences;
import com.gallelor.lotus.utils.DeviceUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * One tab of the Trakt collection: the movies ("type" 0) or the shows ("type" 1) of the stored
 * token's collection in a grid. It registers with CollectionTraktActivity for refresh and sort; in
 * the activity's select mode a tap marks a title, and deleteSelected removes the marked titles
 * from the collection.
 */
public class CollectionTraktFragment extends BaseFragment implements ListSortController {
    private GridView gridView;
    private TextView tvEmpty;
    private ProgressBar loading;
    private BookmarkAdapter adapter;
    /**
     * Shared with the adapter through setBookmarks, so after a notify the grid shows whatever this
     * list holds.
     */
    private final ArrayList<WatchList> collection = new ArrayList<>();
    /**
     * 0 for movies and 1 for shows; it is set in loadData and read by traktType and the JSON
     * parsing.
     */
    private int type;
    /**
     * Holds only the latest request; each fetch or delete replaces it, and onDestroy disposes it.
     */
    private Disposable disposable;

    public static CollectionTraktFragment newInstance() {
        return new CollectionTraktFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collection_trakt;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        gridView = view.findViewById(R.id.gridView);
        tvEmpty = view.findViewById(R.id.tvEmty);
        loading = view.findViewById(R.id.loading);
        int numColumn = DeviceUtils.getColumnCount(context);
        gridView.setNumColumns(numColumn);
        adapter = new BookmarkAdapter(context, requestManager, 0);
        adapter.setWidth(DeviceUtils.getItemWidth(context, numColumn));
        adapter.setType(Constants.TYPE.FAVORITE);
        adapter.setBookmarks(collection);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The host must be a CollectionTraktActivity; outside its select mode a tap does
                // nothing here.
                if (((CollectionTraktActivity) getActivity()).isSelectMode()) {
                    collection.get(i).setSelected(!collection.get(i).isSelected());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // Missing arguments or a missing key fall back to 0, the movies tab.
        type = getArguments() != null ? getArguments().getInt("type", 0) : 0;
        // Registering with the activity lets it call refresh and sort on this tab.
        if (type == 1) {
            ((CollectionTraktActivity) getActivity()).setTvController(this);
        } else {
            ((CollectionTraktActivity) getActivity()).setMovieController(this);
        }
        fetchCollection();
    }

    private String traktType() {
        return type == 1 ? "shows" : "movies";
    }

    /** Without a Trakt token there is no collection to ask for. */
    private void fetchCollection() {
        String token = MoviesPreferences.getInstance().getTrakToken();
        // A null or empty token stops here with the login message and leaves the loading view
        // hidden.
        if (TextUtils.isEmpty(token)) {
            showMessage(R.string.collection_login);
            return;
        }
        // loading must already exist, so initView has to have run before this.
        loading.setVisibility(View.VISIBLE);
        disposable = TeaMoviesApi.getCollection(traktType(), token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonElement>() {
                    @Override
                    public void accept(JsonElement result) {
                        // The list is cleared only when the new result arrives, so a failed
                        // refresh keeps the old titles on screen.
                        collection.clear();
                        for (JsonElement element : result.getAsJsonArray()) {
                            // Each array element wraps the title under "show" or "movie" according
                            // to type; its tmdb id, title and year are read as strings.
                            JsonObject media = element.getAsJsonObject().getAsJsonObject(type == 1 ? "show" : "movie");
                            WatchList watchList = new WatchList();
                            watchList.setMovieID(media.getAsJsonObject("ids").get("tmdb").getAsString());
                            watchList.setMovieName(media.get("title").getAsString());
                            watchList.setMovieYear(media.get("year").getAsString());
                            watchList.setTrakt_type(type);
                            collection.add(watchList);
                        }
                        adapter.notifyDataSetChanged();
                        // 0 hides the message, so a non-empty result shows only the grid.
                        showMessage(collection.isEmpty() ? R.string.collection_empty : 0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure the list is left as it was and only the error text is shown.
                        showMessage(R.string.collection_error);
                    }
                });
    }

    /** Hides the loading view and shows the message, or no message for 0. */
    private void showMessage(int message) {
        loading.setVisibility(View.GONE);
        tvEmpty.setVisibility(message == 0 ? View.GONE : View.VISIBLE);
        if (message != 0) tvEmpty.setText(message);
    }

    @Override
    public void refresh() {
        fetchCollection();
    }

    /** A to Z by title. */
    @Override
    public void sort() {
        // Case is ignored, so "apple" sorts before "Banana"; the sort rearranges the shared list
        // in place.
        Collections.sort(collection, new Comparator<WatchList>() {
            @Override
            public int compare(WatchList a, WatchList b) {
                return a.getMovieName().compareToIgnoreCase(b.getMovieName());
            }
        });
        adapter.notifyDataSetChanged();
    }

    /**
     * Unmarks every entry and redraws, so the grid loses its marks.
     */
    public void clearSelection() {
        for (WatchList watchList : collection) {
            watchList.setSelected(false);
        }
        adapter.notifyDataSetChanged();
    }

    /** Removes the marked titles from the Trakt collection, then from the grid. */
    public void deleteSelected() {
        // selected keeps the marked entries so that the success handler can drop exactly those,
        // even if marks change while the call runs.
        final ArrayList<WatchList> selected = new ArrayList<>();
        JsonArray items = new JsonArray();
        for (WatchList watchList : collection) {
            if (watchList.isSelected()) {
                JsonObject ids = new JsonObject();
                // Ids are stored as strings by the fetch and sent back as numbers; each item is
                // {"ids": {"tmdb": n}}.
                ids.addProperty("tmdb", Integer.parseInt(watchList.getMovieID()));
                JsonObject item = new JsonObject();
                item.add("ids", ids);
                items.add(item);
                selected.add(watchList);
            }
        }
        // With nothing marked, no request is made.
        if (selected.isEmpty()) return;
        disposable = TeaMoviesApi.removeCollection(items, traktType(), MoviesPreferences.getInstance().getTrakToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonElement>() {
                    @Override
                    public void accept(JsonElement result) {
                        // The grid changes only after Trakt accepts the removal; on failure the
                        // entries stay, still marked, and a toast reports it.
                        collection.removeAll(selected);
                        adapter.notifyDataSetChanged();
                        showMessage(collection.isEmpty() ? R.string.collection_empty : 0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Toast.makeText(context, R.string.collection_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void requestListFocus() {
        gridView.requestFocus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels whichever request is still pending when the fragment is destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
