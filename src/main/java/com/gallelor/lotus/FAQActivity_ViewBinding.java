/*
 * Connects FAQActivity's tvContent field and its back arrow to views in a layout, and undoes both
 * in unbind, which may run only once.
 */
package com.gallelor.lotus;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FAQActivity_ViewBinding implements Unbinder {
  private FAQActivity target;

  private View imgBackView;

  @UiThread
  public FAQActivity_ViewBinding(FAQActivity target) {
    // The decor view serves as the lookup source, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FAQActivity_ViewBinding(final FAQActivity target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'finishFaq'");
    imgBackView = view;
    // Repeated rapid clicks are debounced, so finishFaq runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.finishFaq();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FAQActivity target = this.target;
    // Calling unbind again throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
