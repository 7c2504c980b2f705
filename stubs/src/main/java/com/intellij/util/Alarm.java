// Stand-in for the host platform's Alarm: runs requests after a delay, on the Swing thread or a pooled one, until disposed.
package com.intellij.util;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.Disposer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

public class Alarm implements Disposable {
  private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(r -> {
    Thread thread = new Thread(r, "Alarm");
    thread.setDaemon(true);
    return thread;
  });

  public enum ThreadToUse { SWING_THREAD, POOLED_THREAD }

  private final ThreadToUse myThreadToUse;
  private final List<ScheduledFuture<?>> myRequests = new CopyOnWriteArrayList<>();
  private volatile boolean myDisposed;

  public Alarm(ThreadToUse threadToUse, Disposable parentDisposable) {
    myThreadToUse = threadToUse;
    if (parentDisposable != null) Disposer.register(parentDisposable, this);
  }

  public Alarm(Disposable parentDisposable) { this(ThreadToUse.SWING_THREAD, parentDisposable); }

  /**
   * The modality state is ignored in this stub, unlike the platform's Alarm, which runs
   * Swing-thread requests only under that modality.
   */
  public void addRequest(Runnable request, long delayMillis, ModalityState modalityState) { addRequest(request, delayMillis); }

  public void addRequest(Runnable request, long delayMillis) {
    if (myDisposed) return;
    Runnable task = () -> {
      if (myDisposed) return;
      if (myThreadToUse == ThreadToUse.SWING_THREAD) SwingUtilities.invokeLater(request);
      else request.run();
    };
    myRequests.removeIf(f -> f.isDone());
    myRequests.add(SCHEDULER.schedule(task, delayMillis, TimeUnit.MILLISECONDS));
  }

  public int cancelAllRequests() {
    int count = 0;
    for (ScheduledFuture<?> f : myRequests) if (f.cancel(false)) count++;
    myRequests.clear();
    return count;
  }

  public boolean isDisposed() { return myDisposed; }

  @Override
  public void dispose() {
    myDisposed = true;
    cancelAllRequests();
  }
}
