/*
 * Binds GenreDetailsPagerActivity's back image, category title and banner container, and sends
 * clicks on the back and filter images to backCategory and filterYear. The clickable views are
 * also held in this object, so unbind can remove their listeners after the activity's fields are
 * nulled; unbind throws if it is called twice.
 */
package com.gallelor.lotus;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ctrlplusz.anytextview.AnyTextView;

public class GenreDetailsPagerActivity_ViewBinding implements Unbinder {
  private GenreDetailsPagerActivity target;

  private View imgBackView;

  private View imgFilterView;

  @UiThread
  public GenreDetailsPagerActivity_ViewBinding(GenreDetailsPagerActivity target) {
    // With only the activity given, views are looked up from its window's decor view, so its
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenreDetailsPagerActivity_ViewBinding(final GenreDetailsPagerActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'backCategory'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener drops further clicks until the first one has been handled on the
    // main thread, so a quick double tap calls backCategory once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backCategory();
      }
    });
    target.tvNameCategory = Utils.findRequiredViewAsType(source, R.id.tvNameCategory, "field 'tvNameCategory'", AnyTextView.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", LinearLayout.class);
    // The filter image has no field in the activity; only its click is bound, so this object alone
    // keeps the reference.
    view = Utils.findRequiredView(source, R.id.imgFilter, "method 'filterYear'");
    imgFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.filterYear();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GenreDetailsPagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvNameCategory = null;
    target.bannerContainer = null;

    // Listeners are removed through the held views because the activity does not reference the
    // filter image at all.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgFilterView.setOnClickListener(null);
    imgFilterView = null;
  }
}
