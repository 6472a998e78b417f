/*
 * Assigns SubtitleActivity's link list, two labels and loading bar from a root view, and attaches
 * a debouncing listener on imgBack that calls back(). unbind must follow a constructor call: it
 * clears the four fields and the listener, and a second call throws IllegalStateException.
 */
package com.gallelor.lotus;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds SubtitleActivity's list, labels and progress bar, and routes imgBack clicks to back().
 */
public class SubtitleActivity_ViewBinding implements Unbinder {
  private SubtitleActivity target;

  private View imgBackView;

  @UiThread
  public SubtitleActivity_ViewBinding(SubtitleActivity target) {
    // The decor view root covers the whole window, so every id is searched in the full activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubtitleActivity_ViewBinding(final SubtitleActivity target, View source) {
    this.target = target;

    View view;
    // The layout id rcLink is bound to the field rcLinkSub; the id and field names differ, so
    // renaming either must keep this pairing.
    target.rcLinkSub = Utils.findRequiredViewAsType(source, R.id.rcLink, "field 'rcLinkSub'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSubName = Utils.findRequiredViewAsType(source, R.id.tvSubName, "field 'tvSubName'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    // Only a listener is bound here; the view itself is kept in imgBackView for unbind.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'back'");
    imgBackView = view;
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
    SubtitleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcLinkSub = null;
    target.tvName = null;
    target.tvSubName = null;
    target.loading = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
