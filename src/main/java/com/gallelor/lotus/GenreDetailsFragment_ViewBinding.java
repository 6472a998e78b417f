/*
 * Connects GenreDetailsFragment's five view fields to views found by id under a given root view,
 * and clears them again on unbind. The constructor throws if any id is missing or has the wrong
 * view class, so the layout must hold all five.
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

import com.ctrlplusz.anytextview.AnyTextView;

public class GenreDetailsFragment_ViewBinding implements Unbinder {
  private GenreDetailsFragment target;

  @UiThread
  public GenreDetailsFragment_ViewBinding(GenreDetailsFragment target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmty, "field 'tvEmpty'", AnyTextView.class);
    // vLoadmore is kept as a plain View, so any view class can carry this id.
    target.vLoadmore = Utils.findRequiredView(source, R.id.prLoadingMore, "field 'vLoadmore'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GenreDetailsFragment target = this.target;
    // A second unbind throws here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.refreshLayout = null;
    target.loading = null;
    target.tvEmpty = null;
    target.vLoadmore = null;
  }
}
