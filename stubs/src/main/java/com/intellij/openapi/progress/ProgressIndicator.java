// Stand-in for the host platform's ProgressIndicator.
package com.intellij.openapi.progress;

public interface ProgressIndicator {
  default void setText(String text) { }

  default String getText() { return null; }

  default void setText2(String text) { }

  default void setFraction(double fraction) { }

  default double getFraction() { return 0; }

  default void setIndeterminate(boolean indeterminate) { }

  default void cancel() { }

  default boolean isCanceled() { return false; }

  default void checkCanceled() {
    if (isCanceled()) throw new ProcessCanceledException();
  }

  default boolean isIndeterminate() { return false; }
}
