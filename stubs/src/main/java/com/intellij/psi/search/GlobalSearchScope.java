// Stand-in for the host platform's GlobalSearchScope.
package com.intellij.psi.search;

import com.intellij.openapi.project.Project;

public abstract class GlobalSearchScope extends SearchScope {

  /** A scope known by its name, for this project. */
  static GlobalSearchScope named(String name, Project project) {
    return new GlobalSearchScope() {
      @Override
      public String toString() { return name + " of " + project; }
    };
  }

  public static GlobalSearchScope allScope(Project project) { return named("all", project); }

  private Project project;

  protected GlobalSearchScope() { }

  protected GlobalSearchScope(Project project) { this.project = project; }

  public Project getProject() { return project; }

  /** Whether the file is in this scope; a scope known only by its name holds every file. */
  public boolean contains(com.intellij.openapi.vfs.VirtualFile file) { return true; }

  public boolean isSearchInModuleContent(com.intellij.openapi.module.Module module) { return true; }

  public boolean isSearchInLibraries() { return true; }
}
