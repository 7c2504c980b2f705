// Stand-in for the host platform's FilenameIndex: files by name, searched under the project folder (the stand-in
// host keeps no index).
package com.intellij.psi.search;

import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

public final class FilenameIndex {
  private FilenameIndex() { }

  /** The files and folders under the project folder that pass the filter and are in the scope. */
  static List<VirtualFile> filesUnder(com.intellij.openapi.project.Project project, GlobalSearchScope scope, Predicate<Path> filter) {
    List<VirtualFile> result = new ArrayList<>();
    // Only the tree under the project's base path is walked, and nothing is found without one; the
    // platform's index also covers library files.
    String base = project == null ? null : project.getBasePath();
    if (base == null) return result;
    try (Stream<Path> files = Files.walk(Path.of(base))) {
      files.filter(filter).forEach(p -> {
        VirtualFile file = LocalFileSystem.getInstance().findFileByPath(p.toString());
        if (file != null && scope.contains(file)) result.add(file);
      });
    }
    catch (IOException ignored) {
    }
    return result;
  }

  public static Collection<VirtualFile> getVirtualFilesByName(String name, GlobalSearchScope scope) {
    return filesUnder(scope.getProject(), scope, p -> p.getFileName() != null && p.getFileName().toString().equals(name));
  }

  /** Hands each distinct file name in the scope to the processor, until it returns false; the filter is not used here. */
  public static boolean processAllFileNames(com.intellij.util.Processor<? super String> processor, GlobalSearchScope scope,
                                            com.intellij.util.indexing.IdFilter filter) {
    java.util.Set<String> names = new java.util.LinkedHashSet<>();
    for (VirtualFile file : filesUnder(scope.getProject(), scope, p -> p.getFileName() != null)) names.add(file.getName());
    for (String name : names) {
      if (!processor.process(name)) return false;
    }
    return true;
  }

  /** The files in scope with this extension, found under the project folder. */
  public static Collection<VirtualFile> getAllFilesByExt(com.intellij.openapi.project.Project project, String ext, GlobalSearchScope searchScope) {
    return filesUnder(project, searchScope, p -> p.getFileName() != null && p.getFileName().toString().endsWith("." + ext));
  }
}
