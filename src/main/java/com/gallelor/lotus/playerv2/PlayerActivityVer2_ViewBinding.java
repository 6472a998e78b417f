/*
 * Connects PlayerActivityVer2 to its layout. The constructor finds each view by resource id, casts
 * it to the type of the matching activity field and stores it there. For the clickable views it
 * also installs a listener that calls an activity method. Those clickable views are kept in this
 * object's own fields as well, because unbind needs them to detach the listeners after the
 * activity's fields are gone. An instance is built on the main thread, and unbind may succeed only
 * once; afterwards every bound activity field is null.
 */
package com.gallelor.lotus.playerv2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ctrlplusz.anytextview.AnyTextView;
import com.gallelor.lotus.R;
import com.gallelor.lotus.widget.VerticalProgressBar;

/**
 * Binds the player's controls, overlays and labels, and the clicks of its buttons. unbind
 * reverses both.
 */
public class PlayerActivityVer2_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind sets it to null, and that null is
   * also the already-unbound marker.
   */
  private PlayerActivityVer2 target;

  /**
   * Views that received a click listener, kept only so unbind can detach those listeners. imgBack
   * and the other click-only views are held here even though the activity has no field for them.
   */
  private View imgSubView;
  private View imgPrevView;
  private View imgNextView;
  private View imgPlayPauseView;
  private View imgBackView;
  private View vActionAddSubView;
  private View vActionDivSubView;
  private View imgQualityView;
  private View imgShowDelaySubView;
  private View cancelNextView;
  private View nextEpView;
  private View imgCastView;

  /**
   * Main-thread only, like every view lookup. It hands the decor view to the two-argument
   * constructor as the root to search.
   */
  @UiThread
  public PlayerActivityVer2_ViewBinding(PlayerActivityVer2 target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Searches the subtree of source for every id. Each required lookup throws when its id is
   * absent, so a layout missing any of these views fails here instead of leaving a null field. The
   * quoted strings only name the field or method in that error message.
   */
  @UiThread
  public PlayerActivityVer2_ViewBinding(final PlayerActivityVer2 target, View source) {
    this.target = target;

    // One variable is reused for each clickable view. Once a view is wired, it is copied into its
    // own field before the next lookup overwrites the variable.
    View view;
    view = Utils.findRequiredView(source, R.id.imgPrev, "field 'imgPrev' and method 'prev'");
    // castView checks the found view against ImageView and throws, naming the field, if the layout
    // uses another type.
    target.imgPrev = Utils.castView(view, R.id.imgPrev, "field 'imgPrev'", ImageView.class);
    imgPrevView = view;
    // Each listener captures the final target rather than this binding, so it keeps the activity
    // reachable until unbind removes it. The debouncing listener drops further clicks, on this or
    // any other such view, until a runnable it posts to the view has run, so a quick double tap
    // calls prev once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.prev();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgNext, "field 'imgNext' and method 'next'");
    target.imgNext = Utils.castView(view, R.id.imgNext, "field 'imgNext'", ImageView.class);
    imgNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPlayPause, "field 'imgPlayPause' and method 'playPause'");
    target.imgPlayPause = Utils.castView(view, R.id.imgPlayPause, "field 'imgPlayPause'", ImageView.class);
    imgPlayPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.playPause();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSub, "field 'imgSub' and method 'showSubtitle'");
    target.imgSub = Utils.castView(view, R.id.imgSub, "field 'imgSub'", ImageView.class);
    imgSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showSubtitle();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgShowDelaySub, "field 'imgShowDelaySub' and method 'showDelaySub'");
    target.imgShowDelaySub = Utils.castView(view, R.id.imgShowDelaySub, "field 'imgShowDelaySub'", ImageView.class);
    imgShowDelaySubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showDelaySub();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgQuality, "field 'imgQuality' and method 'showQuality'");
    target.imgQuality = Utils.castView(view, R.id.imgQuality, "field 'imgQuality'", ImageView.class);
    imgQualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showQuality();
      }
    });
    // These views are only stored, with no listener. findRequiredViewAsType does the lookup and
    // the type check in one call.
    target.tvCast = Utils.findRequiredViewAsType(source, R.id.tvCast, "field 'tvCast'", TextView.class);
    target.tvTimeDelay = Utils.findRequiredViewAsType(source, R.id.tvTimeDelay, "field 'tvTimeDelay'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tvSubtitle, "field 'tvSubtitle'", TextView.class);
    target.vActionDelaySub = Utils.findRequiredViewAsType(source, R.id.vActionDelaySub, "field 'vActionDelaySub'", View.class);
    // The field name and the id differ here (timeSub into vTimeSub), as they do for
    // vBottomControl, vTopcControl and root below. A layout edit must keep the id, not the field
    // name.
    target.vTimeSub = Utils.findRequiredViewAsType(source, R.id.timeSub, "field 'vTimeSub'", View.class);
    target.vLoadingNext = Utils.findRequiredViewAsType(source, R.id.vLoadingNext, "field 'vLoadingNext'", View.class);
    target.vBottom = Utils.findRequiredViewAsType(source, R.id.vBottomControl, "field 'vBottom'", View.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.vTopcControl, "field 'toolbar'", View.class);
    target.mContainerVerticalProgress = Utils.findRequiredViewAsType(source, R.id.container_vertical_progress, "field 'mContainerVerticalProgress'", View.class);
    // AnyTextView and VerticalProgressBar are specific view classes. The layout must declare these
    // ids with those classes or their subclasses, or the cast fails.
    target.mLabelActionSwipe = Utils.findRequiredViewAsType(source, R.id.label_action_swipe, "field 'mLabelActionSwipe'", AnyTextView.class);
    target.mTimeSeek = Utils.findRequiredViewAsType(source, R.id.time_seek, "field 'mTimeSeek'", AnyTextView.class);
    target.mTimeSeekTo = Utils.findRequiredViewAsType(source, R.id.time_seek_to, "field 'mTimeSeekTo'", AnyTextView.class);
    target.tvCurrentPlay = Utils.findRequiredViewAsType(source, R.id.current_play, "field 'tvCurrentPlay'", AnyTextView.class);
    target.tvTotalPlay = Utils.findRequiredViewAsType(source, R.id.total_play, "field 'tvTotalPlay'", AnyTextView.class);
    target.mProgressbarBrightnessAndVolumn = Utils.findRequiredViewAsType(source, R.id.progress_brightness_volumn, "field 'mProgressbarBrightnessAndVolumn'", VerticalProgressBar.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.sbProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'sbProgress'", SeekBar.class);
    target.rcEpisode = Utils.findRequiredViewAsType(source, R.id.rcEpisode, "field 'rcEpisode'", RecyclerView.class);
    target.mTouchView = Utils.findRequiredViewAsType(source, R.id.touch_view, "field 'mTouchView'", RelativeLayout.class);
    target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'nativeAdContainer'", LinearLayout.class);
    target.tvSubtitles = Utils.findRequiredViewAsType(source, R.id.tvSubtitles, "field 'tvSubtitles'", TextView.class);
    target.tvTitles = Utils.findRequiredViewAsType(source, R.id.tvTitles, "field 'tvTitles'", TextView.class);
    target.tvTimeNext = Utils.findRequiredViewAsType(source, R.id.tvTimeNext, "field 'tvTimeNext'", TextView.class);
    target.vRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'vRoot'", View.class);
    // From here on the views are wired for clicks only. The activity has no field for them, so
    // only this object's fields reference them.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'backapp'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.backapp();
      }
    });
    view = Utils.findRequiredView(source, R.id.vActionAddSub, "method 'addTimeDelay'");
    vActionAddSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addTimeDelay();
      }
    });
    view = Utils.findRequiredView(source, R.id.vActionDivSub, "method 'divTimeDelay'");
    vActionDivSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.divTimeDelay();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelNext, "method 'cancelNext'");
    cancelNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancelNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextEp, "method 'nextEpi'");
    nextEpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.nextEpi();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgCast, "method 'castData'");
    imgCastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.castData();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local before it is cleared, so the rest of the method still has the
    // activity.
    PlayerActivityVer2 target = this.target;
    // A second unbind throws. The target and the click listeners are cleared so nothing keeps the
    // activity alive.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a second call reaches the null check and throws instead of
    // clearing twice.
    this.target = null;

    // After this block every view field of the activity is null, so activity code that can run
    // after unbind must check them.
    target.imgPrev = null;
    target.imgNext = null;
    target.imgPlayPause = null;
    target.imgSub = null;
    target.imgShowDelaySub = null;
    target.imgQuality = null;
    target.tvCast = null;
    target.tvTimeDelay = null;
    target.tvSubtitle = null;
    target.vActionDelaySub = null;
    target.vTimeSub = null;
    target.vLoadingNext = null;
    target.vBottom = null;
    target.toolbar = null;
    target.mContainerVerticalProgress = null;
    target.mLabelActionSwipe = null;
    target.mTimeSeek = null;
    target.mTimeSeekTo = null;
    target.tvCurrentPlay = null;
    target.tvTotalPlay = null;
    target.mProgressbarBrightnessAndVolumn = null;
    target.loading = null;
    target.sbProgress = null;
    target.rcEpisode = null;
    target.mTouchView = null;
    target.nativeAdContainer = null;
    target.tvSubtitles = null;
    target.tvTitles = null;
    target.tvTimeNext = null;
    target.vRoot = null;

    // The listener is removed before the reference is dropped. Skipping that would leave the view
    // holding a listener that holds the activity.
    imgSubView.setOnClickListener(null);
    imgSubView = null;
    imgPrevView.setOnClickListener(null);
    imgPrevView = null;
    imgNextView.setOnClickListener(null);
    imgNextView = null;
    imgPlayPauseView.setOnClickListener(null);
    imgPlayPauseView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    vActionAddSubView.setOnClickListener(null);
    vActionAddSubView = null;
    vActionDivSubView.setOnClickListener(null);
    vActionDivSubView = null;
    imgQualityView.setOnClickListener(null);
    imgQualityView = null;
    imgShowDelaySubView.setOnClickListener(null);
    imgShowDelaySubView = null;
    cancelNextView.setOnClickListener(null);
    cancelNextView = null;
    nextEpView.setOnClickListener(null);
    nextEpView = null;
    imgCastView.setOnClickListener(null);
    imgCastView = null;
  }
}
