// Stand-in for the host platform's FileTypeIndex.
package com.intellij.psi.search;

public final class FileTypeIndex {

  /** Hands each file that {@link #getFiles} finds to the processor until it answers false; false then. */
  public static boolean processFiles(com.intellij.openapi.fileTypes.FileType fileType, com.intellij.util.Processor<? super com.intellij.openapi.vfs.VirtualFile> processor, GlobalSearchScope scope) {
    for (com.intellij.openapi.vfs.VirtualFile file : getFiles(fileType, scope)) {
      if (!processor.process(file)) return false;
    }
    return true;
  }

  /** The files of this type in the scope, found under the project folder. */
  public static java.util.Collection<com.intellij.openapi.vfs.VirtualFile> getFiles(com.intellij.openapi.fileTypes.FileType fileType, GlobalSearchScope scope) {
    java.util.List<com.intellij.openapi.vfs.VirtualFile> result = FilenameIndex.filesUnder(scope.getProject(), scope, java.nio.file.Files::isRegularFile);
    result.removeIf(file -> file.getFileType() != fileType);
    return result;
  }
}
