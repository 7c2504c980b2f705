// Stand-in for the host platform's SingleAlarm: runs its task once, a delay after the last request.
package com.intellij.util;

import com.intellij.openapi.Disposable;

public class SingleAlarm extends Alarm {
  private final Runnable task;
  private final int delay;

  public SingleAlarm(Runnable task, int delay, Disposable parentDisposable, ThreadToUse threadToUse) {
    super(threadToUse, parentDisposable);
    this.task = task;
    this.delay = delay;
  }

  public static SingleAlarm pooledThreadSingleAlarm(int delay, Disposable parentDisposable, Runnable task) {
    return new SingleAlarm(task, delay, parentDisposable, ThreadToUse.POOLED_THREAD);
  }

  /** Runs the task after the delay, in place of a request that has not run yet. */
  public void request() {
    cancelAllRequests();
    addRequest(task, delay);
  }
}
