/*
 * Stores the row's host TextView in the holder's tvHost when built and keeps the holder so unbind
 * can null that field; the first unbind drops the holder, so a second call throws.
 */
package com.gallelor.lotus.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallelor.lotus.R;

/**
 * Binds the label of a SubtitleAdapter row.
 */
public class SubtitleAdapter$LinkViewHolder_ViewBinding implements Unbinder {
  private SubtitleAdapter.LinkViewHolder target;

  @UiThread
  public SubtitleAdapter$LinkViewHolder_ViewBinding(SubtitleAdapter.LinkViewHolder target, View source) {
    this.target = target;

    // Throws an exception naming field 'tvHost' if the row has no host view or it is not a
    // TextView.
    target.tvHost = Utils.findRequiredViewAsType(source, R.id.host, "field 'tvHost'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubtitleAdapter.LinkViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHost = null;
  }
}
