package com.gallelor.lotus;

import com.gallelor.lotus.model.Video;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * The emitted string is ignored. Only the Video captured at construction is passed on, on the UI
 * thread.
 */
class LinkActivity$VideoConsumer
  implements Consumer<String>
{
  final LinkActivity activity;
  final Video video;

  LinkActivity$VideoConsumer(LinkActivity activity, Video video)
  {
    this.activity = activity;
    this.video = video;
  }
  
  @Override
  public void accept(@NonNull String result)
  {
    this.activity.runOnUiThread(new LinkActivity$VideoConsumer$VideoRunnable(this));
  }
}
