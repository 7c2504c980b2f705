// Stand-in for the host platform's CheckedDisposable.
package com.intellij.openapi.util;

public interface CheckedDisposable extends com.intellij.openapi.Disposable {
  boolean isDisposed();
}
