/*
 * Looks up SeasonDetailsActivity's list and title views in a root view and assigns them to its
 * fields, then sends clicks on imgBtnBack to back() through a debouncing listener. unbind checks
 * that it has not already run, clears the fields and removes the listener; calling it twice throws
 * IllegalStateException.
 */
package com.gallelor.lotus;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ctrlplusz.anytextview.AnyTextView;

/**
 * Binds SeasonDetailsActivity's episode list and title and its back click handler. unbind clears them.
 */
public class SeasonDetailsActivity_ViewBinding implements Unbinder {
  private SeasonDetailsActivity target;

  private View imgBtnBackView;

  @UiThread
  public SeasonDetailsActivity_ViewBinding(SeasonDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeasonDetailsActivity_ViewBinding(final SeasonDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts, and fails if rcSeason is missing or is not a
    // ListView.
    target.rcSeason = Utils.findRequiredViewAsType(source, R.id.rcSeason, "field 'rcSeason'", ListView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AnyTextView.class);
    // No field receives this view; imgBtnBackView keeps it only so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.imgBtnBack, "method 'back'");
    imgBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeasonDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcSeason = null;
    target.tvName = null;

    imgBtnBackView.setOnClickListener(null);
    imgBtnBackView = null;
  }
}
