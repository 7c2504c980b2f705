// Stand-in for the host platform's UniqueVFilePathBuilder: the shortest path that tells a file apart from the others of a scope.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.search.GlobalSearchScope;

public class UniqueVFilePathBuilder {
  private static final UniqueVFilePathBuilder INSTANCE = new UniqueVFilePathBuilder();

  public static UniqueVFilePathBuilder getInstance() { return INSTANCE; }

  /** The file name with as many parent directories as make it unique among the scope's files of that name. */
  public String getUniqueVirtualFilePath(Project project, VirtualFile file, GlobalSearchScope scope) {
    java.util.Collection<VirtualFile> sameName = com.intellij.psi.search.FilenameIndex.getVirtualFilesByName(file.getName(), scope);
    String path = file.getName();
    VirtualFile parent = file.getParent();
    while (parent != null && countEndingWith(sameName, path) > 1) {
      path = parent.getName() + "/" + path;
      parent = parent.getParent();
    }
    return path;
  }

  private static long countEndingWith(java.util.Collection<VirtualFile> files, String path) {
    return files.stream().filter(f -> f.getPath().endsWith("/" + path) || f.getPath().equals(path)).count();
  }
}
