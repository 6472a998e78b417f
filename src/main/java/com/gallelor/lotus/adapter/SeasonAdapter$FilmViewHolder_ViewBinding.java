/*
 * Fills the name, date and thumbnail fields of a SeasonAdapter.FilmViewHolder from a card view and
 * clears them on unbind. The binding holds its holder only until unbind, which may run once.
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
 * Binds a season card of SeasonAdapter (written by hand in the style of the generated bindings).
 */
public class SeasonAdapter$FilmViewHolder_ViewBinding implements Unbinder {
  private SeasonAdapter.FilmViewHolder target;

  @UiThread
  public SeasonAdapter$FilmViewHolder_ViewBinding(SeasonAdapter.FilmViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // tvDate takes the view whose id is tvYear; the id and the field name differ.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvDate'", TextView.class);
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.imgThumb, "field 'imgThumb'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeasonAdapter.FilmViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvDate = null;
    target.imgThumb = null;
  }
}
