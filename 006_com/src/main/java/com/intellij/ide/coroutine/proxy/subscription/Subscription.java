package com.intellij.ide.coroutine.proxy.subscription;

/** A registration that can be undone. */
public interface Subscription {
  /**
   * What a second call does is up to each implementation.
   */
  void unsubscribe();
}
