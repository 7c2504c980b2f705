// Stand-in for the host platform's ObservableOperationTrace: an operation that starts and finishes, and tells listeners.
package com.intellij.openapi.observable.operation.core;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * No operation ever finishes here; listeners never run.
 */
public class ObservableOperationTrace {
  private final List<Runnable> finishListeners = new CopyOnWriteArrayList<>();

  /** Tells the listener each time the operation finishes, until the disposable is disposed. */
  public void whenOperationFinished(Disposable parentDisposable, Runnable listener) {
    finishListeners.add(listener);
    Disposer.register(parentDisposable, () -> finishListeners.remove(listener));
  }
}
