// Stand-in for the host platform's DirectoryUtil.
package com.intellij.ide.util;

public class DirectoryUtil {

  /** The directory at the path, created with its missing parents. */
  public static com.intellij.psi.PsiDirectory mkdirs(com.intellij.psi.PsiManager manager, String path) {
    try {
      java.nio.file.Files.createDirectories(java.nio.file.Path.of(path));
    }
    catch (java.io.IOException e) {
      throw new IllegalStateException("cannot create " + path, e);
    }
    com.intellij.openapi.vfs.VirtualFile file = com.intellij.openapi.vfs.LocalFileSystem.getInstance().refreshAndFindFileByPath(path);
    return file == null ? null : manager.findDirectory(file);
  }
}
