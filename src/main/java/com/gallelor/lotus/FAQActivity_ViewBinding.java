package com.gallelor.lotus;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.i_2;
import androidx.annotation.w0;

import butterknife.Unbinder;
import butterknife.c.c_2;
import butterknife.c.g_2;

/**
 * Binds the content text view and the back button click for FAQActivity.
 */
public class FAQActivity_ViewBinding implements Unbinder {
  private FAQActivity target;

  private View imgBackView;

  @w0
  public FAQActivity_ViewBinding(FAQActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @w0
  public FAQActivity_ViewBinding(final FAQActivity target, View source) {
    this.target = target;

    View view;
    target.tvContent = g_2.c(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    view = g_2.a(source, R.id.imgBack, "method 'finishFaq'");
    imgBackView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View clicked) {
        target.finishFaq();
      }
    });
  }

  @Override
  @i_2
  public void unbind() {
    FAQActivity target = this.target;
    // A second unbind throws. The target and the back listener are cleared so nothing keeps the
    // activity alive.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
