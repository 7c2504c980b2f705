// Stand-in for the host platform's FileEditorManagerEx: the file editor manager with its editors and windows.
package com.intellij.openapi.fileEditor.ex;

import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.fileEditor.impl.FileEditorOpenOptions;
import com.intellij.openapi.vfs.VirtualFile;

public abstract class FileEditorManagerEx extends FileEditorManager {
  /** The editors of all open files; the stand-in host creates none. */
  public FileEditor[] getAllEditors() { return new FileEditor[0]; }

  /** Opens the file in the window (null: the current one) with the options. */
  public void openFile(VirtualFile file, Object window, FileEditorOpenOptions options) {
    // The window and other options are ignored.
    openFile(file, options.getRequestFocus());
  }
}
