package com.gallelor.lotus;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.i_2;
import androidx.annotation.w0;

import butterknife.Unbinder;
import butterknife.c.c_2;
import butterknife.c.g_2;

/**
 * Binds the activity's four views and the back button click. unbind reverses both.
 */
public class EpisodeMobileActivity_ViewBinding implements Unbinder {
  private EpisodeMobileActivity target;

  private View imgBackView;

  @w0
  public EpisodeMobileActivity_ViewBinding(EpisodeMobileActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @w0
  public EpisodeMobileActivity_ViewBinding(final EpisodeMobileActivity target, View source) {
    this.target = target;

    View view;
    target.tvNameSeason = g_2.c(source, R.id.tvNameSeason, "field 'tvNameSeason'", TextView.class);
    target.lvEpisode = g_2.c(source, R.id.lvEpisode, "field 'lvEpisode'", ListView.class);
    target.bannerContainer = g_2.c(source, R.id.bannerContainer, "field 'bannerContainer'", LinearLayout.class);
    target.prLoading = g_2.c(source, R.id.loading, "field 'prLoading'", ProgressBar.class);
    // The back view is kept so that unbind can remove its click listener.
    view = g_2.a(source, R.id.imgBack, "method 'back'");
    imgBackView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View clicked) {
        target.back();
      }
    });
  }

  @Override
  @i_2
  public void unbind() {
    EpisodeMobileActivity target = this.target;
    // A second unbind throws. The target is cleared first so this binding no longer refers to the
    // activity.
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
