// Stand-in for the host platform's FileTypeIndex.
package com.intellij.psi.search;

public final class FileTypeIndex {

  /** The stand-in host has no file index: no file is processed. */
  public static boolean processFiles(com.intellij.openapi.fileTypes.FileType fileType, com.intellij.util.Processor<? super com.intellij.openapi.vfs.VirtualFile> processor, GlobalSearchScope scope) { return true; }

  /** The files of this type in the scope, found under the project folder. */
  public static java.util.Collection<com.intellij.openapi.vfs.VirtualFile> getFiles(com.intellij.openapi.fileTypes.FileType fileType, GlobalSearchScope scope) {
    java.util.List<com.intellij.openapi.vfs.VirtualFile> result = FilenameIndex.filesUnder(scope.getProject(), scope, java.nio.file.Files::isRegularFile);
    result.removeIf(file -> file.getFileType() != fileType);
    return result;
  }
}
