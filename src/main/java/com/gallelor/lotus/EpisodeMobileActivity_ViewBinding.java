/*
 * Binds EpisodeMobileActivity's annotated view fields to views in a layout and routes clicks on
 * the back arrow to back(). The constructor fills the fields, and each lookup throws if no view
 * has that id or the view has the wrong type. unbind clears the fields and the click listener, and
 * it may run only once.
 */
package com.gallelor.lotus;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EpisodeMobileActivity_ViewBinding implements Unbinder {
  private EpisodeMobileActivity target;

  private View imgBackView;

  @UiThread
  public EpisodeMobileActivity_ViewBinding(EpisodeMobileActivity target) {
    // Uses the window's decor view as the source, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EpisodeMobileActivity_ViewBinding(final EpisodeMobileActivity target, View source) {
    this.target = target;

    View view;
    target.tvNameSeason = Utils.findRequiredViewAsType(source, R.id.tvNameSeason, "field 'tvNameSeason'", TextView.class);
    target.lvEpisode = Utils.findRequiredViewAsType(source, R.id.lvEpisode, "field 'lvEpisode'", ListView.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", LinearLayout.class);
    target.prLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'prLoading'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'back'");
    imgBackView = view;
    // The debouncing listener drops rapid repeat clicks, so one burst calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EpisodeMobileActivity target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameSeason = null;
    target.lvEpisode = null;
    target.bannerContainer = null;
    target.prLoading = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
