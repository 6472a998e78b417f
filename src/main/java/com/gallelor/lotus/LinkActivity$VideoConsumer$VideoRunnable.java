package com.gallelor.lotus;

/**
 * Hands the parent's video to the activity's addLink.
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
    this.parent.activity.addLink(this.parent.video);
  }
}
