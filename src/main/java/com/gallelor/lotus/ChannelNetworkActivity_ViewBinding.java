/*
 * Attaches a debounced click listener to the clear image of ChannelNetworkActivity, which calls
 * finishScreen. No activity fields are set, so the only thing unbind has to undo is that listener,
 * and a second call throws.
 */
package com.gallelor.lotus;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChannelNetworkActivity_ViewBinding implements Unbinder {
  private ChannelNetworkActivity target;

  private View viewClear;

  @UiThread
  public ChannelNetworkActivity_ViewBinding(ChannelNetworkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelNetworkActivity_ViewBinding(final ChannelNetworkActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout has no imgClear view, with a message that names
    // finishScreen.
    view = Utils.findRequiredView(source, R.id.imgClear, "method 'finishScreen'");
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishScreen();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelNetworkActivity target = this.target;
    // Guards against a repeated unbind by checking the cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewClear.setOnClickListener(null);
    viewClear = null;
  }
}
