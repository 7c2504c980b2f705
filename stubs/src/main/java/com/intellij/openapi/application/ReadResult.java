// Stand-in for the host platform's ReadResult: what the read part of a read-and-write action ends with, a value or a write action to run next.
package com.intellij.openapi.application;

import java.util.function.Supplier;

public final class ReadResult<T> {
  private final T value;
  private final Supplier<T> writeAction;

  private ReadResult(T value, Supplier<T> writeAction) {
    this.value = value;
    this.writeAction = writeAction;
  }

  public static <T> ReadResult<T> value(T value) { return new ReadResult<>(value, null); }

  public static <T> ReadResult<T> writeAction(Supplier<T> action) { return new ReadResult<>(null, action); }

  /** The value, or the result of the write action run under the write lock. */
  public T complete() {
    return writeAction == null ? value : ApplicationManager.getApplication().runWriteAction((com.intellij.openapi.util.Computable<T>)writeAction::get);
  }
}
