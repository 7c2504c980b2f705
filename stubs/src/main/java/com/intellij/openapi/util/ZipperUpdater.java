// Stand-in for the host platform's ZipperUpdater: of the requests queued within the delay, only the last one runs.
package com.intellij.openapi.util;

import com.intellij.openapi.Disposable;
import com.intellij.util.Alarm;

public class ZipperUpdater {
  private final int myDelay;
  private final Alarm myAlarm;

  public ZipperUpdater(int delay, Alarm.ThreadToUse threadToUse, Disposable parentDisposable) {
    myDelay = delay;
    myAlarm = new Alarm(threadToUse, parentDisposable);
  }

  public void queue(Runnable runnable, boolean urgent, boolean anyModality) {
    myAlarm.cancelAllRequests();
    myAlarm.addRequest(runnable, urgent ? 0 : myDelay);
  }

  public void queue(Runnable runnable) { queue(runnable, false, false); }
}
