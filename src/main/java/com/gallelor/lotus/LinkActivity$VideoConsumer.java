package com.gallelor.lotus;

import com.gallelor.lotus.model.Video;

import h.a.t0.f_2;
import h.a.x0.g_2;

/**
 * The emitted string is ignored. Only the Video captured at construction is passed on, on the UI
 * thread.
 */
class LinkActivity$VideoConsumer
  implements g_2<String>
{
  final LinkActivity activity;
  final Video video;

  LinkActivity$VideoConsumer(LinkActivity activity, Video video)
  {
    this.activity = activity;
    this.video = video;
  }
  
  @Override
  public void a(@f_2 String result)
  {
    this.activity.runOnUiThread(new LinkActivity$VideoConsumer$VideoRunnable(this));
  }
}
