// Stand-in for the host platform's AsyncPromise: a result that is set later, with callbacks, built on CompletableFuture.
package com.intellij.util.concurrency;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

public class AsyncPromise<T> {
  private final CompletableFuture<T> future = new CompletableFuture<>();

  public boolean setResult(T result) { return future.complete(result); }

  public boolean setError(Throwable error) { return future.completeExceptionally(error); }

  public boolean setError(String message) { return setError(new RuntimeException(message)); }

  public boolean cancel() { return future.cancel(false); }

  public boolean isDone() { return future.isDone(); }

  public boolean isCancelled() { return future.isCancelled(); }

  public AsyncPromise<T> onSuccess(Consumer<? super T> handler) {
    future.thenAccept(handler);
    return this;
  }

  public AsyncPromise<T> onError(Consumer<? super Throwable> handler) {
    future.whenComplete((value, error) -> { if (error != null && !(error instanceof CancellationException)) handler.accept(error); });
    return this;
  }

  /** The result once it is set; throws if the promise failed or was cancelled. */
  public T blockingGet(int timeout, java.util.concurrent.TimeUnit unit) throws Exception { return future.get(timeout, unit); }
}
