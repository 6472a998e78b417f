package com.gallelor.lotus;

import com.gallelor.lotus.resolver.ResolveListener;

/**
 * Passes resolver results to the activity on the UI thread, carrying first and second along for
 * the runnables.
 */
class LinkActivity$ExtractCallback
  implements ResolveListener
{
  final LinkActivity activity;
  final String first;
  final String second;

  LinkActivity$ExtractCallback(LinkActivity activity, String first, String second)
  {
    this.activity = activity;
    this.first = first;
    this.second = second;
  }
  
  @Override
  public void onSuccess(String link)
  {
    // Both success and error are handed to the UI thread before the activity is touched.
    this.activity.runOnUiThread(new LinkActivity$ExtractCallback$SuccessRunnable(this, link));
  }
  
  @Override
  public void onError()
  {
    this.activity.runOnUiThread(new LinkActivity$ExtractCallback$FailureRunnable(this));
  }
}
