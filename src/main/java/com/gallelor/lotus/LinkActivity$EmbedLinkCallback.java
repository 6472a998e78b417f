package com.gallelor.lotus;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.gallelor.lotus.callback.GetLinkCallback;
import com.gallelor.lotus.task.VideoLinkTask;

/**
 * Handles an embed link. It closes the loading dialog, then either opens the link or resolves it
 * once more.
 */
class LinkActivity$EmbedLinkCallback
  implements GetLinkCallback
{
  final LinkActivity activity;
  final String first;
  final String second;

  LinkActivity$EmbedLinkCallback(LinkActivity activity, String first, String second)
  {
    this.activity = activity;
    this.first = first;
    this.second = second;
  }
  
  @Override
  public void getLinkSuccess(String link, String extra)
  {
    // The dialog is closed before the link check, so it also closes when the link is dropped.
    if ((this.activity.loadingDialog != null) && (this.activity.loadingDialog.isShowing())) {
      this.activity.loadingDialog.dismiss();
    }
    // Only protocol-relative links are handled
    if ((!TextUtils.isEmpty(link)) && (link.startsWith("//")))
    {
      link = "https:" + link;
      if (link.contains("get_video"))
      {
        // Links containing "get_video" need one more request. Its result goes to GetVideoCallback,
        // and the task is kept on the activity.
        this.activity.videoLinkTask = new VideoLinkTask();
        this.activity.videoLinkTask.setCallback(new LinkActivity$EmbedLinkCallback$GetVideoCallback(this));
        this.activity.videoLinkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { link });
        // Returns so the unresolved link is not opened as well.
        return;
      }
      this.activity.openLink(link, this.first, this.second);
    }
    else
    {
      // A link that is dropped (empty: the page had no stream) says so as a timeout does.
      Toast.makeText(this.activity.getApplicationContext(), R.string.link_error, 0).show();
    }
  }
  
  @Override
  public void getLinkSuccess(String link, int quality, String label, String extra) {}
  
  @Override
  public void timeout(int code)
  {
    Toast.makeText(this.activity.getApplicationContext(), R.string.link_error, 0).show();
    if ((this.activity.loadingDialog != null) && (this.activity.loadingDialog.isShowing())) {
      this.activity.loadingDialog.dismiss();
    }
  }
}
