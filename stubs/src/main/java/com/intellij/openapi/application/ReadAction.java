// Stand-in for the host platform's ReadAction.
package com.intellij.openapi.application;

public final class ReadAction {

  /** Runs the computation under the read lock; the stand-in host has no lock, so it just runs it. */
  public static <E extends Throwable> void run(com.intellij.util.ThrowableRunnable<E> action) throws E {
    com.intellij.openapi.application.ApplicationManager.getApplication().runReadAction((com.intellij.openapi.util.Computable<Object>)() -> {
      try {
        action.run();
        return null;
      }
      catch (RuntimeException | Error e) {
        throw e;
      }
      catch (Throwable t) {
        throw new RuntimeException(t);
      }
    });
  }

  public static <T, E extends Throwable> T compute(com.intellij.openapi.util.ThrowableComputable<T, E> action) throws E {
    // This runs directly, without the read lock, unlike the platform's ReadAction.compute.
    return action.compute();
  }

  /** A read action that computes off the UI thread once submitted, or at once when executed synchronously. */
  public static <T> NonBlockingReadAction<T> nonBlocking(java.util.concurrent.Callable<? extends T> task) {
    return new NonBlocking<>(task);
  }

  private static final class NonBlocking<T> implements NonBlockingReadAction<T> {
    private final java.util.concurrent.Callable<? extends T> task;
    private java.util.function.Consumer<? super T> uiThreadAction;

    NonBlocking(java.util.concurrent.Callable<? extends T> task) { this.task = task; }

    @Override
    public NonBlockingReadAction<T> expireWith(com.intellij.openapi.Disposable parentDisposable) { return this; }

    @Override
    public NonBlockingReadAction<T> coalesceBy(Object... equality) { return this; }

    @Override
    public NonBlockingReadAction<T> finishOnUiThread(ModalityState modality, java.util.function.Consumer<? super T> action) {
      uiThreadAction = action;
      return this;
    }

    @Override
    public T executeSynchronously() {
      try {
        return task.call();
      }
      catch (RuntimeException e) {
        throw e;
      }
      catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }

    @Override
    public org.jetbrains.concurrency.Promise<T> submit(java.util.concurrent.Executor backgroundThreadExecutor) {
      org.jetbrains.concurrency.AsyncPromise<T> promise = new org.jetbrains.concurrency.AsyncPromise<>();
      backgroundThreadExecutor.execute(() -> {
        try {
          T result = executeSynchronously();
          if (uiThreadAction != null) {
            javax.swing.SwingUtilities.invokeLater(() -> {
              uiThreadAction.accept(result);
              promise.setResult(result);
            });
          }
          else {
            promise.setResult(result);
          }
        }
        catch (Throwable t) {
          promise.setError(t);
        }
      });
      return promise;
    }
  }
}
