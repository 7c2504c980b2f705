// Stand-in for the host platform's FileTextField: a text field for a path, with path completion in the host.
package com.intellij.openapi.fileChooser;

public interface FileTextField {
  javax.swing.JTextField getField();

  /** The file the typed path names, or null. */
  default com.intellij.openapi.vfs.VirtualFile getSelectedFile() {
    String path = getField().getText();
    return path == null || path.isBlank() ? null : com.intellij.openapi.vfs.LocalFileSystem.getInstance().findFileByPath(path);
  }
}
