/*
 * Binds CategoryActivity's tab strip and view pager from the layout. It also gives the back image
 * a debounced click that calls exitCategory. unbind clears the two fields and removes the
 * listener, and it throws if called a second time.
 */
package com.gallelor.lotus;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class CategoryActivity_ViewBinding implements Unbinder {
  private CategoryActivity target;

  private View viewBack;

  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target) {
    // The decor view is the search root, so R.id.tabs, R.id.viewpager and R.id.imgBack must all be
    // in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryActivity_ViewBinding(final CategoryActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    // imgBack is not stored on the activity. It is kept only here, as viewBack, so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'exitCategory'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exitCategory();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryActivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
