// Stand-in for the host platform's EditorEx.
package com.intellij.openapi.editor.ex;

public interface EditorEx extends com.intellij.openapi.editor.Editor {
  default void setFile(com.intellij.openapi.vfs.VirtualFile file) { }

  default com.intellij.openapi.editor.EditorSettings getSettings() { return null; }

  default javax.swing.JScrollPane getScrollPane() { return null; }

  default javax.swing.JComponent getComponent() { return null; }

  default javax.swing.JComponent getContentComponent() { return null; }
}
