// Stand-in for the host's database plug-in: DataSourceUtil; a synchronization of a data source's model, which the stand-in host has none to load.
package com.intellij.database.util;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;

public final class DataSourceUtil {
  private DataSourceUtil() { }

  /** A running synchronization; whenComplete runs the action with its result or failure. */
  public static final class SyncTask {
    private final CompletableFuture<Object> myFuture;

    SyncTask(CompletableFuture<Object> future) { myFuture = future; }

    public void whenComplete(Executor executor, BiConsumer<Object, Throwable> action) { myFuture.whenCompleteAsync(action, executor); }
  }

  public static SyncTask performManualSyncTask(LoaderContext context) {
    // Completes at once and loads nothing, unlike a host synchronization.
    return new SyncTask(CompletableFuture.completedFuture(context.getDataSource()));
  }
}
