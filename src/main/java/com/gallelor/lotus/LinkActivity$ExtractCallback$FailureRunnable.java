package com.gallelor.lotus;

import android.widget.Toast;

/**
 * Closes the loading dialog and tells the user the link could not be resolved.
 */
class LinkActivity$ExtractCallback$FailureRunnable
  implements Runnable
{
  final LinkActivity$ExtractCallback parent;

  LinkActivity$ExtractCallback$FailureRunnable(LinkActivity$ExtractCallback parent)
  {
    this.parent = parent;
  }

  @Override
  public void run()
  {
    if ((this.parent.activity.loadingDialog != null) && (this.parent.activity.loadingDialog.isShowing())) {
      this.parent.activity.loadingDialog.dismiss();
    }
    Toast.makeText(this.parent.activity.getApplicationContext(), R.string.link_error, 0).show();
  }
}
