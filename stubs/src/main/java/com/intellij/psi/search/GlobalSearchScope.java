// Stand-in for the host platform's GlobalSearchScope.
package com.intellij.psi.search;

import com.intellij.openapi.project.Project;

public abstract class GlobalSearchScope extends SearchScope {

  /** A scope known by its name, for this project: every file. */
  static GlobalSearchScope named(String name, Project project) { return named(name, project, file -> true); }

  /** A scope known by its name, for this project: the files that the filter accepts. */
  static GlobalSearchScope named(String name, Project project, java.util.function.Predicate<com.intellij.openapi.vfs.VirtualFile> filter) {
    return new GlobalSearchScope(project) {
      @Override
      public boolean contains(com.intellij.openapi.vfs.VirtualFile file) { return filter.test(file); }

      @Override
      public String toString() { return name + " of " + project; }
    };
  }

  /** Whether the file lies in the project's folder (its content), and in its test sources. */
  static boolean inContent(Project project, com.intellij.openapi.vfs.VirtualFile file) {
    return com.intellij.openapi.roots.ProjectFileIndex.getInstance(project).isInContent(file);
  }

  static boolean inTests(Project project, com.intellij.openapi.vfs.VirtualFile file) {
    return com.intellij.openapi.roots.ProjectFileIndex.getInstance(project).isInTestSourceContent(file);
  }

  /**
   * Accepts every file, even outside the project and its libraries, unlike the platform's all
   * scope.
   */
  public static GlobalSearchScope allScope(Project project) { return named("all", project); }

  private Project project;

  protected GlobalSearchScope() { }

  protected GlobalSearchScope(Project project) { this.project = project; }

  public Project getProject() { return project; }

  /** Whether the file is in this scope. */
  public abstract boolean contains(com.intellij.openapi.vfs.VirtualFile file);

  /**
   * Always true here, whatever the scope holds; the platform answers per scope.
   */
  public boolean isSearchInModuleContent(com.intellij.openapi.module.Module module) { return true; }

  public boolean isSearchInLibraries() { return true; }

  // This stand-in has no module roots: a module's files are its project's content, and library files all files outside.

  public static GlobalSearchScope moduleScope(com.intellij.openapi.module.Module module) {
    return named("module " + module.getName(), module.getProject(), file -> inContent(module.getProject(), file));
  }

  public static GlobalSearchScope moduleWithDependenciesScope(com.intellij.openapi.module.Module module) {
    return named("module with dependencies " + module.getName(), module.getProject(), file -> inContent(module.getProject(), file));
  }

  public static GlobalSearchScope moduleWithLibrariesScope(com.intellij.openapi.module.Module module) { return named("module with libraries " + module.getName(), module.getProject()); }

  public static GlobalSearchScope moduleWithDependenciesAndLibrariesScope(com.intellij.openapi.module.Module module) {
    return named("module with dependencies and libraries " + module.getName(), module.getProject());
  }

  public static GlobalSearchScope moduleTestsWithDependentsScope(com.intellij.openapi.module.Module module) {
    return named("module tests " + module.getName(), module.getProject(), file -> inTests(module.getProject(), file));
  }

  public static GlobalSearchScope moduleRuntimeScope(com.intellij.openapi.module.Module module, boolean includeTests) {
    return named("module runtime " + module.getName(), module.getProject(), file -> includeTests || !inTests(module.getProject(), file));
  }

  /** The files outside the given scope. */
  public static GlobalSearchScope notScope(GlobalSearchScope scope) {
    return new GlobalSearchScope(scope.getProject()) {
      @Override
      public boolean contains(com.intellij.openapi.vfs.VirtualFile file) { return !scope.contains(file); }
    };
  }

  /** The files in both scopes. */
  public GlobalSearchScope intersectWith(GlobalSearchScope other) {
    GlobalSearchScope self = this;
    return new GlobalSearchScope(getProject()) {
      @Override
      public boolean contains(com.intellij.openapi.vfs.VirtualFile file) { return self.contains(file) && other.contains(file); }
    };
  }

  /** The files in either scope. */
  public GlobalSearchScope uniteWith(GlobalSearchScope other) {
    GlobalSearchScope self = this;
    return new GlobalSearchScope(getProject()) {
      @Override
      public boolean contains(com.intellij.openapi.vfs.VirtualFile file) { return self.contains(file) || other.contains(file); }
    };
  }

  /** The files of the project's content, without libraries. */
  public static GlobalSearchScope projectScope(Project project) { return named("project", project, file -> inContent(project, file)); }

  public boolean accept(com.intellij.openapi.vfs.VirtualFile file) { return contains(file); }

  /** The files of the scope that are of one of these types. */
  public static GlobalSearchScope getScopeRestrictedByFileTypes(GlobalSearchScope scope, com.intellij.openapi.fileTypes.FileType... fileTypes) {
    java.util.List<com.intellij.openapi.fileTypes.FileType> types = java.util.List.of(fileTypes);
    return new GlobalSearchScope(scope.getProject()) {
      @Override
      public boolean contains(com.intellij.openapi.vfs.VirtualFile file) { return scope.contains(file) && types.contains(file.getFileType()); }
    };
  }

  /** Every file, of the project and outside it. */
  public static GlobalSearchScope everythingScope(com.intellij.openapi.project.Project project) { return allScope(project); }

  /** A scope of the files. */
  public static GlobalSearchScope filesScope(Project project, java.util.Collection<? extends com.intellij.openapi.vfs.VirtualFile> files) {
    java.util.Set<com.intellij.openapi.vfs.VirtualFile> set = new java.util.HashSet<>(files);
    return new GlobalSearchScope(project) {
      @Override
      public boolean contains(com.intellij.openapi.vfs.VirtualFile file) { return set.contains(file); }
    };
  }

  /** The files of both scopes; a scope that is no global one adds no limit. */
  public GlobalSearchScope intersectWith(SearchScope other) {
    GlobalSearchScope self = this;
    return new GlobalSearchScope(getProject()) {
      @Override
      public boolean contains(com.intellij.openapi.vfs.VirtualFile file) {
        if (!self.contains(file)) return false;
        if (other instanceof GlobalSearchScope global) return global.contains(file);
        // A local scope narrows by file only, to the files holding its elements; the platform
        // returns a local scope of the elements.
        if (other instanceof LocalSearchScope local) return local.contains(file);
        return true;
      }
    };
  }
}
