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
import java.util.stream.Stream;

public final class FilenameIndex {
  private FilenameIndex() { }

  public static Collection<VirtualFile> getVirtualFilesByName(String name, GlobalSearchScope scope) {
    List<VirtualFile> result = new ArrayList<>();
    String base = scope.getProject() == null ? null : scope.getProject().getBasePath();
    if (base == null) return result;
    try (Stream<Path> files = Files.walk(Path.of(base))) {
      files.filter(p -> p.getFileName() != null && p.getFileName().toString().equals(name)).forEach(p -> {
        VirtualFile file = LocalFileSystem.getInstance().findFileByPath(p.toString());
        if (file != null && scope.contains(file)) result.add(file);
      });
    }
    catch (IOException ignored) {
    }
    return result;
  }

  /** Hands each distinct file name in the scope to the processor, until it returns false; the filter is not used here. */
  public static boolean processAllFileNames(com.intellij.util.Processor<? super String> processor, GlobalSearchScope scope,
                                            com.intellij.util.indexing.IdFilter filter) {
    String base = scope.getProject() == null ? null : scope.getProject().getBasePath();
    if (base == null) return true;
    java.util.Set<String> names = new java.util.LinkedHashSet<>();
    try (Stream<Path> files = Files.walk(Path.of(base))) {
      files.forEach(p -> {
        VirtualFile file = p.getFileName() == null ? null : LocalFileSystem.getInstance().findFileByPath(p.toString());
        if (file != null && scope.contains(file)) names.add(p.getFileName().toString());
      });
    }
    catch (IOException ignored) {
    }
    for (String name : names) {
      if (!processor.process(name)) return false;
    }
    return true;
  }

  /** The files in scope with this extension; the stand-in host indexes no files, so none. */
  public static Collection<VirtualFile> getAllFilesByExt(com.intellij.openapi.project.Project project, String ext, GlobalSearchScope searchScope) {
    List<VirtualFile> result = new ArrayList<>();
    String base = project.getBasePath();
    if (base == null) return result;
    try (Stream<Path> files = Files.walk(Path.of(base))) {
      files.filter(p -> p.getFileName() != null && p.getFileName().toString().endsWith("." + ext)).forEach(p -> {
        VirtualFile file = LocalFileSystem.getInstance().findFileByPath(p.toString());
        if (file != null && searchScope.contains(file)) result.add(file);
      });
    }
    catch (java.io.IOException e) {
      return result;
    }
    return result;
  }
}
