/*
 * Binds DetailActivityLand's landscape detail layout. This covers text and image fields for name,
 * year, duration, rating, description, status and artwork, two HListView lists for suggestions and
 * cast, a nested scroll view, and eight clickable views. Each click goes through a debounced
 * listener to an activity method: trailer, back, search, play, season choice, watch list,
 * collection and watched. unbind clears all 23 fields and detaches all eight listeners, and it
 * throws if called a second time.
 */
package com.gallelor.lotus;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.sephiroth.android.library.widget.HListView;

public class DetailActivityLand_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value to detect a repeat call.
   */
  private DetailActivityLand target;

  /**
   * Each clickable view has one field here, in addition to the activity field, so unbind can still
   * reach it after clearing the activity.
   */
  private View viewTrailer;

  private View viewBack;

  private View viewSearch;

  private View viewWatchNow;

  private View viewChooseSeason;

  private View viewWatchList;

  private View viewAddCollection;

  private View viewWatched;

  @UiThread
  public DetailActivityLand_ViewBinding(DetailActivityLand target) {
    // The decor view is the search root, so every id below must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivityLand_ViewBinding(final DetailActivityLand target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong class throws at bind time, using this text to name the
    // field.
    target.imgAlpha = Utils.findRequiredViewAsType(source, R.id.imgAlpha, "field 'imgAlpha'", ImageView.class);
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.imgThumb, "field 'imgThumb'", ImageView.class);
    // rcSuggest is filled from the view with id lvSuggest and must be an HListView.
    target.rcSuggest = Utils.findRequiredViewAsType(source, R.id.lvSuggest, "field 'rcSuggest'", HListView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tvRate, "field 'tvRate'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    // The view is found once and then type-checked, so the same instance serves as both the
    // activity's tvTrailer and the listener holder.
    view = Utils.findRequiredView(source, R.id.tvTrailer, "field 'tvTrailer' and method 'gotoTrailer'");
    target.tvTrailer = Utils.castView(view, R.id.tvTrailer, "field 'tvTrailer'", TextView.class);
    viewTrailer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoTrailer();
      }
    });
    // bannerContainer must be a RelativeLayout, or the cast fails here.
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSearch, "field 'imgSearch' and method 'gotoSearch'");
    target.imgSearch = Utils.castView(view, R.id.imgSearch, "field 'imgSearch'", ImageView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoSearch();
      }
    });
    // scrollview is filled from id scrollview_land and must be a NestedScrollView.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview_land, "field 'scrollview'", NestedScrollView.class);
    // The tvPlay field comes from id tvWatchNow, and clicks on it call play.
    view = Utils.findRequiredView(source, R.id.tvWatchNow, "field 'tvPlay' and method 'play'");
    target.tvPlay = Utils.castView(view, R.id.tvWatchNow, "field 'tvPlay'", TextView.class);
    viewWatchNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.play();
      }
    });
    // Clicks on the season chooser call chooseSeason.
    view = Utils.findRequiredView(source, R.id.tvChooseSeason, "field 'tvChooseSeason' and method 'chooseSeason'");
    target.tvChooseSeason = Utils.castView(view, R.id.tvChooseSeason, "field 'tvChooseSeason'", TextView.class);
    viewChooseSeason = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseSeason();
      }
    });
    // Clicks on the watch list icon call addWatchList.
    view = Utils.findRequiredView(source, R.id.imgWatchList, "field 'imgWatchList' and method 'addWatchList'");
    target.imgWatchList = Utils.castView(view, R.id.imgWatchList, "field 'imgWatchList'", ImageView.class);
    viewWatchList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addWatchList();
      }
    });
    // imgCollection is filled from id imgAddCollection, and clicks on it call addCollection.
    view = Utils.findRequiredView(source, R.id.imgAddCollection, "field 'imgCollection' and method 'addCollection'");
    target.imgCollection = Utils.castView(view, R.id.imgAddCollection, "field 'imgCollection'", ImageView.class);
    viewAddCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addCollection();
      }
    });
    // Clicks on the watched icon call watched.
    view = Utils.findRequiredView(source, R.id.imgWatched, "field 'imgWatched' and method 'watched'");
    target.imgWatched = Utils.castView(view, R.id.imgWatched, "field 'imgWatched'", ImageView.class);
    viewWatched = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.watched();
      }
    });
    // The remaining views have no click handler, so they need no listener entry in unbind.
    target.imgDuration = Utils.findRequiredViewAsType(source, R.id.imgDuration, "field 'imgDuration'", ImageView.class);
    // line2 is kept as a plain View, with no type check.
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.tvCast = Utils.findRequiredViewAsType(source, R.id.tvCast, "field 'tvCast'", TextView.class);
    // lvCast is the second horizontal list, and it must also be an HListView.
    target.lvCast = Utils.findRequiredViewAsType(source, R.id.lvCast, "field 'lvCast'", HListView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
  }

  /**
   * Clears the 23 fields in the order they were bound and then detaches the listeners. After this,
   * any bound field the activity reads is null.
   */
  @Override
  @CallSuper
  public void unbind() {
    DetailActivityLand target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind call throws even if this one fails partway through.
    this.target = null;

    target.imgAlpha = null;
    target.imgThumb = null;
    target.rcSuggest = null;
    target.tvName = null;
    target.tvYear = null;
    target.tvDuration = null;
    target.tvRate = null;
    target.tvDescription = null;
    target.tvTrailer = null;
    target.bannerContainer = null;
    target.imgBack = null;
    target.imgSearch = null;
    target.scrollview = null;
    target.tvPlay = null;
    target.tvChooseSeason = null;
    target.imgWatchList = null;
    target.imgCollection = null;
    target.imgWatched = null;
    target.imgDuration = null;
    target.line2 = null;
    target.tvCast = null;
    target.lvCast = null;
    target.tvStatus = null;

    // Each listener captured the activity as target, so removing it drops the view's reference to
    // the activity.
    viewTrailer.setOnClickListener(null);
    viewTrailer = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewWatchNow.setOnClickListener(null);
    viewWatchNow = null;
    viewChooseSeason.setOnClickListener(null);
    viewChooseSeason = null;
    viewWatchList.setOnClickListener(null);
    viewWatchList = null;
    viewAddCollection.setOnClickListener(null);
    viewAddCollection = null;
    viewWatched.setOnClickListener(null);
    viewWatched = null;
  }
}
