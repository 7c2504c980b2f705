// Stand-in for the host platform's FileTypeIndex.
package com.intellij.psi.search;

public final class FileTypeIndex {

  /** The stand-in host has no file index: no file is processed. */
  public static boolean processFiles(com.intellij.openapi.fileTypes.FileType fileType, com.intellij.util.Processor<? super com.intellij.openapi.vfs.VirtualFile> processor, GlobalSearchScope scope) { return true; }

  /** The files of this type in the scope, found under the project folder. */
  public static java.util.Collection<com.intellij.openapi.vfs.VirtualFile> getFiles(com.intellij.openapi.fileTypes.FileType fileType, GlobalSearchScope scope) {
    java.util.List<com.intellij.openapi.vfs.VirtualFile> result = new java.util.ArrayList<>();
    String base = scope.getProject() == null ? null : scope.getProject().getBasePath();
    if (base == null) return result;
    try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(java.nio.file.Path.of(base))) {
      files.filter(java.nio.file.Files::isRegularFile).forEach(p -> {
        com.intellij.openapi.vfs.VirtualFile file = com.intellij.openapi.vfs.LocalFileSystem.getInstance().findFileByPath(p.toString());
        if (file != null && file.getFileType() == fileType && scope.contains(file)) result.add(file);
      });
    }
    catch (java.io.IOException ignored) {
    }
    return result;
  }
}
