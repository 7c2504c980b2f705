// Stand-in for the host's plug-in's AsyncPromise.
package org.jetbrains.concurrency;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.CompletableFuture;
import com.intellij.util.Function;

public class AsyncPromise<T> implements Promise<T> {
  private final CompletableFuture<T> myFuture = new CompletableFuture<>();

  public void setResult(T result) { myFuture.complete(result); }

  public boolean setError(Throwable error) { return myFuture.completeExceptionally(error); }

  /**
   * The message becomes a RuntimeException here; the host platform makes a MessageError of it.
   */
  public boolean setError(String message) { return setError(new RuntimeException(message)); }

  public boolean cancel() { return myFuture.cancel(false); }

  public boolean isDone() { return myFuture.isDone(); }

  public boolean isCancelled() { return myFuture.isCancelled(); }

  @Override
  public <R> Promise<R> thenAsync(Function<? super T, ? extends Promise<R>> done) {
    AsyncPromise<R> result = new AsyncPromise<>();
    myFuture.whenComplete((value, error) -> {
      if (error != null) {
        result.setError(error);
        return;
      }
      try {
        done.fun(value).onSuccess(result::setResult).onError(result::setError);
      }
      catch (Throwable t) {
        result.setError(t);
      }
    });
    return result;
  }

  @Override
  public T blockingGet(int timeout, TimeUnit timeUnit) throws TimeoutException, ExecutionException {
    try {
      return myFuture.get(timeout, timeUnit);
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new ExecutionException(e);
    }
  }

  @Override
  public Promise<T> onSuccess(java.util.function.Consumer<? super T> handler) {
    myFuture.whenComplete((value, error) -> {
      if (error == null) handler.accept(value);
    });
    return this;
  }

  @Override
  public Promise<T> onError(java.util.function.Consumer<? super Throwable> handler) {
    myFuture.whenComplete((value, error) -> {
      if (error != null) handler.accept(error instanceof java.util.concurrent.CompletionException && error.getCause() != null ? error.getCause() : error);
    });
    return this;
  }
}
