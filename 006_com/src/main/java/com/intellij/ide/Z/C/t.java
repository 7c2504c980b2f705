package com.intellij.ide.Z.C;

import com.intellij.ide.Z.m.Cz;

import java.util.concurrent.Future;

/** What B.C(Future, long, Cz) runs on the event thread once a future is there. What it does is hidden. */
class t implements Runnable {
  private final Future future;
  private final Cz callback;

  t(Future future, Cz callback) {
    this.future = future;
    this.callback = callback;
  }

  @Override
  public void run() {
    // Always throws, so running it stops with this exception; neither the future nor the callback
    // is read.
    throw new IllegalStateException("what runs after the future is hidden");
  }
}
