// Stand-in for the host platform's FileEditor.
package com.intellij.openapi.fileEditor;

public interface FileEditor {
  /** The component that shows the editor. */
  default javax.swing.JComponent getComponent() { return null; }

  default javax.swing.JComponent getPreferredFocusedComponent() { return getComponent(); }

  default String getName() { return ""; }

  /** The file the editor shows. */
  default com.intellij.openapi.vfs.VirtualFile getFile() { return null; }

  default boolean isValid() { return true; }
}
