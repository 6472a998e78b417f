package com.gallelor.lotus;

import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;

import androidx.annotation.i_2;
import androidx.annotation.w0;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.c.g_2;

import com.ctrlplusz.anytextview.AnyTextView;

public class GenreDetailsFragment_ViewBinding implements Unbinder {
  private GenreDetailsFragment target;

  @w0
  public GenreDetailsFragment_ViewBinding(GenreDetailsFragment target, View source) {
    this.target = target;

    target.gridView = g_2.c(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.refreshLayout = g_2.c(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.loading = g_2.c(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.tvEmpty = g_2.c(source, R.id.tvEmty, "field 'tvEmpty'", AnyTextView.class);
    // vLoadmore is bound as a plain View, so any view type with that id fits.
    target.vLoadmore = g_2.a(source, R.id.prLoadingMore, "field 'vLoadmore'");
  }

  @Override
  @i_2
  public void unbind() {
    GenreDetailsFragment target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.refreshLayout = null;
    target.loading = null;
    target.tvEmpty = null;
    target.vLoadmore = null;
  }
}
