package com.gallelor.lotus;

/**
 * Closes the loading dialog and opens the resolved link with the parent's first and second
 * strings.
 */
class LinkActivity$ExtractCallback$SuccessRunnable
  implements Runnable
{
  final LinkActivity$ExtractCallback parent;
  final String link;

  LinkActivity$ExtractCallback$SuccessRunnable(LinkActivity$ExtractCallback parent, String link)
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
