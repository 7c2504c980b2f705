// Stand-in for the host platform's FileSaverDialog: asks where to save a file.
package com.intellij.openapi.fileChooser;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileWrapper;

public interface FileSaverDialog {
  /** The file chosen to save to, starting in [baseDir] with [filename] proposed; null when cancelled. */
  VirtualFileWrapper save(VirtualFile baseDir, String filename);

  default VirtualFileWrapper save(String filename) { return save((VirtualFile)null, filename); }
}
