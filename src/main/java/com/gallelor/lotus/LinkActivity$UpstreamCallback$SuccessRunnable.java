package com.gallelor.lotus;

/**
 * Closes the loading dialog and opens the upstream link with the parent's first and second
 * strings; the referer was stored on the activity before this was posted.
 */
class LinkActivity$UpstreamCallback$SuccessRunnable
  implements Runnable
{
  final LinkActivity$UpstreamCallback parent;
  final String link;

  LinkActivity$UpstreamCallback$SuccessRunnable(LinkActivity$UpstreamCallback parent, String link)
  {
    this.parent = parent;
    this.link = link;
  }

  @Override
  public void run()
  {
    if ((this.parent.activity.loadingDialog != null) && (this.parent.activity.loadingDialog.isShowing())) {
      this.parent.activity.loadingDialog.dismiss();
    }
    this.parent.activity.openLink(this.link, this.parent.first, this.parent.second);
  }
}
