/*
 * Hosts a search screen with a text field and two tabs, movies and TV shows. Each tab shows a
 * SearchDetailsFragment built with the current keyword and a type of 0 or 1. Each fragment
 * registers itself back through setMoviesListener or setTvShowListener. search() saves a submitted
 * keyword to the history and then forwards it to whichever listeners are registered. The keyword
 * lives in the static searchKeyword, which selectTab reads. dispatchKeyEvent adds D-pad
 * navigation: up from a tab moves focus to the back button, and down moves it into the current
 * fragment's grid.
 */
package com.gallelor.lotus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallelor.lotus.database.SearchHistoryDb;
import com.gallelor.lotus.base.BaseActivity;
import com.gallelor.lotus.widget.EditTextNotifyKeyboard;
import com.gallelor.lotus.callback.SearchListener;
import com.gallelor.lotus.commons.TinDB;
import com.gallelor.lotus.utils.DeviceUtils;

public class SearchDetailsActivity extends BaseActivity {

    private SearchListener moviesListener;
    private SearchListener tvShowListener;

    private TinDB searchHelper;
    /**
     * Static, so its value outlives this activity and is seen by any later instance. setupViews
     * overwrites it from the "key" extra, and search() overwrites it from the text field.
     */
    public static String searchKeyword = "";
    private Fragment currentFragment;
    @BindView(R.id.imgClear)
    ImageView imgClear;
    @BindView(R.id.edtSearchName)
    EditTextNotifyKeyboard edtKeySearch;

    @BindView(R.id.tvMovies)
    TextView tvMovies;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.tvTvshow)
    TextView tvTvshow;

    @Override
    public int getLayoutId() {
        return R.layout.activity_details_search;
    }

    /**
     * Opens the history database for a single insert and closes it again. Empty keywords are
     * skipped before the database is opened.
     */
    private void saveSearchHistory(String saveSearchHistory) {
        if (!TextUtils.isEmpty(saveSearchHistory)) {
            SearchHistoryDb searchHistoryDb = new SearchHistoryDb(getApplicationContext());
            searchHistoryDb.addKeyword(saveSearchHistory);
            searchHistoryDb.close();
        }
    }

    private void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtKeySearch.getWindowToken(), 0);
    }

    private void search(){

        // saveSearchHistory does its own empty check, so an empty field neither saves history nor
        // reaches the listeners.
        searchKeyword = edtKeySearch.getText().toString();
        saveSearchHistory(searchKeyword);
        if (!TextUtils.isEmpty(searchKeyword)) {

            edtKeySearch.clearFocus();
            hideKeyboard();

            // A listener stays null until a fragment of that type has run loadData. A type whose
            // fragment was never shown therefore receives no search.
            if(moviesListener != null) {
                moviesListener.searchMovies(searchKeyword);
            }

            if(tvShowListener != null) {
                tvShowListener.searchTvShows(searchKeyword);
            }

        }

    }

    public void setTvShowListener(SearchListener tvShowListener) {
        this.tvShowListener = tvShowListener;
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {

        if (getIntent() != null) {
            // getStringExtra returns null when the extra is absent. That null replaces whatever
            // keyword the static field held before.
            searchKeyword = getIntent().getStringExtra("key");

        }

        edtKeySearch.setText(searchKeyword);

        edtKeySearch.setKeyboardListener(new EditTextNotifyKeyboard.KeyboardListener() {
            @Override
            public void onKeyboardNotify() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edtKeySearch.getWindowToken(), 0);
            }
        });

        edtKeySearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the search action runs a search. True is returned for every action, though,
                // so all other editor actions are consumed as well.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    search();
                }
                return true;
            }
        });

        tvMovies.setOnClickListener(tabClickListener);
        tvTvshow.setOnClickListener(tabClickListener);

        // Opens the movies tab first. It reads searchKeyword, so it must come after the intent
        // extra is read above.
        selectTab(R.id.tvMovies);


        edtKeySearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(imgClear != null) {
                    if (s.length() > 0) {
                        imgClear.setVisibility(View.VISIBLE);
                    } else {
                        imgClear.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick(R.id.imgBack)
    void backSearchDetails(){
        onBackPressed();
    }

    @OnClick(R.id.imgClear)
    void clearText(){
        if (edtKeySearch != null) {
            // Setting empty text fires the text watcher, which hides imgClear again.
            edtKeySearch.setText("");
        }
    }

    /**
     * Builds a new fragment on every call with the current keyword and a type of 0 for movies or 1
     * for TV shows. It recolours the tabs and hands the fragment to showFragment under the tag
     * s_movies or s_tvshow. An id that matches neither tab does nothing.
     */
    private void selectTab(int tid) {

        Fragment fragment = SearchDetailsFragment.newInstance();
        Bundle args = new Bundle();
        args.putString("key", SearchDetailsActivity.searchKeyword);

        if (tid == R.id.tvMovies) {
            tvMovies.setTextColor(getResources().getColor(R.color.white));
            tvTvshow.setTextColor(getResources().getColor(R.color.text_color));
            args.putInt("type", 0);
            fragment.setArguments(args);
            showFragment(fragment, "s_movies");

        } else if (tid == R.id.tvTvshow) {

            tvMovies.setTextColor(getResources().getColor(R.color.text_color));
            tvTvshow.setTextColor(getResources().getColor(R.color.white));
            args.putInt("type", 1);
            fragment.setArguments(args);
            showFragment(fragment, "s_tvshow");
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Enter runs a search, then still falls through to the D-pad checks and the default
        // dispatch, so the key also reaches the focused view.
        if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            search();
        }

        if(event.getAction() == KeyEvent.ACTION_DOWN) {

            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                if (tvMovies.isFocused() || tvTvshow.isFocused()) {
                    imgBack.requestFocus();
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Down moves into the grid only from a tab and only while the grid is not already
                // focused. Otherwise default focus search applies.
                if (currentFragment instanceof SearchDetailsFragment && !((SearchDetailsFragment) currentFragment).isGridFocused()) {
                    if (tvTvshow.isFocused() || tvMovies.isFocused()) {

                        ((SearchDetailsFragment) currentFragment).focusGrid();
                        return true;

                    }
                }
            }

        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initSearchHelper() {
        searchHelper = new TinDB(getApplicationContext());
    }

    /**
     * In landscape, each call replaces the container content and adds a back-stack entry.
     * Otherwise a tag not yet present is added. For a tag already present, the fragment passed in
     * is dropped and the existing one is reused. currentFragment ends up pointing to whichever
     * fragment was made visible, which dispatchKeyEvent relies on.
     */
    @SuppressLint("RestrictedApi")
    public void showFragment(Fragment fragment, String tag) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        if (DeviceUtils.isLandscape(getApplicationContext())) {
            transaction.replace(R.id.container, fragment, tag);
            transaction.addToBackStack(tag);
            currentFragment = fragment;
            transaction.commit();
            return;
        }

        // Fragments already added are kept and switched by showing the tagged one and hiding the rest
        Fragment fragmentLocal = fm.findFragmentByTag(tag);
        if (fragmentLocal == null) {
            transaction.add(R.id.container, fragment, tag);
            transaction.addToBackStack(tag);
            currentFragment = fragment;
            transaction.commit();
            return;
        }

        // The manager's fragment list is read again on each pass, and null entries are skipped.
        for (int i = 0; i < fm.getFragments().size(); i++) {

            Fragment fragmentItem = fm.getFragments().get(i);
            if (fragmentItem != null) {
                if (fragmentItem == fm.findFragmentByTag(tag)) {
                    currentFragment = fragmentLocal;
                    transaction.show(fragmentLocal);
                    transaction.commit();
                } else {
                    transaction.hide(fragmentItem);
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectTab(v.getId());
        }
    };

    public void setMoviesListener(SearchListener moviesListener) {
        this.moviesListener = moviesListener;
    }
}
