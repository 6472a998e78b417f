/*
 * Connects CollectionTraktActivity's @BindView fields to views in the layout. It routes clicks on
 * six header views to select, refresh, deleteWatch, exitFavorite, clickChooseTab and sortData
 * through debounced listeners. Each clickable view is also held in its own field, so unbind can
 * detach its listener after the activity fields are cleared. unbind works once; a second call
 * throws.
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

import com.ctrlplusz.anytextview.AnyTextView;

public class CollectionTraktActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so it doubles as the already-unbound flag.
   */
  private CollectionTraktActivity target;

  private View viewSelect;

  private View viewRefresh;

  private View viewDelete;

  private View viewBack;

  private View viewChooseTab;

  private View viewSort;

  @UiThread
  public CollectionTraktActivity_ViewBinding(CollectionTraktActivity target) {
    // Searches from the window's decor view, which covers the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionTraktActivity_ViewBinding(final CollectionTraktActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitleTab = Utils.findRequiredViewAsType(source, R.id.tvTitleTab, "field 'tvTitleTab'", AnyTextView.class);
    // findRequiredView throws if the id is missing, using the text to name the field and method.
    // castView then checks the class, so a view of the wrong type also fails here instead of at
    // first use.
    view = Utils.findRequiredView(source, R.id.imgSelect, "field 'imgSelect' and method 'select'");
    target.imgSelect = Utils.castView(view, R.id.imgSelect, "field 'imgSelect'", ImageView.class);
    viewSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.select();
      }
    });
    // tvTitle has no click handler, so it is bound by type alone and needs no listener field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgRefresh, "field 'imgRefresh' and method 'refresh'");
    target.imgRefresh = Utils.castView(view, R.id.imgRefresh, "field 'imgRefresh'", ImageView.class);
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDelete, "field 'imgDelete' and method 'deleteWatch'");
    target.imgDelete = Utils.castView(view, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteWatch();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'exitFavorite'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exitFavorite();
      }
    });
    // vChooseTab is a plain View, so it is assigned without a type check.
    view = Utils.findRequiredView(source, R.id.vChooseTab, "field 'vChooseTab' and method 'clickChooseTab'");
    target.vChooseTab = view;
    viewChooseTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickChooseTab();
      }
    });
    // imgSort is filled from the view with id imgSortAlpha, and clicks on it call sortData.
    view = Utils.findRequiredView(source, R.id.imgSortAlpha, "field 'imgSort' and method 'sortData'");
    target.imgSort = Utils.castView(view, R.id.imgSortAlpha, "field 'imgSort'", ImageView.class);
    viewSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sortData();
      }
    });
  }

  /**
   * Clears the eight activity fields first and then detaches the six listeners. Each listener
   * keeps a reference to the activity, so removing them releases the activity from the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    CollectionTraktActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a failure partway through still leaves this binding marked as
    // unbound.
    this.target = null;

    target.tvTitleTab = null;
    target.imgSelect = null;
    target.tvTitle = null;
    target.imgRefresh = null;
    target.imgDelete = null;
    target.imgBack = null;
    target.vChooseTab = null;
    target.imgSort = null;

    // Uses the locally held views, because the matching activity fields were set to null just
    // above.
    viewSelect.setOnClickListener(null);
    viewSelect = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewChooseTab.setOnClickListener(null);
    viewChooseTab = null;
    viewSort.setOnClickListener(null);
    viewSort = null;
  }
}
