/*
 * Binds the views of a detail screen's layout into fields of a DetailActivityMobile and sends
 * clicks on eight of those views to its methods. The constructor finds each view by resource id
 * under a root view, casts it to the field's type and, for clickable views, installs a debouncing
 * listener that calls back into the activity. The activity and each clickable view are kept so
 * that unbind can later null every injected field and detach each listener. Binding must run on
 * the UI thread after the layout exists, and unbind may run only once.
 */
package com.gallelor.lotus;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.sephiroth.android.library.widget.HListView;

public class DetailActivityMobile_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bound fields; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private DetailActivityMobile target;

  /**
   * Views with click listeners are kept here, apart from the activity's fields, so unbind can
   * detach each listener even for views the activity has no field for.
   */
  private View imgBackView;

  private View tvNameSeasonView;

  private View imgWatchedView;

  private View imgSearchView;

  private View trailerView;

  private View collectionView;

  private View watchNowView;

  private View favoriteView;

  @UiThread
  public DetailActivityMobile_ViewBinding(DetailActivityMobile target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's content
    // can be found; the content view must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivityMobile_ViewBinding(final DetailActivityMobile target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent under source, and the quoted description
    // names the field in the message, so a layout missing any of these ids fails at once instead
    // of leaving a null field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'tvCategory'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    // vSeason, vSimilar, vLineTwo and vSuggest are taken as plain View with no cast, so any view
    // type in the layout is accepted for them.
    target.vSeason = Utils.findRequiredView(source, R.id.vSeason, "field 'vSeason'");
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", RelativeLayout.class);
    target.tvTitleEpisode = Utils.findRequiredViewAsType(source, R.id.tvTitleEpisode, "field 'tvTitleEpisode'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tvRate, "field 'tvRate'", TextView.class);
    target.tvCast = Utils.findRequiredViewAsType(source, R.id.tvCast, "field 'tvCast'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    // For views that are both a field and a click target, the view is found once, cast for the
    // field, then kept in the holder field so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'backApp'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener drops further clicks until the previous one has been handled, so a
    // quick double tap calls backApp once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNameSeason, "field 'tvNameSeason' and method 'showSeason'");
    target.tvNameSeason = Utils.castView(view, R.id.tvNameSeason, "field 'tvNameSeason'", TextView.class);
    tvNameSeasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSeason();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgWatched, "field 'imgWatched' and method 'watchedMovies'");
    target.imgWatched = Utils.castView(view, R.id.imgWatched, "field 'imgWatched'", ImageView.class);
    imgWatchedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.watchedMovies();
      }
    });
    target.imgDuration = Utils.findRequiredViewAsType(source, R.id.imgDuration, "field 'imgDuration'", ImageView.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.imgCover, "field 'imgCover'", ImageView.class);
    // The imgWatchlist field is filled from the view whose id is imgAddFavorite; renaming only the
    // id or only the field breaks this link.
    target.imgWatchlist = Utils.findRequiredViewAsType(source, R.id.imgAddFavorite, "field 'imgWatchlist'", ImageView.class);
    target.rcEpisode = Utils.findRequiredViewAsType(source, R.id.rcEpisode, "field 'rcEpisode'", RecyclerView.class);
    target.vSimilar = Utils.findRequiredView(source, R.id.vSimilar, "field 'vSimilar'");
    target.vLineTwo = Utils.findRequiredView(source, R.id.vLineTwo, "field 'vLineTwo'");
    target.vSuggest = Utils.findRequiredView(source, R.id.vSuggest, "field 'vSuggest'");
    // rcSimilar and rcSuggest are cast to HListView, so the layout must declare that class for
    // these ids or the cast fails.
    target.rcSimilar = Utils.findRequiredViewAsType(source, R.id.rcSimilar, "field 'rcSimilar'", HListView.class);
    target.imgAddCollection = Utils.findRequiredViewAsType(source, R.id.imgAddCollection, "field 'imgAddCollection'", ImageView.class);
    target.rcSuggest = Utils.findRequiredViewAsType(source, R.id.rcSuggest, "field 'rcSuggest'", HListView.class);
    target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tvNameTitle, "field 'tvNameTitle'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.vCustomAds = Utils.findRequiredViewAsType(source, R.id.vCustomAds, "field 'vCustomAds'", RelativeLayout.class);
    target.imgCustomAds = Utils.findRequiredViewAsType(source, R.id.imgCustomAds, "field 'imgCustomAds'", ImageView.class);
    target.imgCloseCustomAds = Utils.findRequiredViewAsType(source, R.id.imgCloseCustomAds, "field 'imgCloseCustomAds'", ImageView.class);
    // From here on the views carry only a click handler: they are stored in this binding but never
    // written to the activity.
    view = Utils.findRequiredView(source, R.id.imgSearch, "method 'gotoSearch'");
    imgSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.vTrailer, "method 'gotoTrailer'");
    trailerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoTrailer();
      }
    });
    view = Utils.findRequiredView(source, R.id.vCollection, "method 'addCollection'");
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addCollection();
      }
    });
    view = Utils.findRequiredView(source, R.id.vWatchNow, "method 'watchNow'");
    watchNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.watchNow();
      }
    });
    // Clicks on vFavorite call bookmark, not a method named after the id.
    view = Utils.findRequiredView(source, R.id.vFavorite, "method 'bookmark'");
    favoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bookmark();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before anything else, so a second unbind finds null and throws instead of
    // calling setOnClickListener on holders already nulled.
    DetailActivityMobile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each injected field drops the activity's view references, so activity code reading
    // these fields after unbind gets null.
    target.tvTitle = null;
    target.tvCategory = null;
    target.tvDescription = null;
    target.vSeason = null;
    target.loading = null;
    target.bannerContainer = null;
    target.tvTitleEpisode = null;
    target.tvYear = null;
    target.tvRate = null;
    target.tvCast = null;
    target.tvDuration = null;
    target.imgBack = null;
    target.tvNameSeason = null;
    target.imgWatched = null;
    target.imgDuration = null;
    target.imgCover = null;
    target.imgWatchlist = null;
    target.rcEpisode = null;
    target.vSimilar = null;
    target.vLineTwo = null;
    target.vSuggest = null;
    target.rcSimilar = null;
    target.imgAddCollection = null;
    target.rcSuggest = null;
    target.tvNameTitle = null;
    target.tvStatus = null;
    target.scrollview = null;
    target.vCustomAds = null;
    target.imgCustomAds = null;
    target.imgCloseCustomAds = null;

    // Each listener captured target, so detaching it cuts the link from the view back to the
    // activity before the holder is dropped.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvNameSeasonView.setOnClickListener(null);
    tvNameSeasonView = null;
    imgWatchedView.setOnClickListener(null);
    imgWatchedView = null;
    imgSearchView.setOnClickListener(null);
    imgSearchView = null;
    trailerView.setOnClickListener(null);
    trailerView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    watchNowView.setOnClickListener(null);
    watchNowView = null;
    favoriteView.setOnClickListener(null);
    favoriteView = null;
  }
}
