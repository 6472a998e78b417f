/*
 * Connects a RecentActivity to its views by id: the title text view and three image views (back,
 * select and delete) are stored in the activity's fields. Each image view gets a debounced click
 * listener that calls exitApp, select or deleteRecent on the activity. The views that carry
 * listeners are also kept here, so unbind can detach the listeners and release both the activity
 * and the views. unbind may run only once, and a second call throws.
 */
package com.gallelor.lotus;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ctrlplusz.anytextview.AnyTextView;

public class RecentActivity_ViewBinding implements Unbinder {
  private RecentActivity target;

  private View imgBackView;

  private View imgDeleteView;

  private View imgSelectView;

  @UiThread
  public RecentActivity_ViewBinding(RecentActivity target) {
    // Without an explicit root, views are searched from the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecentActivity_ViewBinding(final RecentActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AnyTextView.class);
    // The description string names the field and the method, so the error raised when no view with
    // this id exists in source can point to them.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'exitApp'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exitApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSelect, "field 'imgSelect' and method 'select'");
    target.imgSelect = Utils.castView(view, R.id.imgSelect, "field 'imgSelect'", ImageView.class);
    imgSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.select();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDelete, "field 'imgDelete' and method 'deleteRecent'");
    target.imgDelete = Utils.castView(view, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
    imgDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteRecent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentActivity target = this.target;
    // target doubles as the bound flag. It is nulled at once, so a repeat call fails here instead
    // of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgBack = null;
    target.imgSelect = null;
    target.imgDelete = null;

    // Removing the listeners stops these views from keeping a reference to the activity through
    // the anonymous click handlers.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgSelectView.setOnClickListener(null);
    imgSelectView = null;
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
  }
}
