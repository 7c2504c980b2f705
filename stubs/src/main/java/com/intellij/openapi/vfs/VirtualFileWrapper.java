// Stand-in for the host platform's VirtualFileWrapper: a file on disk that may not exist yet.
package com.intellij.openapi.vfs;

import java.io.File;

public class VirtualFileWrapper {
  private final File file;

  public VirtualFileWrapper(File file) { this.file = file; }

  public File getFile() { return file; }

  public boolean exists() { return file.exists(); }

  /** The file in the local file system, null while it does not exist. */
  public VirtualFile getVirtualFile() { return LocalFileSystem.getInstance().refreshAndFindFileByIoFile(file); }
}
