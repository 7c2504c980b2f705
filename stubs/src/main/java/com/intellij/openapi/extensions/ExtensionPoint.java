// Stand-in for the host platform's ExtensionPoint: the extensions of one point, to which code may add its own for a while.
package com.intellij.openapi.extensions;

public interface ExtensionPoint<T> {
  java.util.List<T> getExtensionList();

  /** Adds the extension until [parentDisposable] is disposed. */
  void registerExtension(T extension, com.intellij.openapi.Disposable parentDisposable);
}
