package com.gallelor.lotus;

/**
 * Calls access$21900 with the parent's activity and video.
 */
class LinkActivity$VideoConsumer$VideoRunnable
  implements Runnable
{
  final LinkActivity$VideoConsumer parent;

  LinkActivity$VideoConsumer$VideoRunnable(LinkActivity$VideoConsumer parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void run()
  {
    LinkActivity.access$21900(this.parent.activity, this.parent.video);
  }
}
