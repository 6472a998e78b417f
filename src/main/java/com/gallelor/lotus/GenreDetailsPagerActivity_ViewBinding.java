package com.gallelor.lotus;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.i_2;
import androidx.annotation.w0;

import butterknife.Unbinder;
import butterknife.c.c_2;
import butterknife.c.g_2;

import com.ctrlplusz.anytextview.AnyTextView;

/**
 * Binds the pager activity's views and routes the back and filter clicks to its methods.
 */
public class GenreDetailsPagerActivity_ViewBinding implements Unbinder {
  private GenreDetailsPagerActivity target;

  private View imgBackView;

  private View imgFilterView;

  @w0
  public GenreDetailsPagerActivity_ViewBinding(GenreDetailsPagerActivity target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @w0
  public GenreDetailsPagerActivity_ViewBinding(final GenreDetailsPagerActivity target,
      View source) {
    this.target = target;

    View view;
    // The same view is both the imgBack field and the backCategory click target, so it is looked
    // up once and reused.
    view = g_2.a(source, R.id.imgBack, "field 'imgBack' and method 'backCategory'");
    target.imgBack = g_2.a(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View v) {
        target.backCategory();
      }
    });
    target.tvNameCategory = g_2.c(source, R.id.tvNameCategory, "field 'tvNameCategory'", AnyTextView.class);
    target.bannerContainer = g_2.c(source, R.id.bannerContainer, "field 'bannerContainer'", LinearLayout.class);
    // imgFilter only receives a click handler; no activity field holds it.
    view = g_2.a(source, R.id.imgFilter, "method 'filterYear'");
    imgFilterView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View v) {
        target.filterYear();
      }
    });
  }

  @Override
  @i_2
  public void unbind() {
    GenreDetailsPagerActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvNameCategory = null;
    target.bannerContainer = null;

    // Listeners are removed so these views stop calling into the activity after unbinding.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgFilterView.setOnClickListener(null);
    imgFilterView = null;
  }
}
