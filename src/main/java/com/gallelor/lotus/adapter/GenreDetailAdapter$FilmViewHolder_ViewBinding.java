/*
 * Assigns the four views of a GenreDetailAdapter film card from a given row view to the holder's
 * fields, and clears them on unbind. It binds no click listeners, so unbind only nulls fields, and
 * it throws IllegalStateException if called a second time.
 */
package com.gallelor.lotus.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ctrlplusz.anytextview.AnyTextView;
import com.gallelor.lotus.R;
import com.gallelor.lotus.widget.ImageViewRatio;

/**
 * Binds a film card of GenreDetailAdapter (written by hand in the style of the generated bindings).
 */
public class GenreDetailAdapter$FilmViewHolder_ViewBinding implements Unbinder {
  private GenreDetailAdapter.FilmViewHolder target;

  @UiThread
  public GenreDetailAdapter$FilmViewHolder_ViewBinding(GenreDetailAdapter.FilmViewHolder target, View source) {
    this.target = target;

    // vOption is taken as a plain View with no cast, while the other three are cast to AnyTextView
    // or ImageViewRatio and fail if the type differs.
    target.vOption = Utils.findRequiredView(source, R.id.vOption, "field 'vOption'");
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", AnyTextView.class);
    target.tvNameGrid = Utils.findRequiredViewAsType(source, R.id.nameGrid, "field 'tvNameGrid'", AnyTextView.class);
    target.imgThumbGrid = Utils.findRequiredViewAsType(source, R.id.thumbnailGrid, "field 'imgThumbGrid'", ImageViewRatio.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenreDetailAdapter.FilmViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vOption = null;
    target.tvDate = null;
    target.tvNameGrid = null;
    target.imgThumbGrid = null;
  }
}
