/*
 * Fills six view fields of LinkActivity from a root view and binds the back image's click to
 * LinkActivity.back, undoing both on unbind. The one-argument constructor looks the views up from
 * the activity's window, and each lookup throws if the id is missing or the view has the wrong
 * class. unbind nulls the fields, detaches the click listener and throws if the bindings were
 * already cleared.
 */
package com.gallelor.lotus;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LinkActivity_ViewBinding
  implements Unbinder
{
  private LinkActivity target;
  private View backView;
  
  @UiThread
  public LinkActivity_ViewBinding(LinkActivity target)
  {
    this(target, target.getWindow().getDecorView());
  }
  
  @UiThread
  public LinkActivity_ViewBinding(final LinkActivity target, View source)
  {
    this.target = target;
    target.rcLink = Utils.findRequiredViewAsType(source, R.id.rcLink, "field 'rcLink'", ListView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSubName = Utils.findRequiredViewAsType(source, R.id.tvSubName, "field 'tvSubName'", TextView.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", LinearLayout.class);
    // The back image is found only to attach its click; LinkActivity gets no field for it, so
    // backView keeps the reference unbind needs.
    View view = Utils.findRequiredView(source, R.id.imgBack, "method 'back'");
    this.backView = view;
    // A second tap that arrives before the first has been handled on the main thread does not call
    // back again.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.back();
      }
    });
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    LinkActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared first, so a repeated unbind hits the check above.
    this.target = null;
    target.rcLink = null;
    target.tvCount = null;
    target.loading = null;
    target.tvName = null;
    target.tvSubName = null;
    target.bannerContainer = null;
    this.backView.setOnClickListener(null);
    this.backView = null;
  }
}
