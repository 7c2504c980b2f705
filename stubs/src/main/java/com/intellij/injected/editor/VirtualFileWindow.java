// Stand-in for the host platform's VirtualFileWindow: the file of a language injected into another file.
package com.intellij.injected.editor;

public interface VirtualFileWindow {
  /** The file the injection is in. */
  com.intellij.openapi.vfs.VirtualFile getDelegate();
}
