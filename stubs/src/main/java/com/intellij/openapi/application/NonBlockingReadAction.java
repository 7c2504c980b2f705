// Stand-in for the host platform's NonBlockingReadAction.
package com.intellij.openapi.application;

/** A computation in a read action, run off the UI thread; the stand-in host has no read lock to yield. */
public interface NonBlockingReadAction<T> {

  NonBlockingReadAction<T> expireWith(com.intellij.openapi.Disposable parentDisposable);

  NonBlockingReadAction<T> coalesceBy(Object... equality);

  NonBlockingReadAction<T> finishOnUiThread(ModalityState modality, java.util.function.Consumer<? super T> uiThreadAction);

  T executeSynchronously();

  org.jetbrains.concurrency.Promise<T> submit(java.util.concurrent.Executor backgroundThreadExecutor);

  /** Runs only when indexes are ready; the stand-in host is never indexing, so this changes nothing. */
  default NonBlockingReadAction<T> inSmartMode(com.intellij.openapi.project.Project project) { return this; }
}
