// Stand-in for the host's plug-in's Promise.
package org.jetbrains.concurrency;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.ExecutionException;
import com.intellij.util.Function;

public interface Promise<T> {
  <R> Promise<R> thenAsync(Function<? super T, ? extends Promise<R>> done);

  T blockingGet(int timeout, TimeUnit timeUnit) throws TimeoutException, ExecutionException;

  /** Calls the handler with the result once the promise succeeds. */
  Promise<T> onSuccess(java.util.function.Consumer<? super T> handler);

  /** Calls the handler with the error once the promise fails. */
  Promise<T> onError(java.util.function.Consumer<? super Throwable> handler);

  /** A promise of what the function makes of the result; a failure passes on. */
  default <R> Promise<R> then(com.intellij.util.Function<? super T, ? extends R> done) {
    AsyncPromise<R> result = new AsyncPromise<>();
    onSuccess(value -> {
      try {
        result.setResult(done.fun(value));
      }
      catch (Throwable t) {
        result.setError(t);
      }
    });
    onError(result::setError);
    return result;
  }

  /** Calls the handler once the promise is done: with the result, or with null when it failed. */
  default Promise<T> onProcessed(java.util.function.Consumer<? super T> processed) {
    onSuccess(processed);
    onError(error -> processed.accept(null));
    return this;
  }
}
