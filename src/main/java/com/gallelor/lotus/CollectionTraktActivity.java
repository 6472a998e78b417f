/*
 * Hosts a CollectionTraktFragment for either movies or TV shows, with header controls to switch
 * type, select and delete items, refresh, and sort. A tab choice goes from the popup menu through
 * onTabChanged to loadTabFragment, which builds a new fragment with a type argument and hands it
 * to showFragment. showFragment records the fragment as currentFragment, and select, deleteWatch
 * and the down-key handler all act on that field. Refresh and sort go instead to the movie and TV
 * ListSortController objects registered through the two setters. initView and initData both use
 * the bound views.
 */
package com.gallelor.lotus;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.ctrlplusz.anytextview.AnyTextView;
import com.gallelor.lotus.base.BaseActivity;
import com.gallelor.lotus.fragment.CollectionTraktFragment;
import com.gallelor.lotus.callback.ListSortController;
import com.gallelor.lotus.commons.TinDB;
import com.gallelor.lotus.utils.DeviceUtils;

public class CollectionTraktActivity extends BaseActivity {

    @BindView(R.id.imgDelete)
    ImageView imgDelete;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.imgSelect)
    ImageView imgSelect;
    @BindView(R.id.imgRefresh)
    ImageView imgRefresh;
    @BindView(R.id.tvTitleTab)
    AnyTextView tvTitleTab;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.vChooseTab)
    View vChooseTab;

    /**
     * Holds the most recently built fragment. In multi-frame mode showFragment may display an
     * earlier fragment with the same tag instead, so this is not always the fragment on screen.
     */
    private Fragment tabFragment;
    /**
     * Set to 0 for movies and 1 for TV shows, and passed to the fragment under "type".
     */
    private int tabType;

    @BindView(R.id.imgSortAlpha)
    ImageView imgSort;

    private TinDB helper;

    /**
     * A fragment tag of the form name_mv or name_tv, built in loadTabFragment.
     */
    private String currentTag = "";

    /**
     * Holds the fragment that showFragment last committed or showed. It is null until the first
     * tab loads, which the click handlers check for.
     */
    private Fragment currentFragment;


    /**
     * Any menu item other than R.id.movies, including an unknown id, loads the TV tab.
     */
    private void onTabChanged(int id) {
        if (id == R.id.movies) {
            loadTabFragment("mv");
        } else {
            loadTabFragment("tv");
        }

    }

    private void loadTabFragment(String tabTag) {
        tabFragment = CollectionTraktFragment.newInstance();
        Bundle b = new Bundle();
        // The tag "mv" selects movies; any other tag selects TV shows with type 1.
        if (tabTag.equals("mv")) {
            tvTitleTab.setText("Movies");
            tabType = 0;
        } else {
            tvTitleTab.setText("TV Show");
            tabType = 1;
        }
        b.putInt("type", tabType);
        tabFragment.setArguments(b);
        imgRefresh.requestFocus();
        // For a fragment name n, the movie tab gets the tag n_mv and the TV tab gets n_tv. In
        // multi-frame mode, this tag is how showFragment finds an already added fragment for the
        // same tab.
        currentTag = ((CollectionTraktFragment) tabFragment).getNameFragment() + "_" + tabTag;
        showFragment(tabFragment, currentTag);
    }

    @OnClick(R.id.vChooseTab)
    void clickChooseTab() {
        // The popup is anchored to the tab title, and the item ids from popup_favorite drive
        // onTabChanged.
        PopupMenu popupMenu = new PopupMenu(this, tvTitleTab);
        popupMenu.getMenuInflater().inflate(R.menu.popup_favorite, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                onTabChanged(item.getItemId());
                return true;
            }
        });
        popupMenu.show();
    }

    @OnClick(R.id.imgBack)
    void exitFavorite() {
        finish();
    }

    @OnClick(R.id.imgSelect)
    void select() {
        // Toggles selection mode; isSelectMode reports this same activated state.
        imgSelect.setActivated(!imgSelect.isActivated());
        if (imgSelect.isActivated()) {
            imgDelete.setVisibility(View.VISIBLE);
        } else {
            // Leaving selection mode hides the delete icon and clears any items marked in the
            // current fragment.
            imgDelete.setVisibility(View.GONE);
            if (currentFragment != null && currentFragment instanceof CollectionTraktFragment) {
                CollectionTraktFragment favoriteMovieFragment =
                        (CollectionTraktFragment) currentFragment;
                favoriteMovieFragment.clearSelection();
            }
        }
    }

    @OnClick(R.id.imgDelete)
    void deleteWatch() {
        // Deletes only from the fragment that showFragment last recorded.
        if (currentFragment != null && currentFragment instanceof CollectionTraktFragment) {
            CollectionTraktFragment favoriteMovieFragment =
                    (CollectionTraktFragment) currentFragment;
            favoriteMovieFragment.deleteSelected();
        }
    }

    @OnClick(R.id.imgRefresh)
    void refresh() {
        if (movieController != null)
            movieController.refresh();
        if (tvController != null)
            tvController.refresh();
    }

    @OnClick(R.id.imgSortAlpha)
    void sortData() {
        if (movieController != null)
            movieController.sort();
        if (tvController != null)
            tvController.sort();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_favorite;
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Starts out of selection mode, which keeps isSelectMode false and matches a delete icon
        // that only appears after select.
        imgSelect.setActivated(false);
        // The collection title shows only in single-frame mode; otherwise it is hidden.
        if (DeviceUtils.isSingleFrameMode(getApplicationContext())) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(getResources().getString(R.string.collection));
        } else {
            tvTitle.setVisibility(View.GONE);
        }
    }

    public boolean isSelectMode() {
        return imgSelect.isActivated();
    }

    @Override
    public void initData() {
        // Starts on the movie tab. tvTitleTab, imgRefresh and the other views must already be
        // bound before this call.
        loadTabFragment("mv");
        helper = new TinDB(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * In single-frame mode, each call replaces the container's content and pushes a back-stack
     * entry. Otherwise, a tag is added with its fragment the first time. Later calls with that tag
     * hide every other non-null fragment and show the one already added, leaving the fragment
     * passed in unused.
     */
    @SuppressLint("RestrictedApi")
    public void showFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (DeviceUtils.isSingleFrameMode(getApplicationContext())) {
            fragmentTransaction.replace(R.id.content_frame, fragment);
            fragmentTransaction.addToBackStack(null);
            currentFragment = fragment;
            fragmentTransaction.commit();
        } else {
            if (fragmentManager.findFragmentByTag(tag) == null) {
                fragmentTransaction.add(R.id.content_frame, fragment, tag);
                fragmentTransaction.addToBackStack(tag);
                currentFragment = fragment;
                fragmentTransaction.commit();
            } else {
                // Each pass looks up the tagged fragment again and compares it by identity with
                // the managed fragment at index i.
                for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
                    Fragment fragment_ = fragmentManager.getFragments().get(i);
                    if (fragment_ != null) {
                        if (fragment_ != fragmentManager.findFragmentByTag(tag)) {
                            fragmentTransaction.hide(fragment_);
                        } else {
                            currentFragment = fragmentManager.findFragmentByTag(tag);
                            fragmentTransaction.show(fragmentManager.findFragmentByTag(tag));
                            fragmentTransaction.commit();
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Handles only a D-pad down key press. When any header control has focus, focus moves into
        // the current fragment's list and the event is consumed; every other key goes to normal
        // dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (imgDelete.isFocused() || imgBack.isFocused() || imgSort.isFocused() || vChooseTab.isFocused() ||
                            imgRefresh.isFocused() || imgSelect.isFocused() || vChooseTab.isFocused()) {
                        if (currentFragment != null) {
                            CollectionTraktFragment favoriteMovieFragment =
                                    (CollectionTraktFragment) currentFragment;
                            favoriteMovieFragment.requestListFocus();
                            return true;
                        }
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Set through the setters below and null until then, which is why refresh and sortData check
     * them.
     */
    private ListSortController movieController;
    private ListSortController tvController;

    public void setMovieController(ListSortController listController) {
        this.movieController = listController;
    }

    public void setTvController(ListSortController listController) {
        this.tvController = listController;
    }
}
