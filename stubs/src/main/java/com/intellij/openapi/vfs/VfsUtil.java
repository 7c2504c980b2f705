// Stand-in for the host platform's VfsUtil.
package com.intellij.openapi.vfs;

public class VfsUtil extends VfsUtilCore {
  public static VirtualFile findFile(java.nio.file.Path file, boolean refreshIfNeeded) { return LocalFileSystem.getInstance().findFileByNioFile(file); }
}
