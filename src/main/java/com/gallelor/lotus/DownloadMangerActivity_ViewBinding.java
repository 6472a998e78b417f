/*
 * Attaches the activity's list view to its field. The one-argument constructor searches the
 * window's decor view and the two-argument one a given root; each fails if the view with that id
 * is missing or of another type. unbind clears the field and throws if it is called a second time.
 */
package com.gallelor.lotus;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DownloadMangerActivity_ViewBinding implements Unbinder {
  private DownloadMangerActivity target;

  @UiThread
  public DownloadMangerActivity_ViewBinding(DownloadMangerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadMangerActivity_ViewBinding(DownloadMangerActivity target, View source) {
    this.target = target;

    target.rcListGenre = Utils.findRequiredViewAsType(source, R.id.rcListGenre, "field 'rcListGenre'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadMangerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcListGenre = null;
  }
}
