// Stand-in for the host platform's ProgressManagerImpl.
package com.intellij.openapi.progress.impl;

import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.progress.Task;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class ProgressManagerImpl extends ProgressManager {
  public static final ProgressManagerImpl INSTANCE = new ProgressManagerImpl();

  public Future<?> runProcessWithProgressAsynchronously(Task.Backgroundable task, ProgressIndicator indicator, Runnable continuation) {
    return CompletableFuture.runAsync(() -> {
      runTask(task, indicator);
      if (continuation != null) continuation.run();
    }, AppExecutorUtil.getAppExecutorService());
  }
}
