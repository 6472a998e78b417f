package com.gallelor.lotus;

import android.widget.Toast;

import com.gallelor.lotus.callback.GetLinkCallback;

/**
 * Receives the result of the get_video request and opens it with the parent's first and second
 * strings.
 */
class LinkActivity$EmbedLinkCallback$GetVideoCallback
  implements GetLinkCallback
{
  final LinkActivity$EmbedLinkCallback parent;

  LinkActivity$EmbedLinkCallback$GetVideoCallback(LinkActivity$EmbedLinkCallback parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void getLinkSuccess(String link, String extra)
  {
    // Called directly, not through runOnUiThread.
    this.parent.activity.openLink(link, this.parent.first, this.parent.second);
  }
  
  @Override
  public void getLinkSuccess(String link, int quality, String label, String extra) {}
  
  @Override
  public void timeout(int code)
  {
    // The loading dialog was already dismissed by the parent, so only a toast is shown.
    Toast.makeText(this.parent.activity.getApplicationContext(), R.string.link_error, 0).show();
  }
}
