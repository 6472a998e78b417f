/*
 * Connects a CalendarActivity to its layout. The constructor finds each required view under the
 * source view, stores it in the activity's fields, and attaches debounced click listeners that
 * forward to chooseTab and finishCalendar. unbind undoes this by clearing the activity fields and
 * detaching both listeners, and it works only once per instance.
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

public class CalendarActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so a null value here means the bindings were already
   * released.
   */
  private CalendarActivity target;

  /**
   * The clickable views are also kept here, so unbind can still detach their listeners after it
   * has cleared the activity's fields.
   */
  private View viewChooseTab;

  private View viewBack;

  @UiThread
  public CalendarActivity_ViewBinding(CalendarActivity target) {
    // Searching from the window's decor view means every bound id must appear somewhere in the
    // activity's inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarActivity_ViewBinding(final CalendarActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.imgSortAlpha = Utils.findRequiredViewAsType(source, R.id.imgSortAlpha, "field 'imgSortAlpha'", ImageView.class);
    target.imgRefresh = Utils.findRequiredViewAsType(source, R.id.imgRefresh, "field 'imgRefresh'", ImageView.class);
    // The field name and the id differ here: imgSelected is filled from R.id.imgSelect.
    target.imgSelected = Utils.findRequiredViewAsType(source, R.id.imgSelect, "field 'imgSelected'", ImageView.class);
    // The lookup throws if the id is missing, and the description text names both the field and
    // the method it serves.
    view = Utils.findRequiredView(source, R.id.vChooseTab, "field 'vChooseTab' and method 'chooseTab'");
    target.vChooseTab = view;
    viewChooseTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseTab();
      }
    });
    target.tvTitletab = Utils.findRequiredViewAsType(source, R.id.tvTitleTab, "field 'tvTitletab'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'finishCalendar'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishCalendar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarActivity target = this.target;
    // A second call throws instead of doing nothing, which exposes a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgSortAlpha = null;
    target.imgRefresh = null;
    target.imgSelected = null;
    target.vChooseTab = null;
    target.tvTitletab = null;
    target.imgBack = null;

    viewChooseTab.setOnClickListener(null);
    viewChooseTab = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
