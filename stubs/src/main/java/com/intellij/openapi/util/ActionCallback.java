// Stand-in for the host platform's ActionCallback: work that is done now or later, with callbacks for when it is.
package com.intellij.openapi.util;

import java.util.ArrayList;
import java.util.List;

public class ActionCallback {
  public static final ActionCallback DONE = new ActionCallback().setDone();

  private final List<Runnable> whenDone = new ArrayList<>();
  private boolean done;

  public synchronized ActionCallback setDone() {
    done = true;
    for (Runnable runnable : whenDone) runnable.run();
    whenDone.clear();
    return this;
  }

  public synchronized boolean isDone() { return done; }

  public synchronized ActionCallback doWhenDone(Runnable runnable) {
    if (done) runnable.run();
    else whenDone.add(runnable);
    return this;
  }
}
