/*
 * Connects a SearchDetailsActivity to its views by id: the clear and back image views, the
 * EditTextNotifyKeyboard search field and the two tab labels. The clear and back views get
 * debounced click listeners that call clearText and backSearchDetails. Those two views are
 * remembered here so unbind can detach their listeners. unbind nulls every bound field on the
 * activity and throws if it is called a second time.
 */
package com.gallelor.lotus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallelor.lotus.widget.EditTextNotifyKeyboard;

public class SearchDetailsActivity_ViewBinding implements Unbinder {
  private SearchDetailsActivity target;

  private View imgClearView;

  private View imgBackView;

  @UiThread
  public SearchDetailsActivity_ViewBinding(SearchDetailsActivity target) {
    // Searches from the window's decor view, so it must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDetailsActivity_ViewBinding(final SearchDetailsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgClear, "field 'imgClear' and method 'clearText'");
    target.imgClear = Utils.castView(view, R.id.imgClear, "field 'imgClear'", ImageView.class);
    imgClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearText();
      }
    });
    // The typed lookup also checks the view's class, so the layout's edtSearchName view must be an
    // EditTextNotifyKeyboard.
    target.edtKeySearch = Utils.findRequiredViewAsType(source, R.id.edtSearchName, "field 'edtKeySearch'", EditTextNotifyKeyboard.class);
    target.tvMovies = Utils.findRequiredViewAsType(source, R.id.tvMovies, "field 'tvMovies'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'backSearchDetails'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backSearchDetails();
      }
    });
    target.tvTvshow = Utils.findRequiredViewAsType(source, R.id.tvTvshow, "field 'tvTvshow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDetailsActivity target = this.target;
    // Nulling target first marks the binding as released, so any repeat call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClear = null;
    target.edtKeySearch = null;
    target.tvMovies = null;
    target.imgBack = null;
    target.tvTvshow = null;

    // Only these two views carry listeners set by this binding, so only they need to be detached.
    imgClearView.setOnClickListener(null);
    imgClearView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
