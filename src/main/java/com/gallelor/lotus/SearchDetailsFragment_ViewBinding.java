/*
 * Binds the grid, progress bar, refresh layout and load-more view of a SearchDetailsFragment by id
 * from the given root view. No click listeners are set. unbind nulls these fields once and throws
 * on a second call, leaving the fragment's view fields null from then on.
 */
package com.gallelor.lotus;

import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchDetailsFragment_ViewBinding implements Unbinder {
  private SearchDetailsFragment target;

  @UiThread
  public SearchDetailsFragment_ViewBinding(SearchDetailsFragment target, View source) {
    this.target = target;

    target.grFilm = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'grFilm'", GridView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // Typed only as View, so any view class with this id fits.
    target.vLoadmore = Utils.findRequiredView(source, R.id.prLoadingMore, "field 'vLoadmore'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDetailsFragment target = this.target;
    // target is nulled right after this check, which makes it the marker that the bindings are
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grFilm = null;
    target.loading = null;
    target.refreshLayout = null;
    target.vLoadmore = null;
  }
}
