/*
 * Connects the episode screen's views and clicks to the activity. The constructor looks up five
 * views by id in the given root, or in the window's decor view, and stores them in the activity's
 * fields. It also sets click handlers that call check for the check image and back for the back
 * image. The clicked views are kept here, so unbind can detach their handlers and clear each bound
 * field; a second unbind throws.
 */
package com.gallelor.lotus;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EpisodeActivity_ViewBinding implements Unbinder {
  private EpisodeActivity target;

  private View imgBackView;

  private View imgCheckView;

  @UiThread
  public EpisodeActivity_ViewBinding(EpisodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EpisodeActivity_ViewBinding(final EpisodeActivity target, View source) {
    this.target = target;

    View view;
    target.tvNameSeason = Utils.findRequiredViewAsType(source, R.id.tvNameSeason, "field 'tvNameSeason'", TextView.class);
    target.lvSeason = Utils.findRequiredViewAsType(source, R.id.lvSeason, "field 'lvSeason'", ListView.class);
    target.lvEpisode = Utils.findRequiredViewAsType(source, R.id.lvEpisode, "field 'lvEpisode'", ListView.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", LinearLayout.class);
    // The check image is both a field and a click target, so it is found once and then cast; the
    // back image is only a click target and gets no field.
    view = Utils.findRequiredView(source, R.id.imgCheck, "field 'imgCheck' and method 'check'");
    target.imgCheck = Utils.castView(view, R.id.imgCheck, "field 'imgCheck'", ImageView.class);
    imgCheckView = view;
    // DebouncingOnClickListener keeps rapid repeated taps from all being passed on, so a double
    // tap does not run check twice and flip the mode straight back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.check();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'back'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EpisodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameSeason = null;
    target.lvSeason = null;
    target.lvEpisode = null;
    target.bannerContainer = null;
    target.imgCheck = null;

    // Handlers are removed, so the views no longer call into the released activity.
    imgCheckView.setOnClickListener(null);
    imgCheckView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
