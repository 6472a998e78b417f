package com.gallelor.lotus;

import android.text.TextUtils;
import android.widget.Toast;

import com.gallelor.lotus.callback.GetLinkCallback;
import com.gallelor.lotus.model.ConfigProvider;
import com.gallelor.lotus.utils.DeviceUtils;

/**
 * Handles an upstream result by storing the provider's referer and then opening the link on the UI
 * thread.
 */
class LinkActivity$UpstreamCallback
  implements GetLinkCallback
{
  final LinkActivity activity;
  final String first;
  final String second;

  LinkActivity$UpstreamCallback(LinkActivity activity, String first, String second)
  {
    this.activity = activity;
    this.first = first;
    this.second = second;
  }
  
  @Override
  public void getLinkSuccess(String link, String extra)
  {
    // An empty link (the page had no stream) fails as a timeout does: toast, loading dialog closed.
    if (!TextUtils.isEmpty(link))
    {
      ConfigProvider configProvider = DeviceUtils.getConfigProvider(this.activity.providerConfig, "upstream");
      if (configProvider != null) {
        // referer is set before the runnable is posted, so it is already in place when the link is
        // opened.
        this.activity.referer = configProvider.getReferer();
      }
      this.activity.runOnUiThread(new LinkActivity$UpstreamCallback$SuccessRunnable(this, link));
    }
    else
    {
      timeout(0);
    }
  }
  
  @Override
  public void getLinkSuccess(String link, int quality, String label, String extra) {}
  
  @Override
  public void timeout(int code)
  {
    // The timeout code is not used; every timeout gets the same toast.
    Toast.makeText(this.activity.getApplicationContext(), R.string.link_error, 0).show();
    if ((this.activity.loadingDialog != null) && (this.activity.loadingDialog.isShowing())) {
      this.activity.loadingDialog.dismiss();
    }
  }
}
