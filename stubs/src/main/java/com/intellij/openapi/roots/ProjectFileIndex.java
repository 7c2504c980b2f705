// Stand-in for the host platform's ProjectFileIndex: a project's content is everything under its folder, its sources
// what lies in a folder named src there, its test sources what lies in src/test.
package com.intellij.openapi.roots;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public interface ProjectFileIndex {
  static ProjectFileIndex getInstance(Project project) {
    return new ProjectFileIndex() {
      /** The file's path below the project folder, between slashes; null when the file lies outside. */
      private String inProject(VirtualFile file) {
        String base = project == null ? null : project.getBasePath();
        if (base == null) return null;
        if (file.getPath().equals(base)) return "/";
        return file.getPath().startsWith(base + "/") ? file.getPath().substring(base.length()) + "/" : null;
      }

      @Override
      public boolean isInContent(VirtualFile file) { return inProject(file) != null; }

      @Override
      public boolean isInSource(VirtualFile file) {
        String path = inProject(file);
        // A folder named src at any depth counts, whatever the configured roots.
        return path != null && path.contains("/src/");
      }

      @Override
      public boolean isInTestSourceContent(VirtualFile file) {
        String path = inProject(file);
        return path != null && path.contains("/src/test/");
      }
    };
  }

  default boolean isInContent(VirtualFile file) { return false; }

  /** The module that holds the file; the stand-in host has no module model, so none. */
  default com.intellij.openapi.module.Module getModuleForFile(VirtualFile file) { return null; }

  default java.util.List<OrderEntry> getOrderEntriesForFile(VirtualFile file) { return java.util.List.of(); }

  /** Whether the file is in a source root. */
  default boolean isInSource(VirtualFile file) { return false; }

  /** Whether the file is under a source root of one of these kinds; the stand-in host has no module model, so no. */
  default boolean isUnderSourceRootOfType(VirtualFile file, java.util.Set<? extends org.jetbrains.jps.model.module.JpsModuleSourceRootType<?>> rootTypes) { return false; }

  /** Whether the file is in test sources. */
  default boolean isInTestSourceContent(VirtualFile file) { return false; }

  /** The content root holding the file; the stand-in host has no content roots, so null. */
  default VirtualFile getContentRootForFile(VirtualFile file) { return null; }

  /** The source root holding the file; the stand-in host has no source roots, so null. */
  default VirtualFile getSourceRootForFile(VirtualFile file) { return null; }
}
