/*
 * Fills the option holder's tvHost and imgFocus from the row view when built and keeps the holder
 * so unbind can null both fields; the first unbind drops the holder, so any later call throws.
 */
package com.gallelor.lotus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallelor.lotus.R;

/**
 * ButterKnife binding for YearAdapter.OptionViewHolder (written by hand: butterknife-compiler does
 * not run).
 */
public class YearAdapter$OptionViewHolder_ViewBinding implements Unbinder {
  private YearAdapter.OptionViewHolder target;

  @UiThread
  public YearAdapter$OptionViewHolder_ViewBinding(YearAdapter.OptionViewHolder target, View source) {
    this.target = target;

    target.tvHost = Utils.findRequiredViewAsType(source, R.id.host, "field 'tvHost'", TextView.class);
    // Each lookup is required: a missing view, or a view of another type, throws an exception
    // naming the field, so the row layout must define both host and imgFocus.
    target.imgFocus = Utils.findRequiredViewAsType(source, R.id.imgFocus, "field 'imgFocus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YearAdapter.OptionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHost = null;
    target.imgFocus = null;
  }
}
