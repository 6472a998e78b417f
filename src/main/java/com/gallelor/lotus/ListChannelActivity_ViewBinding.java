/*
 * Wires four toolbar images of a ListChannelActivity to its fields and click methods, and undoes
 * that wiring in unbind. The constructor finds each view in the given root and stores it both in
 * the activity's field and in a private View field. It then attaches a debouncing listener that
 * calls add, clickDelete, clickSelect or exitChannel. unbind uses those private View fields to
 * detach the listeners, so it must follow the two-argument constructor and may run only once.
 */
package com.gallelor.lotus;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds ListChannelActivity's toolbar: each image is a field and sends its clicks to its handler.
 */
public class ListChannelActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a second unbind call is detected.
   */
  private ListChannelActivity target;

  private View viewAdd;

  private View viewDelete;

  private View viewSelect;

  private View viewBack;

  @UiThread
  public ListChannelActivity_ViewBinding(ListChannelActivity target) {
    // Uses the window's decor view as the search root, so the ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListChannelActivity_ViewBinding(final ListChannelActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method in that failure message.
    view = Utils.findRequiredView(source, R.id.imgAdd, "field 'imgAdd' and method 'add'");
    target.imgAdd = Utils.castView(view, R.id.imgAdd, "field 'imgAdd'", ImageView.class);
    // Kept separately from target.imgAdd so unbind can detach the listener after it has already
    // nulled the activity's field.
    viewAdd = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap runs add once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.add();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDelete, "field 'imgDelete' and method 'clickDelete'");
    target.imgDelete = Utils.castView(view, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSelect, "field 'imgSelect' and method 'clickSelect'");
    target.imgSelect = Utils.castView(view, R.id.imgSelect, "field 'imgSelect'", ImageView.class);
    viewSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'exitChannel'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exitChannel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListChannelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the null check above throws on any later call.
    this.target = null;

    target.imgAdd = null;
    target.imgDelete = null;
    target.imgSelect = null;
    target.imgBack = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewSelect.setOnClickListener(null);
    viewSelect = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
